/*
 * Turns any integer into a one-item Observable holding the SDK's current IP address, and ignores
 * the input value.
 */
package com.pritevex.lib.viewmodel

import com.pritevex.sdk.DeepCloudSDK
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object IpAddressMapper : Function<Int, Observable<String>> {
    override fun apply(t: Int): Observable<String> = getIpAddress(t)

    /**
     * The SDK is queried when apply runs, so inside a flatMap the lookup happens on whichever
     * scheduler the subscription uses.
     */
    private fun getIpAddress(it: Int): Observable<String> = Observable.just(DeepCloudSDK.getInstance().getIpAddress())
}
