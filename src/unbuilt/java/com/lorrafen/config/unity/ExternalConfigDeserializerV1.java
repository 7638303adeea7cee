/*
 * Reads a string from the "extended_params" entry of the incoming JSON tree when that entry passes
 * both checks below, and returns an empty string on every other path.
 */
package com.lorrafen.config.unity;

import com.google.gson.e_2;
import com.google.gson.f_2;
import com.google.gson.i_2;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.j_2;

import java.lang.reflect.Type;

public class ExternalConfigDeserializerV1 implements e_2<String> {

    @Override
    public final Object b(f_2 json, Type typeOfT, TreeTypeAdapter.a_2 context) throws j_2 {
        final String extendedParamsKey = "extended_params";
        if (json.j().v(extendedParamsKey)) {
            final i_2 parameters = json.j().t(extendedParamsKey);
            if (parameters.v(null)) {
                return parameters.s(null).n();
            }
        }
        // Falling through here covers both a missing extended_params key and a failed inner check,
        // so callers cannot tell the two apart.
        return "";
    }
}
