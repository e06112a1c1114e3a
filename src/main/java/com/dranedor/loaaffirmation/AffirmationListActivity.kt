/*
 * Lists the affirmations of the Category passed under "cat" and opens the swipeable detail screen
 * at the tapped row. onCreate titles the screen with the category, loads its affirmations through
 * the view model's dao, and gives them to AffirmationListAdapter with this activity as the row
 * click listener. onClick reads the row position from the tag the adapter set and forwards it with
 * the category id. The detail screen then reloads the same list and opens at that index. Ads load
 * at creation, and back may show an interstitial.
 */
package com.dranedor.loaaffirmation

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.dranedor.loaaffirmation.di.MyFactory
import com.dranedor.loaaffirmation.entities.Category

import java.util.Random

import kotlinx.android.synthetic.main.activity_list.*
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity

class AffirmationListActivity : AppCompatActivity(), AnkoLogger, View.OnClickListener {

    private lateinit var myViewModel: MyViewModel
    private lateinit var cat: Category
    override fun onClick(v: View?) {

        // The tag holds the row position written in onBindViewHolder, and the cast expects every
        // clicked view to come from that adapter.
        val pos = v?.tag as Int
        startActivity<AffiramtionDetailsActivity>(
            "pos" to pos,
            "catid" to cat.id
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        setSupportActionBar(toolbar)


        myViewModel = ViewModelProviders.of(this, MyFactory(application as MyApp)).get(
            MyViewModel::class.java)

        fab.setOnClickListener { view ->
            Snackbar.make(view, myViewModel.myUtils.hello(), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
        }

        // Requires a Serializable Category under the "cat" extra.
        cat = intent.getSerializableExtra("cat") as Category
        title = cat.title
        // The detail screen runs the same dao query with cat.id, so row positions line up between
        // both screens.
        val lst =  myViewModel.myDatabase.dao.getAffirmation(cat.id)

        // set adapter
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.setHasFixedSize(true) /* Make it true if the size of RecyclerView doesn't change */
        // This activity serves as both the context and the shared row click listener.
        recycleView.adapter = AffirmationListAdapter(this,this).also {adapter ->
            adapter.mlist = lst
        }


        myViewModel.myUtils.loadBanner(advLayout)
        myViewModel.myUtils.loadInterstitialAd(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu is inflated here, so true only lets an empty options menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        return when (item.itemId) {
            R.id.action_settings -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Same odds as the detail screen: 7, 8 or 9 out of 0 to 9 shows the interstitial.
        if (Random().nextInt(10)>6) myViewModel.myUtils.showInterstitial()
    }
}
