/*
 * Plays one audio clip at a time through a single reused MediaPlayer, taken from app assets, an
 * external-storage folder, a URL or a saved recording. Every loader clears the LiveData flags,
 * resets the player, sets the source and prepares it asynchronously. onPrepared then starts
 * playback, sets both flags true, posts a "loaded" EventBus event and starts a 100 ms loop that
 * publishes the playback position to mCurrentPosition. stopMedia ends that loop; pause, resume and
 * the seeks act on whatever clip was last loaded.
 */
package com.dranedor.loaaffirmation.repositories

import android.arch.lifecycle.MutableLiveData
import android.media.MediaPlayer
import android.os.Environment
import android.os.Handler

import com.dranedor.loaaffirmation.MyApp
import com.dranedor.loaaffirmation.MyConstants

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class MyMusicPlayer(val myApp: MyApp) : MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, AnkoLogger {
    private var outputDir: String = Environment.getExternalStorageDirectory().absolutePath + "/MyAffirmation/"

    var mediaPlayer = MediaPlayer()
    var isPlaying = MutableLiveData<Boolean>()
    var isLoaded = MutableLiveData<Boolean>()
    var mCurrentPosition = MutableLiveData<Long>()
    var mCurrenPos = 0
    /**
     * Handler() binds to the looper of the thread that builds this object, so the polling task
     * runs there.
     */
    var mHandler = Handler()

    init {
        mediaPlayer.setOnCompletionListener(this)
        mediaPlayer.setOnPreparedListener(this)
        isLoaded.value = false
        isPlaying.value = false
    }

    fun playMP3(name: String) {
        isPlaying.value = false
        isLoaded.value = false

        // setDataSource is only allowed on an idle player, and reset() returns the player to that
        // state from any earlier clip.
        mediaPlayer.reset()
        val afd = this.myApp.assets.openFd("audio/$name.mp3")
        // The offset and length select this one file inside the packed APK assets.
        mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        afd.close()
        mediaPlayer.prepareAsync()
    }

    fun playMp3Offline(name: String) {
        isPlaying.value = false
        isLoaded.value = false
        mediaPlayer.reset()
        val n = Environment.getExternalStorageDirectory().path + "/" + "AffAudio" + "/" + name
        info { "playMp3Offline: $n" }
        mediaPlayer.setDataSource(n)
        mediaPlayer.prepareAsync()
    }

    fun playMP3Online(path: String) {
        isPlaying.value = false
        isLoaded.value = false

        // Listeners get "start" here, before the network prepare, and "loaded" later from
        // onPrepared.
        EventBus.getDefault().post(MyConstants.MediaLoadedMessageEvent("start"))

        mediaPlayer.reset()
        mediaPlayer.setDataSource(path)
        info { path }
        mediaPlayer.prepareAsync()
    }

    fun playRecord(name: String) {
        isPlaying.value = false
        isLoaded.value = false

        mediaPlayer.reset()
        val path = outputDir + name + ".mp3"
        mediaPlayer.setDataSource(path)

        mediaPlayer.prepareAsync()
    }

    fun seekto() {

    }

    fun pauseMedia() {
        if (mediaPlayer.isPlaying) {
            isPlaying.value = false
            mediaPlayer.pause()
        }
    }

    fun rewind() {
        mCurrenPos = mediaPlayer.currentPosition
        mediaPlayer.seekTo(mCurrenPos - 500)
    }

    fun fastForward() {
        mCurrenPos = mediaPlayer.currentPosition
        mediaPlayer.seekTo(mCurrenPos + 500)
    }

    fun resumeMedia() {
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
            isPlaying.value = true
        }
    }

    /**
     * After reset() the player has no source, so resumeMedia cannot play anything until a play
     * call loads a clip again.
     */
    fun stopMedia() {
        isPlaying.value = false
        mediaPlayer.stop()
        mediaPlayer.reset()
        mCurrentPosition.value = 0
        mHandler.removeCallbacks(mUpdateTimeTask)
    }

    override fun onPrepared(mp: MediaPlayer?) {
        isPlaying.value = true
        isLoaded.value = true
        mediaPlayer.start()
        // This starts the position polling that mUpdateTimeTask keeps going.
        mHandler.postDelayed(mUpdateTimeTask, 100)
        EventBus.getDefault().post(MyConstants.MediaLoadedMessageEvent("loaded"))
    }

    override fun onCompletion(mp: MediaPlayer?) {
        isPlaying.value = false
    }

    /**
     * The task reposts itself every 100 ms until stopMedia removes it.
     */
    var mUpdateTimeTask: Runnable = object : Runnable {
        override fun run() {
            mCurrentPosition.value = mediaPlayer.currentPosition.toLong()
            mHandler.postDelayed(this, 100)
        }
    }
}
