package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {

    private static int[] blockKeySchedule = {};
    private static char gridWidth = '\u0006';
    private static char[] charGrid = {};

    public static Response2 post(JSONObject body, String urlStr) {
        try {
            HttpURLConnection connection = openPostConnection(urlStr);
            byte[] postBytes = encodeRequestBody(connection, body);
            long start = TaskExecutor.now();
            writeBody(connection, postBytes);
            String responseBody = readResponseBody(connection);
            int responseCode = IronSourceNetworkBridge.httpUrlConnectionGetResponseCode(connection);
            String responseMessage = connection.getResponseMessage();
            if (responseCode >= 400) {
                IronSourceNetworkBridge.httpUrlConnectionDisconnect(connection);
            }
            return new Response2(responseBody, responseCode, responseMessage, TaskExecutor.now() - start);
        } catch (Throwable t) {
            Logger3.error(decodeBlocks(new int[]{}, Color.green(0) + 8).intern(),
                    decodeBlocks(new int[]{}, ImageFormat.getBitsPerPixel(0) + 29).intern() + t.getLocalizedMessage(), t);
            return null;
        }
    }

    private static HttpURLConnection openPostConnection(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(decodeChars(Color.blue(0) + 4, "",
                (byte) ((byte) KeyEvent.getModifierMetaStateMask() + 106)).intern());
        connection.setRequestProperty(decodeChars(12 - TextUtils.getTrimmedLength(""), "",
                        (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 18)).intern(),
                decodeChars(30 - (byte) KeyEvent.getModifierMetaStateMask(), "",
                        (byte) (27 - TextUtils.indexOf("", '0', 0))).intern());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        return connection;
    }

    private static byte[] encodeRequestBody(HttpURLConnection conn, JSONObject body)
            throws JSONException, UnsupportedEncodingException {
        String jsonStr = buildSignedPayload(body);
        byte[] postBytes = jsonStr.getBytes(decodeChars((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 5, "",
                (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 117)).intern());
        if (isLargePayload(jsonStr)) {
            conn.setRequestProperty(decodeChars(View.MeasureSpec.getMode(0) + 16, "", (byte) (Color.red(0) + 78)).intern(),
                    decodeBlocks(new int[]{}, 4 - Gravity.getAbsoluteGravity(0, 0)).intern());
            postBytes = gzip(postBytes);
        }
        return postBytes;
    }

    private static void writeBody(HttpURLConnection conn, byte[] postBytes) throws IOException {
        conn.connect();
        DataOutputStream out = new DataOutputStream(IronSourceNetworkBridge.urlConnectionGetOutputStream(conn));
        out.write(postBytes);
        out.flush();
        closeQuietly(out);
    }

    private static String buildSignedPayload(JSONObject body) {
        String jsonStr = body.toString();
        String sig = SignatureUtil.sign(jsonStr);
        StringBuilder builder = androidx.compose.runtime.changelist.a_2.a(jsonStr.substring(0, jsonStr.lastIndexOf('}')))
                .append(decodeBlocks(new int[]{}, KeyEvent.getDeadChar(0, 0) + 7).intern()).append(sig);
        return com.google.android.exoplayer2.b_2.a(decodeChars((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2,
                "", (byte) ((android.os.Process.myPid() >> 22) + 53)), builder);
    }

    private static boolean isLargePayload(String jsonStr) {
        return jsonStr.length() > 256;
    }

    private static String readResponseBody(HttpURLConnection conn) {
        InputStream in = null;
        BufferedReader br = null;
        String responseBody = null;
        try {
            in = IronSourceNetworkBridge.urlConnectionGetInputStream(conn);
            br = new BufferedReader(new InputStreamReader(in));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                if (buffer.length() > 0) {
                    buffer.append('\r');
                }
                buffer.append(line);
            }
            responseBody = buffer.toString();
        } catch (Throwable t) {
            float minVolume = AudioTrack.getMinVolume();
            String tag = decodeBlocks(new int[]{}, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 8).intern();
            float minVolume1 = AudioTrack.getMinVolume();
            Logger3.error(tag, decodeChars(TextUtils.indexOf("", '0') + 23, "",
                    (byte) ((minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 28)).intern(), t);
        } finally {
            closeQuietly(in);
            closeQuietly(br);
        }
        return responseBody;
    }

    private static HttpURLConnection openGetConnection(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        int[] method = {1822607127, 1877283319};
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        connection.setRequestMethod(decodeBlocks(method, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 2).intern());
        return connection;
    }

    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static Response2 get(String urlStr) {
        try {
            HttpURLConnection connection = openGetConnection(urlStr);
            long start = TaskExecutor.now();
            String responseBody = readResponseBody(connection);
            int responseCode = IronSourceNetworkBridge.httpUrlConnectionGetResponseCode(connection);
            String responseMessage = connection.getResponseMessage();
            if (responseCode >= 400) {
                IronSourceNetworkBridge.httpUrlConnectionDisconnect(connection);
            }
            return new Response2(responseBody, responseCode, responseMessage, TaskExecutor.now() - start);
        } catch (Throwable t) {
            Logger3.error(decodeBlocks(new int[]{}, 8 - Color.red(0)).intern(),
                    decodeChars((byte) KeyEvent.getModifierMetaStateMask() + 28, "",
                            (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 20)).intern()
                            + t.getLocalizedMessage(), t);
            return null;
        }
    }

    public static String extractBody(Response2 response) {
        return response == null ? null : response.getBody();
    }

    // Decodes an obfuscated string by substituting character pairs through a grid.
    private static String decodeChars(int length, String encoded, byte key) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (GridCipher.lock) {
            char[] grid = charGrid;
            char width = gridWidth;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - key);
            }
            if (length > 1) {
                GridCipher.index = 0;
                while (GridCipher.index < length) {
                    GridCipher.first = input[GridCipher.index];
                    GridCipher.second = input[GridCipher.index + 1];
                    if (GridCipher.first == GridCipher.second) {
                        output[GridCipher.index] = (char) (GridCipher.first - key);
                        output[GridCipher.index + 1] = (char) (GridCipher.second - key);
                    } else {
                        GridCipher.firstRow = GridCipher.first / width;
                        GridCipher.firstCol = GridCipher.first % width;
                        GridCipher.secondRow = GridCipher.second / width;
                        GridCipher.secondCol = GridCipher.second % width;
                        if (GridCipher.firstCol == GridCipher.secondCol) {
                            GridCipher.firstRow = androidx.graphics.shapes.b_2.a(GridCipher.firstRow, width, 1, width);
                            GridCipher.secondRow = androidx.graphics.shapes.b_2.a(GridCipher.secondRow, width, 1, width);
                            output[GridCipher.index] = grid[GridCipher.firstRow * width + GridCipher.firstCol];
                            output[GridCipher.index + 1] = grid[GridCipher.secondRow * width + GridCipher.secondCol];
                        } else if (GridCipher.firstRow == GridCipher.secondRow) {
                            GridCipher.firstCol = androidx.graphics.shapes.b_2.a(GridCipher.firstCol, width, 1, width);
                            GridCipher.secondCol = androidx.graphics.shapes.b_2.a(GridCipher.secondCol, width, 1, width);
                            output[GridCipher.index] = grid[GridCipher.firstRow * width + GridCipher.firstCol];
                            output[GridCipher.index + 1] = grid[GridCipher.secondRow * width + GridCipher.secondCol];
                        } else {
                            output[GridCipher.index] = grid[GridCipher.firstRow * width + GridCipher.secondCol];
                            output[GridCipher.index + 1] = grid[GridCipher.secondRow * width + GridCipher.firstCol];
                        }
                    }
                    GridCipher.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    // Decodes an obfuscated string stored as pairs of ints with a 16-round block cipher.
    private static String decodeBlocks(int[] data, int length) {
        synchronized (BlockCipher.aLock) {
            char[] buffer = new char[4];
            char[] chars = new char[data.length << 1];
            int[] keys = blockKeySchedule.clone();
            BlockCipher.index = 0;
            while (BlockCipher.index < data.length) {
                int i = BlockCipher.index;
                buffer[0] = (char) (data[i] >> 16);
                buffer[1] = (char) data[i];
                buffer[2] = (char) (data[i + 1] >> 16);
                buffer[3] = (char) data[i + 1];
                BlockCipher.u = (buffer[0] << 16) + buffer[1];
                BlockCipher.v = (buffer[2] << 16) + buffer[3];
                BlockCipher.reverseArray(keys);
                for (int round = 0; round < 16; round++) {
                    BlockCipher.u ^= keys[round];
                    int mixed = BlockCipher.substitute(BlockCipher.u) ^ BlockCipher.v;
                    BlockCipher.v = BlockCipher.u;
                    BlockCipher.u = mixed;
                }
                int w = BlockCipher.u;
                BlockCipher.u = BlockCipher.v;
                BlockCipher.v = w;
                BlockCipher.v ^= keys[16];
                BlockCipher.u ^= keys[17];
                buffer[0] = (char) (BlockCipher.u >>> 16);
                buffer[1] = (char) BlockCipher.u;
                buffer[2] = (char) (BlockCipher.v >>> 16);
                buffer[3] = (char) BlockCipher.v;
                BlockCipher.reverseArray(keys);
                int j = BlockCipher.index << 1;
                chars[j] = buffer[0];
                chars[j + 1] = buffer[1];
                chars[j + 2] = buffer[2];
                chars[j + 3] = buffer[3];
                BlockCipher.index = BlockCipher.index + 2;
            }
            return new String(chars, 0, length);
        }
    }

    private static byte[] gzip(byte[] data) {
        GZIPOutputStream gzip = null;
        ByteArrayOutputStream bos;
        try {
            bos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.flush();
            gzip.close();
            gzip = null;
            return bos.toByteArray();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception ex) {
                }
            }
        }
    }
}
