/*
 * Compresses a byte array into GZIP format in memory. Null or empty input comes back unchanged,
 * and a write failure returns null after printing the stack trace.
 */
package com.lormetix.adn.util2;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtils {
    public static byte[] compress(byte[] raw) {
        if (raw == null || raw.length == 0) return raw;
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        Object gzipOut = null;
        byte[] byteResult = null;
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(buff);
            gzipOut = gzip;
            gzip.write(raw);
            // finish writes the GZIP trailer into buff before toByteArray, so the copied bytes
            // form a complete stream.
            gzip.finish();
            byteResult = buff.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (gzipOut != null) {
                    ((GZIPOutputStream) gzipOut).close();
                }
                buff.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return byteResult;
    }
}
