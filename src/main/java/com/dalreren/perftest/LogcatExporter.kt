/*
 * Toggles a logcat capture on and off. Starting raises logging to verbose, flushes cookieSync and
 * sets isCapturing, then on the IO dispatcher dumps the current logcat buffer into a timestamped
 * file in the cache directory. Stopping clears the flag, lowers logging to warn and flushes again.
 * After a one-second delay it reports where the file is by toast, first copying the file to
 * Downloads on Android Q and later. isCapturing decides what toggle does next and also gates the
 * copy loop.
 */
package com.dalreren.perftest

import android.os.Build
import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.File
import java.io.FileWriter
import java.io.InputStreamReader
import java.io.Writer

class LogcatExporter {
    private val tag = "LogcatExporter"

    /**
     * Written on the main dispatcher but read in writeLogcat on the IO dispatcher; the per-line
     * check lets a stop cut an in-progress dump short.
     */
    private var isCapturing = false
    /**
     * Stays null until the first start, so finishCapture reports nothing before then; each start
     * replaces it with a new file.
     */
    private var logFile: File? = null

    private fun writeLogcat(file: File) {
        try {
            // "-d" makes logcat print the buffered log and exit, so readLine eventually returns
            // null and the loop ends even while capturing.
            val process = ProcessBuilder("logcat", "-d").start()
            val reader = BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8), 8 * 1024)
            val writer: Writer = FileWriter(file)
            var line: String?
            // Copying stops early once capturing has been switched off.
            while (reader.readLine().also { line = it } != null && isCapturing) {
                writer.write(line + "\n")
            }
            reader.close()
            writer.close()
            Logger.info(tag, "Logcat exported to: " + file.absolutePath)
        } catch (e: Exception) {
            Logger.error(tag, "Failed to export logcat: " + e.message)
        }
    }

    private suspend fun startCatch() {
        withContext(Dispatchers.Main) {
            ActivityUtils.showToast(AppComponent.instance.context, "start capture")
            Logger.setLevel(Log.VERBOSE)
            ServiceRegistry.cookieSync.flush()
            // Must be set before the copy begins, because the loop condition requires it; setting
            // it afterwards would write an empty file.
            isCapturing = true
            withContext(Dispatchers.IO) {
                try {
                    val timestamp = System.currentTimeMillis()
                    logFile =
                        File(AppComponent.instance.context.cacheDir, "community_log_$timestamp.txt")
                    // logFile was assigned on the line above within the same block, so the
                    // non-null assertion holds.
                    writeLogcat(logFile!!)
                } catch (e: Exception) {
                    Logger.error(tag, null, e)
                }
            }
        }
    }

    private suspend fun stopCatch() {
        withContext(Dispatchers.Main) {
            ActivityUtils.showToast(AppComponent.instance.context, "stop capture")
            isCapturing = false
            Logger.setLevel(Log.WARN)
            ServiceRegistry.cookieSync.flush()
            withContext(Dispatchers.IO) {
                finishCapture()
            }
        }
    }


    private suspend fun finishCapture() {
        try {
            delay(1000)
            // A stop without any earlier start finds no file and returns silently.
            val f = logFile ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileIoUtils.copyToDownloads(
                    AppComponent.instance.context,
                    f,
                    f.name
                )
                withContext(Dispatchers.Main) {
                    ActivityUtils.showToast(
                        AppComponent.instance.context,
                        "log path:/sdcard/download/" + f.name,
                        Toast.LENGTH_LONG
                    )

                }
            } else {
                withContext(Dispatchers.Main) {
                    ActivityUtils.showToast(
                        AppComponent.instance.context,
                        "log path:" + logFile?.absolutePath,
                        Toast.LENGTH_LONG
                    )

                }
            }
        } catch (e: Exception) {
            Logger.error(tag, null, e)
        }
    }

    fun toggle() {
        // The coroutine runs in the application-wide scope, so it outlives the caller; start or
        // stop is chosen when the coroutine runs, not when toggle is called.
        AppComponent.instance.appScope.launch {
            if (isCapturing) stopCatch() else startCatch()
        }
    }

}
