// Stand-in for Anko's startActivity<T>(vararg pairs) (org.jetbrains.anko); only what the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

/**
 * Starts activity T with the pairs as intent extras.
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    fillIntentExtras(intent, params)
    startActivity(intent)
}

/**
 * Copies each pair into the intent by the value's type; other types are rejected.
 */
@PublishedApi
internal fun fillIntentExtras(intent: Intent, params: Array<out Pair<String, Any?>>) {
    for ((key, value) in params) {
        when (value) {
            is Int -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException(
                    "Extra \"$key\" has unsupported type ${value?.javaClass?.name}")
        }
    }
}
