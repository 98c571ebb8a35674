/*
 * Starts the shared FileLogger once per process, passing false and this application, before any
 * activity is created.
 */
package com.valtaren.pritevex

import androidx.multidex.MultiDexApplication

import com.pritevex.lib.commonUtils.FileLogger

class PriteVexApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        FileLogger.init(false, this)
    }
}
