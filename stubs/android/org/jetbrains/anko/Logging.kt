// Stand-in for Anko's logging helpers (org.jetbrains.anko.AnkoLogger, info); only what the app calls.
package org.jetbrains.anko

import android.util.Log

/**
 * Gives a class a log tag: its simple name, cut to the 23 characters android.util.Log allows.
 */
interface AnkoLogger {
    val loggerTag: String
        get() {
            val name = javaClass.simpleName
            return if (name.length <= 23) name else name.substring(0, 23)
        }
}

/**
 * Logs at INFO level; the message is only built when INFO is loggable for the tag.
 */
inline fun AnkoLogger.info(message: () -> Any?) {
    val tag = loggerTag
    if (Log.isLoggable(tag, Log.INFO)) {
        Log.i(tag, message()?.toString() ?: "null")
    }
}

fun AnkoLogger.info(message: Any?) {
    val tag = loggerTag
    if (Log.isLoggable(tag, Log.INFO)) {
        Log.i(tag, message?.toString() ?: "null")
    }
}
