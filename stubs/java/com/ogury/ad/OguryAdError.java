// Stand-in for the Ogury SDK's ad error (not served to this build).
package com.ogury.ad;

import com.ogury.core.OguryError;

public class OguryAdError extends OguryError {
    public enum Type { LOAD_ERROR, SHOW_ERROR }

    private final Type type;

    public OguryAdError(Type type, int code, String message) {
        super(code, message);
        this.type = type;
    }

    public Type getType() { return type; }
}
