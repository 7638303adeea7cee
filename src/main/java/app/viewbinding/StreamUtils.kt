/*
 * Reads the whole stream as UTF-8 text and closes it afterwards.
 */
package app.viewbinding

import java.io.InputStream

fun InputStream.readText(): String = bufferedReader(Charsets.UTF_8).use { it.readText() }
