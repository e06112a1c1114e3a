/*
 * Shows a swipeable pager of photos, one page per entry of the list carried in the launching
 * intent, opening at the position that came with it. Each page is a PhotoFragment given that
 * entry's quotes string. The record button joins the view model's photolink prefix with the
 * current page's quotes and opens RecordPhotoActivity with that link.
 */
package com.dranedor.loaaffirmation

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.app.AppCompatActivity

import com.dranedor.loaaffirmation.di.MyFactory
import com.dranedor.loaaffirmation.entities.AffPhoto

import kotlinx.android.synthetic.main.activity_photo_detail.*

import org.jetbrains.anko.startActivity

class PhotoDetailActivity : AppCompatActivity() {

    lateinit var photoList: List<AffPhoto>
    private lateinit var adapter: MyPagerAdapter
    var mListFragment: MutableList<Fragment> = mutableListOf()

    private lateinit var viewmodel: MyViewModel
    var mCurrentPos: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_detail)
        // The "data" extra supplies both the list and the starting index.
        val data = intent.getParcelableExtra<data>("data")
        photoList = data.list
        mCurrentPos = data.pos

        adapter = MyPagerAdapter(supportFragmentManager)
        viewmodel = ViewModelProviders.of(this, MyFactory(application as MyApp)).get(MyViewModel::class.java)

        viewmodel.myUtils.loadBanner(findViewById(R.id.advLayout))
        // Builds one fragment per photo, in list order, so pager page i shows photoList[i]. The
        // record button depends on this match.
        photoList.forEach { mListFragment.add(PhotoFragment.newInstance(it.quotes, "")) }
        adapter.mlist = mListFragment
        viewPager.adapter = adapter
        // The start page is set after the adapter is attached; with pos 3 and five photos the
        // pager opens on the fourth page.
        viewPager.currentItem = mCurrentPos
        btnRecord.setOnClickListener {
            // The current pager index picks the photo, so on page 2 the link is photolink plus
            // photoList[2].quotes.
            val link = viewmodel.myUtils.photolink + photoList[viewPager.currentItem].quotes
            startActivity<RecordPhotoActivity>("url" to link)
        }
    }

    /**
     * Serves a ready-made list of fragments, and getItem returns the stored fragment at that
     * index.
     */
    class MyPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {
        var mlist: List<Fragment> = emptyList()
            set(value) {
                // Notifying after the swap makes an attached pager re-read getCount.
                field = value
                notifyDataSetChanged()
            }

        override fun getItem(position: Int): Fragment {
            return mlist[position]
        }

        override fun getCount(): Int {
            return mlist.size
        }


    }
}
