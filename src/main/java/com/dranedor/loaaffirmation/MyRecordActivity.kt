/*
 * Shows the saved recordings in a list. Tapping a row plays that recording, and tapping its delete
 * icon removes it after a confirmation. The Activity is the click listener for both, telling them
 * apart by view type and reading the Recorder from the view's tag. Database LiveData feeds the
 * adapter's list, and the player's isLoaded LiveData drives the MusicPlayerView animation and its
 * length.
 */
package com.dranedor.loaaffirmation

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import co.mobiwise.library.MusicPlayerView

import com.dranedor.loaaffirmation.di.MyFactory
import com.dranedor.loaaffirmation.entities.Recorder

import java.io.File

import kotlinx.android.synthetic.main.activity_my_record.*
import kotlinx.android.synthetic.main.item_layout.view.*

import org.jetbrains.anko.alert

class MyRecordActivity : AppCompatActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        // The row and its delete button both carry the Recorder as their tag, set in
        // onBindViewHolder, so this one listener can serve both.
        val mRecorder: Recorder = v?.tag as Recorder

        // Here only the delete button is an ImageView; any other tagged view is treated as a row
        // tap that starts playback.
        if (v is ImageView) {
            alert("Are your sure delete this record ? ") {
                positiveButton(android.R.string.yes) {
                    // No adapter call is needed here, because the getAllRecorder observer
                    // refreshes the list after the row is removed.
                    viewModel.myDatabase.dao.deleteRecord(mRecorder)

                    // The path is built as outputDir plus title plus .mp3, for example
                    // .../MyAffirmation/morning.mp3, so it must match the name the recording was
                    // saved under.
                    File("$outputDir${mRecorder.title}.mp3").delete()

                }
                negativeButton(android.R.string.no) {

                }
            }.show()
        } else {

            viewModel.myMusicPlayer.playRecord(mRecorder.title)

            // Replays the same record each time playback completes
            viewModel.myMusicPlayer.mediaPlayer
                .setOnCompletionListener(MediaPlayer.OnCompletionListener {

                    try {
                        viewModel.myMusicPlayer.playRecord(mRecorder.title)
                        // Restarts the view's progress animation along with the new playback.
                        mpv.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                })
        }
    }


    lateinit var viewModel: MyViewModel
    /**
     * Ends with a slash so that a title can be appended directly.
     */
    var outputDir = Environment.getExternalStorageDirectory().absolutePath + "/MyAffirmation/"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_record)

        viewModel = ViewModelProviders.of(this, MyFactory(application as MyApp))
            .get(MyViewModel::class.java)

        viewModel.myUtils.loadBanner(advLayout)

        viewModel.myDatabase.dao.getAllRecorder()
            .observe(this, Observer {

                // A null emission is shown as an empty list.
                adapter.mlist = it ?: listOf()

            })

        recycleView.setLayoutManager(LinearLayoutManager(this))

        recycleView.adapter = adapter


        // Resets any playback left from before, so the view and the player both start idle.
        mpv.stop()

        viewModel.myMusicPlayer.stopMedia()

        viewModel.myMusicPlayer.isLoaded
            .observe(this, Observer {


                if (it!!) {

                    // A duration of zero or less gives the view no usable length, so it is left
                    // stopped.
                    if (viewModel.myMusicPlayer.mediaPlayer.duration > 0) {


                        // MediaPlayer reports milliseconds and the view's max is set in whole
                        // seconds, so 90500 ms gives 90.
                        mpv.setMax(viewModel.myMusicPlayer.mediaPlayer.duration / 1000)


                        mpv.start()

                    } else {

                        mpv.stop()
                    }

                } else {

                    // When nothing is loaded, the view is rewound to zero as well as stopped.
                    mpv.progress = 0
                    mpv.stop()
                }

            })

        mpv.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {

                // The toggle follows the player's actual state, not the view's, so the two stay in
                // step after a pause.
                if (viewModel.myMusicPlayer.mediaPlayer.isPlaying) {

                    viewModel.myMusicPlayer.pauseMedia()

                    mpv.stop()

                } else {

                    viewModel.myMusicPlayer.resumeMedia()

                    mpv.start()
                }

            }

        })
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Stops sound when leaving the screen; any failure is only logged.
        try {
            mpv.stop()
            viewModel.myMusicPlayer.stopMedia()
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    /**
     * Created when the Activity is constructed, before onCreate runs, with the Activity as the
     * click listener for every row and delete button.
     */
    var adapter: MyRecoderAdapter = MyRecoderAdapter(this)


    class MyRecoderAdapter(val onClickListener: View.OnClickListener) :
        RecyclerView.Adapter<MyRecoderAdapter.MyRecorderHolder>() {


        var mlist: List<Recorder> = listOf()
            set(value) {
                field = value
                // Any new list redraws all rows.
                notifyDataSetChanged()
            }


        inner class MyRecorderHolder(itemView: View?) :
            RecyclerView.ViewHolder(itemView) {
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRecorderHolder {
            return MyRecorderHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_layout, parent, false)
            )
        }

        override fun getItemCount(): Int {

            return mlist.size
        }

        override fun onBindViewHolder(holder: MyRecorderHolder, position: Int) {

            // Set again on every bind because holders are reused.
            holder.itemView
                .btnDelete
                .visibility = View.VISIBLE

            // Rows are numbered from 1, so position 0 shows "1".
            holder.itemView.txtCount
                .text = (position + 1).toString()

            holder.itemView.txtTitle
                .text = mlist[position].title

            holder.itemView
                .tag = mlist[position]

            holder.itemView.btnDelete
                .tag = mlist[position]

            holder.itemView.btnDelete
                .setOnClickListener(onClickListener)

            holder.itemView
                .setOnClickListener(onClickListener)

        }

    }
}
