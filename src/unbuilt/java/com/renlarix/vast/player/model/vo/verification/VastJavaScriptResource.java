/*
 * Holds one JavaScript verification resource read from a DOM node: the element's text becomes the
 * script URI, and two attributes set the browserOptional flag and the API framework. All values
 * are read once in the constructor and then only returned by the getters, while ApiFramework turns
 * the attribute text into an enum constant or null.
 */
package com.renlarix.vast.player.model.vo.verification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlarix.vast.player.model.VastUtils;

import org.w3c.dom.Node;

public class VastJavaScriptResource extends VastBaseVerificationResource {

    //region Variables
    @Nullable
    private final String uri;
    @Nullable
    private final ApiFramework apiFramework;
    private boolean browserOptional;
    //endregion

    //region Constructors
    public VastJavaScriptResource(@NonNull Node node) throws Throwable {
        uri = VastUtils.getElementValue(node);
        final Boolean browserOptionalAttr = VastUtils.getBoolNodeAttribute("browserOptional", node);
        // A missing browserOptional attribute gives null here, so the flag falls back to false
        // instead of unboxing null.
        if (browserOptionalAttr != null) {
            browserOptional = browserOptionalAttr;
        } else {
            browserOptional = false;
        }
        final String apiFramework = VastUtils.getStringNodeAttribute("apiFramework", node);
        // An absent apiFramework attribute, or any text matching no constant, leaves this field
        // null.
        this.apiFramework = ApiFramework.fromValue(apiFramework);
    }
    //endregion

    //region Getters
    @Nullable
    public ApiFramework getApiFramework() {
        return apiFramework;
    }

    @Nullable
    public String getUri() {
        return uri;
    }

    public boolean isBrowserOptional() {
        return browserOptional;
    }
    //endregion

    //region Inner classes
    public enum ApiFramework {

        OMID("omid");

        //region Variables
        @NonNull
        private final String value;
        //endregion

        //region Constructors
        ApiFramework(@NonNull String value) {
            this.value = value;
        }
        //endregion

        @Nullable
        public static ApiFramework fromValue(String value) throws Throwable {
            if (value == null) {
                return null;
            }

            for (ApiFramework apiFramework : values()) {
                // Matching ignores case, so "OMID", "Omid" and "omid" all give OMID, and any other
                // text ends the loop with no match.
                if (apiFramework.value.equalsIgnoreCase(value)) {
                    return apiFramework;
                }
            }

            return null;
        }

        //region Getters
        @NonNull
        public String getValue() {
            return value;
        }
        //endregion
    }
    //endregion
}
