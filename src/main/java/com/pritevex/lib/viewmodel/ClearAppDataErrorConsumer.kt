/*
 * Logs any error from the clear-app-data logout stream, with its stack trace, under a fixed tag.
 */
package com.pritevex.lib.viewmodel

import com.pritevex.lib.commonUtils.FileLogger
import io.reactivex.functions.Consumer

internal object ClearAppDataErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        FileLogger.logErrorWithStackTrace(
            t,
            "ModifyPasswordViewModel clearAppData Error"
        )
    }
}
