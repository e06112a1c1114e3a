/*
 * Records microphone audio to a file in a folder on external storage and shows the elapsed time
 * while recording. It then plays that file back, driving a seek bar, elapsed and total time
 * labels, and a play/pause button. start must run before stop or playMedia, because it sets the
 * lateinit outputPath and mediaRecoder. playMedia stores the views that mUpdateTimeTask reads, so
 * the task must not run before it. stopMedia releases the player and replaces it with a new one.
 */
package com.dranedor.loaaffirmation.repositories

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView

import com.dranedor.loaaffirmation.MyApp
import com.dranedor.loaaffirmation.R

import java.io.File

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class MyRecoder(val myApp: MyApp) : AnkoLogger {
    lateinit var mediaRecoder: MediaRecorder
    lateinit var outputPath: String
    lateinit var timer: CountDownTimer
    private var cnt = 0
    private var outputDir: String = Environment.getExternalStorageDirectory().absolutePath + "/MyAffirmation/"

    private var mediaPlayer = MediaPlayer()

    lateinit var seekBar: SeekBar
    lateinit var txtStart: TextView
    lateinit var txtEnd: TextView
    lateinit var btnPlay: ImageButton

    /**
     * mkdir creates only the last folder in the path and runs once for each instance.
     */
    init {
        val outputFolder = File(outputDir)
        if (!outputFolder.exists()) {
            outputFolder.mkdir()
        }
    }

    /**
     * MediaRecorder needs its settings in this order: source, then output format, then encoder,
     * then output file, then prepare and start.
     */
    fun start(textView: TextView, fileName: String) {
        outputPath = outputDir + fileName
        info { outputPath }

        mediaRecoder = MediaRecorder()
        mediaRecoder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecoder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecoder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecoder.setOutputFile(outputPath)
        cnt = 0
        // A Long.MAX_VALUE duration keeps the timer ticking until stop cancels it, and each
        // one-second tick adds to cnt. For example, 3725 ticks gives 62 minutes and 1 hour, which
        // shows as "1:02:05".
        timer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) { // Used for formatting digit to be in 2 digits only
                cnt++
                val seconds = cnt.toLong()
                val minutes = seconds / 60
                val hours = minutes / 60
                val currentHrs = hours.toInt()
                val currentMins = (minutes % 60).toInt()
                textView.text =
                    String.format("%d:%02d:%02d", currentHrs, currentMins, seconds % 60)
            }

            override fun onFinish() {}
        }

        mediaRecoder.prepare()
        mediaRecoder.start()
        timer.start()
    }

    fun stop() {
        mediaRecoder.stop()
        mediaRecoder.release()
        timer.cancel()
    }

    fun playMedia(seekBar: SeekBar, txtStart: TextView, txtEnd: TextView, btnPlay: ImageButton) {
        this.seekBar = seekBar
        this.txtStart = txtStart
        this.txtEnd = txtEnd
        this.btnPlay = btnPlay

        txtStart.text = "00:00"
        mediaPlayer.reset()
        mediaPlayer.setDataSource(outputPath)
        // Prepare is synchronous here, so duration is ready on the next lines; seekBar.max is in
        // milliseconds to match currentPosition.
        mediaPlayer.prepare()
        mediaPlayer.start()
        seekBar.max = mediaPlayer.duration
        txtEnd.text = getDuration(mediaPlayer.duration.toLong())
        mHandler.postDelayed(mUpdateTimeTask, 100)
        btnPlay.setImageResource(R.drawable.icon_pause)

        // The one button toggles pause and resume and swaps its icon to match.
        btnPlay.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                btnPlay.setImageResource(R.drawable.icon_play)
            } else {
                mediaPlayer.start()
                btnPlay.setImageResource(R.drawable.icon_pause)
            }
        }

        mediaPlayer.setOnCompletionListener {
            btnPlay.setImageResource(R.drawable.icon_play)
        }
    }

    val mHandler: Handler = Handler()

    var mUpdateTimeTask: Runnable = object : Runnable {
        override fun run() {
            seekBar.progress = mediaPlayer.currentPosition
            txtStart.text =
                getDuration(mediaPlayer.currentPosition.toLong())
            mHandler.postDelayed(this, 100)
        }
    }

    /**
     * For example, 3725000 ms gives 5 s, 62 % 60 = 2 min and 1 h, so "1:02:05". 65000 ms has no
     * hours, so it gives "01:05".
     */
    fun getDuration(milliseconds: Long): String { //String to display current progress
        val totalSeconds = milliseconds / 1000
        val seconds: Long = totalSeconds % 60
        val minutes = milliseconds / (1000 * 60) % 60
        val hours = milliseconds / (1000 * 60 * 60)
        var secondString =
            if (seconds < 10) "0$seconds" else "" + seconds
        val minutesString =
            if (minutes < 10) "0$minutes" else "" + minutes
        val hourString = "" + hours
        return if (hours > 0) "$hourString:$minutesString:$secondString" else "$minutesString:$secondString"
    }

    fun stopMedia() {
        mediaPlayer.stop()
        mediaPlayer.release()
        // A released player can't be used again, so the next playMedia gets a new one.
        mediaPlayer = MediaPlayer()
        mHandler.removeCallbacks(mUpdateTimeTask)
    }
}
