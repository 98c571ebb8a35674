/*
 * Packs a list of files and directories into one zip archive. zipFiles creates the target
 * directory and output stream, then passes each existing source path to addToZip. addToZip
 * recurses through directories and copies file bytes into entries. Missing source paths are
 * skipped, and any other failure surfaces as a RuntimeException that stops the archive. The output
 * stream is closed in every case.
 */
package com.pritevex.lib.commonUtils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipUtils {
    companion object {
        /**
         * 将所有文件压缩到同一个zip文件
         *
         * @param sourceFilePaths
         * 需要压缩的文件路径
         * @param zipDirPath
         * 生成的zip文件存在的目录
         * @param zipFilename
         * 生成的zip文件名字
         * @throws IOException
         */
        @JvmStatic
        @Throws(IOException::class)
        fun zipFiles(sourceFilePaths: List<String>, zipDirPath: String, zipFilename: String) {
            val zipDir = File(zipDirPath)
            // mkdirs also creates any missing parent directories of the target.
            if (!zipDir.exists()) {
                zipDir.mkdirs()
            }
            val zipFile = File(zipDir.absolutePath + File.separator + zipFilename)
            var zipOutputStream: ZipOutputStream
            try {
                zipOutputStream = ZipOutputStream(FileOutputStream(zipFile))
            } catch (e: Exception) {
                e.printStackTrace()
                throw RuntimeException(e.message, e.cause)
            }
            try {
                sourceFilePaths.forEach {
                    val child = File(it)
                    // return@forEach skips only this path and moves on to the next one.
                    if (!child.exists()) return@forEach
                    try {
                        // Each source path starts at the archive root, so its own name becomes the
                        // top-level entry name.
                        addToZip(child, "", zipOutputStream)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        throw RuntimeException(e.message, e.cause)
                    }
                }
            } finally {
                zipOutputStream.close()
            }
        }


        /**
         * @param file
         * 需要压缩的文件或文件夹
         * @param parent
         * 压缩文件中的父路径
         * @param zipOutputStream
         * zip输出流
         */
        private fun addToZip(file: File, parent: String, zipOutputStream: ZipOutputStream) {
            if (file.isDirectory) {
                // Entry names mirror the tree below each source path. A directory "logger" holding
                // logs_0.csv gives the entry "logger/logs_0.csv", while a top-level file
                // spalib.log becomes "spalib.log".
                val parentPath = parent + file.name + File.separator
                val files: Array<File> = file.listFiles()
                if (files.isNotEmpty()) {
                    files.forEach {
                        addToZip(it, parentPath, zipOutputStream)
                    }
                } else {
                    // An empty directory aborts the whole archive, because this exception
                    // propagates out through zipFiles.
                    throw RuntimeException("没有相关文件")
                }
            } else {
                var inputStream: BufferedInputStream? = null
                try {
                    inputStream = BufferedInputStream(FileInputStream(file))
                    zipOutputStream.putNextEntry(ZipEntry(parent + file.name))
                    var len = 0
                    val buffer = ByteArray(1024)
                    // Copies in 1024-byte chunks until read returns -1 at end of file.
                    while (true) {
                        len = inputStream.read(buffer, 0, buffer.size)
                        if (len == -1) {
                            break
                        }
                        zipOutputStream.write(buffer, 0, len)
                        zipOutputStream.flush()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw RuntimeException(e.message, e.cause)
                } finally {
                    // Runs in finally, so the entry is ended and the input file closed on both
                    // success and failure.
                    zipOutputStream.closeEntry()
                    inputStream?.close()
                }
            }
        }

    }
}
