/*
 * Discards each integer it receives, for streams whose value is only a trigger.
 */
package com.pritevex.lib.viewmodel

import io.reactivex.functions.Consumer

internal object NoOpIntegerConsumer : Consumer<Int> {
    override fun accept(it: Int) {}
}
