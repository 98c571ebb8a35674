/*
 * Calls retryLoad on the factory's current data source when invoked, and does nothing while none
 * exists.
 */
package com.pritevex.lib.model.data.behaviorlog

internal class RetryAction(
    private val factory: UnusualBehaviorLogDataSourceFactory
) : () -> Unit {

    fun retry() {
        factory.dataSourceLiveData.value?.retryLoad()
    }

    override fun invoke() {
        retry()
    }

}
