/*
 * Lists photos fetched from the server and opens PhotoDetailActivity at the tapped one. onCreate
 * gets MyViewModel through MyFactory, puts PhotoListAdapter in the RecyclerView, requests page 0
 * and adds a banner to advLayout. The result replaces the adapter's list. Each bound row loads its
 * image with Picasso and keeps its position in its tag. The activity is the one click listener for
 * all rows, and onClick passes the tagged position and the whole list as the "data" extra.
 */
package com.dranedor.loaaffirmation

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dranedor.loaaffirmation.di.MyFactory
import com.dranedor.loaaffirmation.entities.AffPhoto
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_photo.*

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import org.jetbrains.anko.startActivity

/**
 * Lists the server's photos; a tap opens PhotoDetailActivity at that photo.
 */
class PhotoActivity : AppCompatActivity(), View.OnClickListener, AnkoLogger {

    /**
     * Assigned in onCreate; the adapter reads it while binding rows to get the photo link.
     */
    private lateinit var viewModel: MyViewModel
    private lateinit var adapter: PhotoListAdapter

    override fun onClick(v: View?) {
        // Rows carry their position in the view tag, set in onBindViewHolder.
        startActivity<PhotoDetailActivity>("data" to data(v?.tag as Int, adapter.mlist))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo)
        viewModel = ViewModelProviders.of(this, MyFactory(application as MyApp))[MyViewModel::class.java]
        adapter = PhotoListAdapter(this)
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = adapter
        // Only page 0 is requested. A result replaces the list rather than extending it.
        loaddata(0)
        viewModel.myUtils.loadBanner(advLayout)
    }

    @SuppressLint("CheckResult")
    private fun loaddata(page: Int) {
        // subscribeOn runs the request on the io scheduler, and observeOn delivers the result on
        // the main thread, where the adapter updates its views.
        viewModel.myApi.affInterface.getphotoaffirmation(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(Consumer {
                    adapter.mlist = it
                }, Consumer {
                    // A failure is only logged. The list keeps what it had, which is empty on the
                    // first load, and nothing retries.
                    info { "photos failed to load: $it" }
                })
    }

    inner class PhotoListAdapter(val onClickListener: View.OnClickListener) : RecyclerView.Adapter<PhotoListAdapter.PhotoHolder>() {

        inner class PhotoHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

        var mlist: List<AffPhoto> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
            return PhotoHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false))
        }

        override fun getItemCount(): Int = mlist.size

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            // The URL is photolink followed by the item's quotes field: a link ending in "photos/"
            // and quotes "ocean.png" give ".../photos/ocean.png". The root of item_photo must be
            // an ImageView for the cast.
            Picasso.get().load(viewModel.myUtils.photolink + mlist[position].quotes).into(holder.itemView as ImageView)
            // Set again on every bind because holders are recycled across positions, and onClick
            // reads this tag.
            holder.itemView.tag = position
            holder.itemView.setOnClickListener(onClickListener)
        }
    }
}
