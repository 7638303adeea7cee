/*
 * Declares one callback, encode, whose implementations may throw UnsupportedEncodingException.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.io.UnsupportedEncodingException;

public interface ByteEncoder {
     void encode() throws UnsupportedEncodingException;
}
