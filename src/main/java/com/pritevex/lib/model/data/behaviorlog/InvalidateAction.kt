/*
 * Invalidates the factory's current data source when invoked, and does nothing while no source has
 * been published yet.
 */
package com.pritevex.lib.model.data.behaviorlog

internal class InvalidateAction(
    private val factory: UnusualBehaviorLogDataSourceFactory
) : () -> Unit {

    fun invalidateSource() {
        factory.dataSourceLiveData.value?.invalidate()
    }

    override fun invoke() {
        invalidateSource()
    }

}
