/*
 * Shows one MyItem from the "item" intent extra in asset fonts and plays its audio through the
 * view model's myMusicPlayer, mirroring playback on the mpv progress view. The isLoaded LiveData,
 * not the tap handler, sets mpv's range and starts it once a track is ready. Taps on mpv start,
 * pause or resume playback. The next and previous buttons seek and nudge the progress, and the
 * record button pauses before opening RecordActivity with the same item.
 */
package com.dranedor.loaaffirmation

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.dranedor.loaaffirmation.di.MyFactory
import com.dranedor.loaaffirmation.entities.MyItem

import java.util.Random

import kotlinx.android.synthetic.main.activity_details.*

import org.jetbrains.anko.startActivity

class DetailsActivity : AppCompatActivity() {
    lateinit var myItem: MyItem

    private lateinit var viewModel: MyViewModel
    var isFirst = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)

        // The launching activity must put a MyItem under "item"; without it this cast throws.
        myItem = intent.getSerializableExtra("item") as MyItem
        txtTitle.text = myItem.title
        txtTitle.typeface = Typeface.createFromAsset(assets, "BLKCHCRY.TTF")
        txtTitle.textSize = 20f
        txtContent.text = myItem.text
        txtContent.typeface = Typeface.createFromAsset(assets, "Verdana.ttf")
        txtContent.textSize = 18f

        viewModel = ViewModelProviders.of(this, MyFactory(application as MyApp))
            .get(MyViewModel::class.java)

        mpv.stop()
        // The range stays 100 until the isLoaded observer replaces it with the track length in
        // seconds.
        mpv.setMax(100)
        mpv.setOnClickListener {
            // The first tap starts playback; later taps pause or resume from the player's current
            // state. The player lives in the view model, so after a rotation it may already be loaded.
            if (isFirst && viewModel.myMusicPlayer.isLoaded.value != true) {
                playMp3(myItem.audio)
                // Cleared so that every later tap takes the pause or resume branch.
                isFirst = false
            } else {
                if (viewModel.myMusicPlayer.mediaPlayer.isPlaying) {
                    viewModel.myMusicPlayer.pauseMedia()
                    mpv.stop()
                } else {
                    viewModel.myMusicPlayer.resumeMedia()
                    mpv.start()
                }
            }

        }

        viewModel.myMusicPlayer.isPlaying.observe(this, Observer {

        })
        viewModel.myMusicPlayer.isLoaded.observe(this, Observer {
            if (it!!) {
                // MediaPlayer.getDuration returns -1 when no length is known, which leaves mpv
                // stopped.
                if (viewModel.myMusicPlayer.mediaPlayer.duration > 0) {
                    // The duration is in milliseconds, so 95500 ms becomes a max of 95 by integer
                    // division.
                    mpv.setMax((viewModel.myMusicPlayer.mediaPlayer.duration / 1000))
                    mpv.start()
                } else {
                    mpv.stop()
                }

            } else {
                mpv.progress = 0
                mpv.stop()
            }
        })


        btnNext.setOnClickListener {
            viewModel.myMusicPlayer.fastForward()
            mpv.progress = mpv.progress + 5
        }

        btnPre.setOnClickListener {
            viewModel.myMusicPlayer.rewind()
            mpv.progress = mpv.progress - 5
        }
        btnRecord.setOnClickListener {
            mpv.stop()
            // Pausing first keeps the track from playing on under RecordActivity.
            viewModel.myMusicPlayer.pauseMedia()
            startActivity<RecordActivity>("item" to myItem)
        }

        viewModel.myUtils.loadBanner(advLayout)
    }


    private fun playMp3(audio: String) {
        viewModel.myMusicPlayer.playMP3(audio)
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Exceptions from stopping the view or the player are printed rather than thrown, so the
        // back press still completes.
        try {
            mpv.stop()
            viewModel.myMusicPlayer.stopMedia()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // nextInt(10) yields 0 to 9, and only 7, 8 and 9 pass, so about 3 in 10 back presses reach
        // showInterstitial.
        if (Random().nextInt(10) > 6)
            viewModel.myUtils.showInterstitial()
    }
}
