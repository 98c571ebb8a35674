package com.pritevex.lib.commonUtils

class CrashHandler {
    companion object{
        @JvmStatic
        fun install(){
            // Replaces the handler for every thread in the process, so any uncaught throwable ends
            // up in FileLogger.logThrowable.
            Thread.setDefaultUncaughtExceptionHandler(DefaultExceptionHandler())
        }
    }
    class DefaultExceptionHandler: Thread.UncaughtExceptionHandler{
        override fun uncaughtException(t: Thread?, e: Throwable) {
            e.also { FileLogger.logThrowable(it) }
        }
    }
}
