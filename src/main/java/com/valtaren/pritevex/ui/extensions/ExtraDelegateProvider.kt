package com.valtaren.pritevex.ui.extensions

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Provides a [ReadOnlyProperty] that reads an Activity extra or a Fragment argument by key
 */
class ExtraDelegateProvider<U, T>(private val extraKey: String) {
    /**
     * Called once per delegated property. Each property gets its own ExtraProperty for extraKey,
     * and the property name is ignored.
     */
    operator fun provideDelegate(thisRef: U, prop: KProperty<*>): ReadOnlyProperty<U, T> {
        return ExtraProperty(extraKey)
    }
}
