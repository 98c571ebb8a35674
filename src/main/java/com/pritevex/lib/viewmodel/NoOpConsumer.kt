package com.pritevex.lib.viewmodel

import io.reactivex.functions.Consumer

// 简单的空Consumer实现
internal object NoOpConsumer : Consumer<Any> {
    /**
     * Success values are ignored; sendSms gets the SMS outcome through the SDK callback instead.
     */
    override fun accept(t: Any) {}
}
