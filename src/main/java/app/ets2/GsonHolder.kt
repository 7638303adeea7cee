/*
 * Carries one Gson instance as a distinct type for passing around.
 */
package app.ets2

import com.google.gson.Gson

internal class GsonHolder(val gson: Gson)
