/*
 * Routes app logging through the Logger library. init adds a logcat adapter in debug builds and
 * always adds a CSV disk adapter. The disk adapter hands each line, through DiskLogStrategy, to a
 * FileLogHandler on its own HandlerThread, which appends it to size-capped files under
 * filesDir/logger. init must run first because it also records the paths exportLogs zips and
 * installs CrashHandler, which passes uncaught throwables to logThrowable. logError, logInfo and
 * logErrorWithStackTrace skip Logger and pass their text to the DeepCloudSDK instance instead.
 */
package com.pritevex.lib.commonUtils

import android.app.Application
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.CsvFormatStrategy
import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.DiskLogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.pritevex.LogLevel
import com.pritevex.sdk.DeepCloudSDK
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Android平台的文件日志
 */
class FileLogger {
    /**
     * Runs on the HandlerThread's looper, so writes happen one message at a time off the caller's
     * thread; maxFileSize is a byte count.
     */
    class FileLogHandler(looper: Looper, private val folder: String, private val maxFileSize: Int) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            val line = msg.obj as String
            var writer: FileWriter? = null
            // The target file is chosen again and reopened in append mode for every message, so
            // the size check runs before each line.
            val file = getLogFile(folder, "logs")
            try {
                writer = FileWriter(file, true)
                writeLine(writer, line)
                writer.flush()
                writer.close()
            } catch (e: IOException) {
                if (writer != null)
                    try {
                        writer.flush()
                        writer.close()
                    } catch (ignored: IOException) {
                    }
            }
        }

        private fun writeLine(fw: FileWriter, value: String) {
            fw.append(value)
        }

        /**
         * Scans logs_0.csv, logs_1.csv and so on up to the first missing index. The last existing
         * file is reused while it is smaller than maxFileSize; otherwise the missing name starts a
         * new file. Example: with logs_0 and logs_1 present and logs_1 at 600 KB against a 500 KB
         * limit, the result is logs_2.csv.
         */
        private fun getLogFile(folderName: String, fileName: String): File {
            val folder = File(folderName)
            if (!folder.exists())
                folder.mkdirs()

            var existingFile: File? = null
            var newFile = File(folder, String.format("%s_%s.csv", fileName, 0))

            var i = 1
            while (newFile.exists()) {
                existingFile = newFile
                newFile = File(folder, String.format("%s_%s.csv", fileName, i++))
            }

            return if (existingFile != null) {
                if(existingFile.length() < maxFileSize )
                    existingFile
                else
                    newFile
            } else
                newFile
        }
    }

    companion object {
        /**
         * Paths that exportLogs zips; each init call appends two more entries.
         */
        private var logFiles: ArrayList<String> = ArrayList()
        @JvmStatic
        fun init(isDebug: Boolean, application: Application) {
            // Console output is added only in debug builds, showing seven stack frames per entry
            // and no thread info.
            if (isDebug) {
                val formatStrategy = PrettyFormatStrategy
                        .newBuilder()
                        .showThreadInfo(false)
                        .methodCount(7)
                        .tag("sampleapp")
                        .build()
                Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
            }
            val logDirPath = application.filesDir.absolutePath + File.separatorChar + "logger"
            logFiles.add(logDirPath)
            logFiles.add(application.filesDir.absolutePath + File.separatorChar + "spalib.log")
            val tag = "AndroidFileLogger.$logDirPath"
            val handlerThread = HandlerThread(tag)
            handlerThread.start()
            // 500*1024 = 512000 bytes per CSV file before the next index is used.
            val diskHandler = FileLogHandler(handlerThread.looper, logDirPath, 500*1024)
            val formatStrategy = CsvFormatStrategy
                    .newBuilder()
                    .logStrategy(DiskLogStrategy(diskHandler))
                    .build()
            Logger.addLogAdapter(DiskLogAdapter(formatStrategy))

            // Installed after the disk adapter is added, so throwables logged by CrashHandler
            // reach the disk files.
            CrashHandler.install()
        }
        @JvmStatic
        fun logThrowable(throwable: Throwable) {
            // Produces one error entry holding the message and the full printed stack trace, sent
            // to every registered adapter.
            val message = throwable.message
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            throwable.printStackTrace(pw)
            val stackTrace = sw.toString()
            Logger.e(":\n$message\n$stackTrace")
        }
        /**
         * 导出文件
         */
        @JvmStatic
        @Throws(IOException::class)
        fun exportLogs(application: Application) {
            // The list stays empty until init has run, and in that case nothing is exported.
            if (logFiles.size == 0) return
            val targetDirPath: String =
                    Environment.getExternalStorageDirectory().absolutePath +
                            File.separatorChar + application.packageName

            val date = Date(System.currentTimeMillis())
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH.mm.ss")
            // The name is the current time in the pattern yyyy-MM-dd HH.mm.ss followed by
            // -sampleApp.zip, written under <external storage>/<package name>.
            val targetFilename: String = simpleDateFormat.format(date) + "-sampleApp.zip"
            ZipUtils.zipFiles(logFiles, targetDirPath, targetFilename)

        }

        @JvmStatic
        fun logError(message: String){
            DeepCloudSDK.getInstance().writeSdkLog(LogLevel.ERROR,message)
        }

        @JvmStatic
        fun logInfo(message: String){
            DeepCloudSDK.getInstance().writeSdkLog(LogLevel.INFO,message)
        }

        @JvmStatic
        fun logErrorWithStackTrace(t:Throwable,message: String){
            // A null t.message is rendered as the text "null" by string concatenation.
            var logString : String = message + "\r\n" + t.message
            // Each stack frame goes on its own CRLF-separated line after the message.
            t.stackTrace.forEach {
                if(logString.isNotEmpty())
                    logString += "\r\n"
                logString +=it.toString()
            }
            DeepCloudSDK.getInstance().writeSdkLog(LogLevel.ERROR,logString)
        }
    }
}
