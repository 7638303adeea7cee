/*
 * Pairs the Android context with the connection manager VendorListFetcher uses.
 */
package vendorlist

import android.content.Context
import network2.NetworkConnection

class NetworkContext(val context: Context, val connectionManager: NetworkConnection)
