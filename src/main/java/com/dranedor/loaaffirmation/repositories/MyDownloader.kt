/*
 * Downloads a file from a link into an AffAudio folder on external storage using a background
 * AsyncTask, and reports state through LiveData and an EventBus message. startdownload takes the
 * file name from the link and starts a task; the task sets isdownloading, posts percentage strings
 * to percent while copying, then posts "finish", or "failed" after an IOException. The folder path
 * is fixed in init, before any download or delete runs. lengthOfFile belongs to the downloader,
 * not the task, so each task overwrites it.
 */
package com.dranedor.loaaffirmation.repositories

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.os.AsyncTask
import android.os.Environment

import com.dranedor.loaaffirmation.MyApp
import com.dranedor.loaaffirmation.MyConstants

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class MyDownloader(val myApp: MyApp): AnkoLogger{
    var lengthOfFile = 0
    var isdownloading = MutableLiveData<Boolean>()
    val currentdownload = MutableLiveData<Int>()
    var percent = MutableLiveData<String>()
    lateinit var directorysave:String
    init {
        val root = Environment.getExternalStorageDirectory().path
        directorysave = "$root/AffAudio/"
        val dir = File(directorysave)
        if (!dir.exists()){
            dir.mkdirs()
        }
    }
    fun deletefile(fileName:String){
        // The name is appended as given, so it must match the name the download wrote.
        val file = File("$directorysave$fileName")
        if (file.exists()){
            file.delete()
        }
    }
    /**
     * E.g. a link ending in files/song.mp3 writes to directorysave + "/song.mp3".
     */
    fun startdownload(link:String){
        // last path segment of the link, including its leading slash
        val fileName = link.substring(link.lastIndexOf("/"),link.length)
        // The task gets its own file name, so downloads started together each write their own file.
        MyDowloaderAsyn().execute(link, fileName)
    }
    @SuppressLint("StaticFieldLeak")
    inner class MyDowloaderAsyn : AsyncTask<String,String,Unit>() {
        override fun onPreExecute() {
            super.onPreExecute()
            isdownloading.postValue(true)
            info("start download")
        }

        override fun doInBackground(vararg params: String): Unit {
            try {
                val linkdownload = URL(params[0])
                val connection = linkdownload.openConnection()
                // Thirty-second limits on connecting and on each read; a timeout is an IOException
                // and ends the task as cancelled.
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                connection.connect()
                // contentLength is -1 when the server sends no length, which makes every progress
                // value negative, so nothing is published.
                lengthOfFile = connection.contentLength
                val input = BufferedInputStream(linkdownload.openStream(),8192)
                val outputstream = FileOutputStream(File(directorysave+params[1]))
                val data = ByteArray(1024)
                var totalsize = 0L
                do {
                    val size = input.read(data)
                    if (size < 0){
                        break
                    }
                    totalsize += size
                    // Multiplying by 100 before the integer division keeps the result from
                    // truncating to 0: 2048 of 8192 bytes gives 204800/8192 = 25.
                    val progress:Long = ((100 * totalsize)/lengthOfFile )
                    // Skips 0 percent at the start and every report when the length is unknown.
                    if (progress > 0){
                        publishProgress(progress.toString())
                    }
                    outputstream.write(data,0,size)
                }while (true)
                input.close()
                outputstream.flush()
                outputstream.close()
            } catch (e: IOException) {
                // A failed download ends as cancelled, so onCancelled runs instead of onPostExecute.
                info("Download failed: $e")
                cancel(false)
            }
        }

        override fun onProgressUpdate(vararg values: String) {
            super.onProgressUpdate(*values)
            // Runs on the main thread, so the value is set directly, e.g. "25".
            percent.value = values[0]

        }

        override fun onPostExecute(result: Unit?) {
            super.onPostExecute(result)
            // Main-thread callback, so setting the value directly is allowed here.
            isdownloading.value = false
            // Subscribers tell the outcome apart by the message text: "finish" here, "failed" in
            // onCancelled.
            EventBus.getDefault().post(MyConstants.MessageEvent("finish"))
            info("Download has finished")
        }

        override fun onCancelled() {
            super.onCancelled()
            isdownloading.value = false
            EventBus.getDefault().post(MyConstants.MessageEvent("failed"))
        }
    }
}
