/*
 * Lists audio affirmations loaded from the API, plays them, and lets the user download or delete
 * each one for offline listening. loaddata fills mutableList and hands it to AudioListAdapter,
 * whose setter redraws the rows. Each row carries its AffAudio in the view tag, and onClick turns
 * a tap into playback or a download. Playback streams from baselink plus the item's audio unless
 * the DAO reports the item as downloaded. Download progress arrives through LiveData on
 * myDownloader, completion arrives as an EventBus event, and the player view mpv follows
 * myMusicPlayer's isLoaded LiveData.
 */
package com.dranedor.loaaffirmation

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dranedor.loaaffirmation.di.MyFactory
import com.dranedor.loaaffirmation.entities.AffAudio
import com.filippudak.ProgressPieView.ProgressPieView
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.romainpiel.shimmer.Shimmer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_audio.*
import kotlinx.android.synthetic.main.item_audio_layout.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton

class AudioActivity : AppCompatActivity(), View.OnClickListener, AnkoLogger{


    private lateinit var viewModel: MyViewModel
    private lateinit var adapter: AudioListAdapter
    /**
     * When true, the next successful load clears the list before adding results, so a retry
     * replaces the list instead of adding to it.
     */
    private var isError = false;
    private var isdownloading = false
    private lateinit var mCurrentAff: AffAudio
    private lateinit var mDownloadingAff: AffAudio
    internal var decimalFormat = DecimalFormat("0.0")
    var isFirst = true

    /**
     * The adapter is handed this same list object, and reassigning mlist is what makes the rows
     * redraw.
     */
    private var mutableList: MutableList<AffAudio> = mutableListOf()
    private var isloadmore = true;
    /**
     * Streaming and downloading join this prefix to item.audio, while offline playback and file
     * deletion use item.audio alone.
     */
    private val baselink=MyConstants.audioLink
    /**
     * The activity is the click listener for both whole rows and their download buttons. The view
     * id tells them apart, and any other view counts as a row tap that shows the title and starts
     * playback.
     */
    override fun onClick(v: View?) {
        if(v?.id==R.id.btnDownload){
            // Rows carry their AffAudio in the view tag, set in onBindViewHolder. The finish handler
            // records mDownloadingAff, which taps during a download leave as it is.
            mCurrentAff = v.tag as AffAudio
            if(!isdownloading){
                startdownload(mCurrentAff)
            }
        }else{
            mCurrentAff = v?.tag as AffAudio
            txtTitleAudio.text= mCurrentAff.title
            playMp3(mCurrentAff)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyConstants.MessageEvent) {
        // The download-finished event records the item in the database at once; the alert only
        // tells the user, so dismissing it loses nothing. A failed download records nothing.
        isdownloading = false
        if (event.message != "finish") return
        viewModel.affDatabase.dao.insertAff(mDownloadingAff)
        // Rebinding makes onBindViewHolder query the DAO again, so the finished row swaps its
        // download button for a delete button.
        adapter.notifyDataSetChanged()
        // Resets the pie to empty so the next download starts from zero.
        progressPieViewXml.setProgress(0)
        progressPieViewXml.animateProgressFill(0)
        progressPieViewXml.setStartAngle(0)
        alert ("Download finish, now you can hear offline") {
            yesButton {}
        }.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaLoadedEvent(event: MyConstants.MediaLoadedMessageEvent) {
        // The shimmer stays visible for any message other than "loaded", so it acts as a loading
        // indicator until the media is ready.
        if(event.message=="loaded"){
            shimmer_tv.visibility= View.GONE
        }else{
            shimmer_tv.visibility= View.VISIBLE
        }
    }

    /**
     * Events are received from the first onStart until onDestroy, so a download that finishes while
     * the screen is stopped is still recorded. With ThreadMode.MAIN the handlers can touch views
     * directly.
     */
    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen returns to the foreground, but unregistering happens
        // only in onDestroy. The check keeps EventBus from throwing on a second register.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs in this order: permission check, then a confirmation dialog, then the download starts.
     * If the permission is denied, nothing happens.
     */
    fun startdownload(item: AffAudio) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        alert("Are you sure download this audio?") {
                            yesButton {
                                // This stays true until the download finishes or fails
                                // (onMessageEvent), so download taps are ignored until then.
                                isdownloading = true
                                mDownloadingAff = item
                                viewModel.myDownloader.startdownload(baselink + item.audio)
                                viewModel.myDownloader.isdownloading.observe(this@AudioActivity, Observer {
                                    if (it!!) {
                                        progressPieViewXml.visibility = View.VISIBLE
                                    } else {
                                        progressPieViewXml.visibility = View.GONE
                                    }
                                })
                                viewModel.myDownloader.percent.observe(this@AudioActivity, Observer {
                                    progressPieViewXml.text = "$it%"
                                    if (it != null) {
                                        // The percent is truncated to an Int for the fill, which
                                        // shares the 0–100 scale set by setMax(100) in onCreate.
                                        progressPieViewXml.animateProgressFill(it.toInt())
                                    }
                                })
                            }
                            noButton {}
                        }.show()

                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                        // Continues the request without showing a rationale, so the system
                        // permission dialog appears again.
                        token.continuePermissionRequest()
                    }
                }).check()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio)
        val shimmer = Shimmer()
        shimmer.start(shimmer_tv)
        progressPieViewXml.setMax(100)
        // The shimmer animation runs from the start but stays hidden until onMediaLoadedEvent
        // reports anything other than "loaded".
        shimmer_tv.visibility= View.GONE
        progressPieViewXml.setProgressFillType(ProgressPieView.FILL_TYPE_RADIAL)
        // The factory builds MyViewModel from the application, and the ViewModel's player and
        // downloader outlive configuration changes of this activity.
        viewModel = ViewModelProviders.of(this, MyFactory(application as MyApp))[MyViewModel::class.java]
        adapter = AudioListAdapter(this)
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.setHasFixedSize(true)
        recycleView.adapter = adapter
        loaddata(0)
        // mpv idles with a 0–100 scale until the isLoaded observer rescales it to the track
        // length.
        mpv.stop()
        mpv.setMax(100)
        mpv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The first click on the player view is ignored
                if(isFirst){
                    isFirst=false
                }else{
                    // Toggles according to the real player state rather than any flag kept here.
                    if (viewModel.myMusicPlayer.mediaPlayer.isPlaying) {
                        viewModel.myMusicPlayer.pauseMedia()
                        mpv.stop()
                    } else {
                        viewModel.myMusicPlayer.resumeMedia()
                        mpv.start()
                    }
                }

            }
        })
        viewModel.myMusicPlayer.isPlaying.observe(this, Observer {})
        viewModel.myMusicPlayer.isLoaded.observe(this, object : Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                if (it!!) {
                    if (!viewModel.myMusicPlayer.mediaPlayer.isPlaying) {
                        // The duration is in milliseconds and mpv counts whole seconds, so 183500
                        // ms gives a max of 183. A duration of zero or less is first clamped to 1.
                        var duration = viewModel.myMusicPlayer.mediaPlayer.duration
                        if (duration <= 0) {
                            duration = 1
                        }
                        mpv.setMax(duration / 1000)
                        mpv.start()
                    } else {
                        // If the player is already playing when the load is reported, the view's
                        // animation is stopped instead of started.
                        mpv.stop()
                    }
                } else {
                    // On unload, the view returns to zero and stops.
                    mpv.setProgress(0)
                    mpv.stop()
                }
            }
        })

        btnNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                viewModel.myMusicPlayer.fastForward()
                // The view moves 5 units no matter how far the player actually jumps, and the
                // value is not clamped here.
                mpv.setProgress(mpv.progress + 5)
            }
        })
        btnPre.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                viewModel.myMusicPlayer.rewind()
                mpv.setProgress(mpv.progress - 5)
            }
        })
        viewModel.myUtils.loadBanner(advLayout)
        btnError.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The retry asks again with argument 0. Because isError is still true, the old
                // list is cleared once data arrives.
                loaddata(0)
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun loaddata(pageSize : Int) {
        error_container.visibility = View.GONE
        progressbar.visibility=View.VISIBLE
        viewModel.myApi.affInterface.getaudioaffirmation(pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(Consumer {
                    if (isError) {
                        mutableList.clear()
                    }
                    isloadmore = if (it.isEmpty()) false else true
                    mutableList.addAll(it)
                    adapter.mlist = mutableList
                    progressbar.visibility=View.GONE
                    isError = false;
                }, Consumer {
                    shimmer_tv.visibility= View.GONE
                    progressbar.visibility=View.GONE
                    error_container.visibility = View.VISIBLE
                    isError=true;
                })
    }

    private fun playMp3(item: AffAudio){
        // A count above zero means the item was recorded as downloaded, so the local file named by
        // item.audio is played instead of the URL.
        if (viewModel.affDatabase.dao.checkAff(item.id) > 0) {
            viewModel.myMusicPlayer.playMp3Offline (item.audio)
        }else{
            viewModel.myMusicPlayer.playMP3Online(baselink + item.audio)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The player is stopped after the back navigation is handled.
        viewModel.myMusicPlayer.stopMedia()
    }
    /**
     * The adapter is an inner class so it can reach viewModel and the activity's alert dialogs.
     * Its onClickListener is the activity.
     */
    inner class AudioListAdapter (val onClickListener : View.OnClickListener) : RecyclerView.Adapter<AudioListAdapter.AudioHolder>(){

        inner class AudioHolder(itemView: View?) : RecyclerView.ViewHolder(itemView){}
        var mlist: List<AffAudio> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioHolder {
            return AudioHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_audio_layout, parent, false))
        }

        override fun getItemCount(): Int {
            return mlist.size
        }

        override fun onBindViewHolder(holder: AudioHolder, position: Int) {
            val audio = mlist[position]
            // Rows are numbered from 1 for display.
            holder.itemView.txtCount.text = (position+1).toString()
            holder.itemView.txtTitle.text = audio.title
            // The same AffAudio is stored on the row and on its download button, because onClick
            // reads it from whichever view was tapped.
            holder.itemView.tag = audio
            holder.itemView.setOnClickListener(onClickListener)
            holder.itemView.btnDownload.tag=audio
            holder.itemView.btnDownload.setOnClickListener(onClickListener)
            // The DAO is queried on every bind, so the buttons always show the current download
            // state rather than a cached one.
            if(viewModel.affDatabase.dao.checkAff(audio.id) >0){
                holder.itemView.btnDelete.visibility= View.VISIBLE
                holder.itemView.btnDownload.visibility= View.GONE
            }else{
                holder.itemView.btnDelete.visibility= View.GONE
                holder.itemView.btnDownload.visibility= View.VISIBLE
            }
            // Deleting removes the database record and the file, but the item stays in the list.
            // Rebinding then shows its download button again.
            holder.itemView.btnDelete.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    alert("Are you sure delete this audio?") {
                        yesButton {
                            viewModel.affDatabase.dao.deleteAff(audio)
                            viewModel.myDownloader.deletefile(audio.audio)
                            notifyDataSetChanged()
                        }
                        noButton {}
                    }.show()
                }
            })
        }
    }

}
