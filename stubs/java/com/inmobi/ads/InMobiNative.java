package com.inmobi.ads;

/** Stand-in for the InMobi SDK's native ad (not served): only the type the project's code names. */
public class InMobiNative {
}
