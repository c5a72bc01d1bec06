/*
 * uncaughtException first prints the trace into a string, so writeToFile deals only with text. Any
 * failure while writing is logged and swallowed, so the chained handler still runs afterwards.
 */
package unnamed

import android.content.Context
import android.util.Log
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes the stack trace of every uncaught exception to a file in the app's files directory,
 * under [localPath], then hands the exception on to the handler that was installed before.
 */
class CustomizedExceptionHandler(val context: Context, val localPath: String) : Thread.UncaughtExceptionHandler {
    /**
     * This is read once when the object is built, so it holds whatever default was set before. If
     * it is null, the file is written and nothing else happens.
     */
    val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        throwable.printStackTrace(printWriter)
        printWriter.close()
        writeToFile(writer.toString())
        defaultHandler?.uncaughtException(thread, throwable)
    }

    fun writeToFile(stackTrace: String) {
        try {
            val dir = File(context.filesDir, localPath)
            dir.mkdirs()
            val name = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(Date()) + ".stacktrace"
            File(dir, name).writeText(stackTrace)
        } catch (e: Exception) {
            Log.e("CustomizedExceptionHandler", "" + e.message)
        }
    }
}
