/*
 * Reads a delegated property by key from a Fragment's arguments or, for any other receiver, from
 * the Activity intent's extras, cast unchecked to T; a missing bundle or key gives null.
 */
package com.valtaren.pritevex.ui.extensions

import android.app.Activity
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ExtraProperty<U, T>(private val extraKey: String) : ReadOnlyProperty<U, T> {
    override fun getValue(thisRef: U, property: KProperty<*>): T {
        @Suppress("UNCHECKED_CAST")
        return when (thisRef) {
            is Fragment -> thisRef.arguments?.get(extraKey) as T
            is android.app.Fragment -> thisRef.arguments?.get(extraKey) as T
            else -> (thisRef as Activity).intent?.extras?.get(extraKey) as T
        }
    }
}
