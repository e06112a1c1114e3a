/*
 * Shows one category's affirmations as swipeable pages. It starts at the position passed in the
 * intent and lets the user open the recording screen for the page in view. onCreate reads "pos"
 * and "catid", loads that category's affirmations through the view model's dao, and wraps each one
 * in a fragment for a FragmentPagerAdapter. mCurrentPos starts from the intent, follows page
 * selections, and is read by the record button to index the list the fragments were built from.
 * Ads load at creation, and an interstitial may show on back.
 */
package com.dranedor.loaaffirmation

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity

import com.dranedor.loaaffirmation.di.MyFactory

import java.util.Random

import kotlinx.android.synthetic.main.activity_affiramtion_details.*
import org.jetbrains.anko.startActivity

class AffiramtionDetailsActivity : AppCompatActivity() {
    /**
     * Kept in the same order as the loaded affirmations, so a pager index also indexes lstAffirms.
     */
    var mListFragment: MutableList<Fragment> = mutableListOf()
    /**
     * Index of the page in view, kept current by onPageSelected so the record button picks the
     * matching item.
     */
    var mCurrentPos =0
    private lateinit var viewModel: MyViewModel
    override fun onBackPressed() {
        super.onBackPressed()
        // nextInt(10) yields 0 to 9 and only 7, 8 or 9 pass, so roughly three back presses in ten
        // show an interstitial.
        if (Random().nextInt(10)>6) viewModel.myUtils.showInterstitial()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_affiramtion_details)

        // Missing extras fall back to 0 for both the position and the category id.
        mCurrentPos = intent.getIntExtra("pos",0)
        val catid = intent.getIntExtra("catid",0)

        viewModel = ViewModelProviders.of(this, MyFactory(application as MyApp)).get(MyViewModel::class.java)
        val lstAffirms = viewModel.myDatabase.dao.getAffirmation(catid)
        lstAffirms.forEach { mListFragment.add(AffirmationFragment.newInstance(it.title, it.content)) }

        val fm = supportFragmentManager
        // The adapter is attached before the list is set, and the setter's notifyDataSetChanged
        // makes the pager re-read the count.
        AffirmationAdapter(fm).also {
            viewPager.adapter = it
            it.listFragment = mListFragment
        }
        // Set after the adapter holds its pages so the requested index exists to jump to.
        viewPager.currentItem = mCurrentPos
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                mCurrentPos = position
            }

        })

        // Record the affirmation of the page currently shown
        btnRecord.setOnClickListener {
            // Relies on lstAffirms and mListFragment sharing order, so the item matches the
            // visible page.
            startActivity<RecordAfirmationActivity>(
                "item" to lstAffirms[mCurrentPos]
            )
        }

        viewModel.myUtils.loadBanner(advLayout)
        viewModel.myUtils.loadInterstitialAd(this)
    }

    /**
     * Serves the fragments it is given rather than building them, and its count follows whichever
     * list was assigned last.
     */
    class AffirmationAdapter(fm: FragmentManager?): FragmentPagerAdapter(fm){
        var listFragment: List<Fragment> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItem(position: Int): Fragment {
            return listFragment[position]
        }

        override fun getCount(): Int = listFragment.count()
    }


}
