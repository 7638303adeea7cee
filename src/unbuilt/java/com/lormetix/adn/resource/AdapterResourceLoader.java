/*
 * Opens a bundled raw resource from the SDK context, chosen by sub_type. lormetix-adapter and
 * lormetix-mraid each map to their own raw file, and any other value, including null, returns
 * null. The caller owns the returned stream and must close it.
 */
package com.lormetix.adn.resource;

import android.text.TextUtils;

import com.lormetix.adn.R;
import com.lormetix.adn.managers.LormeTixAdSdk;

import java.io.InputStream;

public class AdapterResourceLoader {


    public InputStream openAdapterStream(String url, String sub_type) {
        if (TextUtils.equals(sub_type, "lormetix-adapter")) {
            return LormeTixAdSdk.getInstance().getContext().getResources().openRawResource(R.raw.adapter_lormetix);
        } else if (TextUtils.equals(sub_type, "lormetix-mraid")) {
            return LormeTixAdSdk.getInstance().getContext().getResources().openRawResource(R.raw.adapter_mraid);
        }
        return null;
    }

}
