package com.pritevex.lib.commonUtils

class CrashHandler {
    companion object{
        @JvmStatic
        fun install(){
            // Replaces the handler for every thread in the process, so any uncaught throwable ends
            // up in FileLogger.logThrowable and then in the handler it replaced.
            Thread.setDefaultUncaughtExceptionHandler(DefaultExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()))
        }
    }
    class DefaultExceptionHandler(private val previous: Thread.UncaughtExceptionHandler?): Thread.UncaughtExceptionHandler{
        override fun uncaughtException(t: Thread?, e: Throwable) {
            FileLogger.logThrowable(e)
            previous?.uncaughtException(t, e)
        }
    }
}
