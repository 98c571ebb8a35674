/*
 * Receives one UnusualBehaviorLogResult when a page fetch from the SDK finishes.
 */
package com.pritevex.lib.model.data.behaviorlog

interface UnusualBehaviorLogCallback {
    fun onResult(result: UnusualBehaviorLogResult)
}
