/*
 * Streams a URL into a file at path on the IO dispatcher in 4 KB chunks. It reports
 * DensityConverter statuses to editBlock: a Progress after every chunk, then a Success carrying
 * the path or a Failure carrying the IOException. Every report goes through reportProgress, which
 * runs editBlock on the main thread, so editBlock may update the UI.
 */
package app.resolution2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

suspend fun downloadFile(url: String, path: String, editBlock: (DensityConverter) -> Unit) = withContext(Dispatchers.IO){
    try {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connect()
        // contentLength is -1 when the server sends no length.
        val totalSize = connection.contentLength
        val inputStream: InputStream = connection.inputStream
        val outputStream = FileOutputStream(path)

        val buffer = ByteArray(4096)
        var bytesRead: Int
        var totalBytesRead = 0L

        // read returns -1 at the end of the stream. The also block stores each count in bytesRead
        // for the loop body.
        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
            totalBytesRead += bytesRead
            // Long math before the division: 2048 of 8192 bytes gives 25. With no length given
            // (chunked, -1) or a zero length, progress stays 0.
            val progress = if (totalSize > 0) (totalBytesRead * 100 / totalSize).toInt() else 0
            outputStream.write(buffer, 0, bytesRead)
            // Report progress via callback
            reportProgress(editBlock, DensityConverter.Progress(progress))
        }
        outputStream.flush()
        outputStream.close()
        inputStream.close()
        connection.disconnect()

        // Download complete
        reportProgress(editBlock, DensityConverter.Success(path))
    } catch (e: IOException) {
        // Handle error
        reportProgress(editBlock, DensityConverter.Failure(e))
    }
}

/**
 * The download suspends until editBlock has run on the main thread, so statuses arrive in order
 * and never overlap.
 */
private suspend fun reportProgress(editBlock: (DensityConverter) -> Unit, status: DensityConverter) = withContext(Dispatchers.Main){
    editBlock(status)
}
