package com.moloco.sdk.internal.publisher

// Holds the bid url and its price
internal class BUrlData(val burl: String, val price: Float?)
