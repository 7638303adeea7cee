/*
 * Collects unrelated small helpers. It provides two static string helpers, a three-argument IO
 * function that creates symbolic links, and an extractor factory that yields a WAV extractor.
 */
package com.chartboost.sdk.impl;

import com.mbridge.msdk.config.component.common.util.c_2;

import io.bidmachine.media3.extractor.o;
import io.bidmachine.media3.extractor.s_2;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.util.Map;

import org.apache.commons.io.function.IOTriFunction;

public final class n0 implements s_2, IOTriFunction {

    /**
     * Appends String.valueOf(obj) to str, so a(5, "n=") yields "n=5".
     */
    public static String a(Object obj, String str) {
        return new StringBuilder(str).append(obj).toString().toString();
    }

    /**
     * Looks up the key that c_2.c derives from str. A missing key or a null value gives the text
     * "null", because String.valueOf(null) returns it.
     */
    public static String c(String str, Map map) {
        String key = c_2.c(str);
        Object obj = map.get(key);
        return String.valueOf(obj);
    }

    @Override // org.apache.commons.io.function.IOTriFunction
    public Object apply(Object obj, Object obj2, Object obj3) throws IOException {
        return Files.createSymbolicLink((Path) obj, (Path) obj2, (FileAttribute[]) obj3);
    }

    @Override // io.bidmachine.media3.extractor.s_2
    public o[] createExtractors() {
        return new o[]{new io.bidmachine.media3.extractor.wav.a_2()};
    }
}
