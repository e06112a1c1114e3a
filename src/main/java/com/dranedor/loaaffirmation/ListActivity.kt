/*
 * Lists every record returned by myDatabase.dao.getAll, opens DetailsActivity for a tapped record,
 * and shows ads. onCreate hands the rows to MyAdapter and registers this activity as the click
 * listener the adapter attaches to each row. onClick then reads the record back from the tapped
 * row's tag. The same view model's myUtils loads a banner and an interstitial ad, and
 * onBackPressed sometimes shows the interstitial.
 */
package com.dranedor.loaaffirmation

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.dranedor.loaaffirmation.di.MyFactory
import com.dranedor.loaaffirmation.entities.MyItem
import java.util.Random
import kotlinx.android.synthetic.main.activity_list.*
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity

class ListActivity : AppCompatActivity(), AnkoLogger, View.OnClickListener {

    private lateinit var myViewModel: MyViewModel

    override fun onClick(v: View?) {
        // MyAdapter stores each row's MyItem in the row's tag, so the cast holds for the rows it
        // binds; the record goes into the intent extras under the key "item".
        startActivity<DetailsActivity>("item" to v?.tag as MyItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        setSupportActionBar(toolbar)
        myViewModel = ViewModelProviders.of(this,MyFactory(application as MyApp)).get(MyViewModel::class.java)

        fab.setOnClickListener { view ->
            Snackbar.make(view, myViewModel.myUtils.hello(), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show()
        }

        // The result is used right away for its size and first element, so getAll returns the
        // whole list here on the main thread before the list is shown.
        var data =  myViewModel.myDatabase.dao.getAll()
        // The message is built only when INFO logging is enabled for the AnkoLogger tag.
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "total items is ${data.size} \n" +
                    "first item with title: ${data[0].title}")
        }

        recycleView.layoutManager =  LinearLayoutManager(this)
        recycleView.setHasFixedSize(true)

        val adapter = MyAdapter(this, onClickListener = this)

        // Assigning mlist calls notifyDataSetChanged, so the list is drawn from this data.
        adapter.mlist = data
        recycleView.adapter = adapter

        myViewModel.myUtils.loadBanner(advLayout)

        // This runs in onCreate, before onBackPressed can call showInterstitial.
        myViewModel.myUtils.loadInterstitialAd(this)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        return when (item.itemId) {
            R.id.action_settings -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        lateinit var myItem: MyItem
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // nextInt(10) returns 0 to 9 and only 7, 8 and 9 pass, so about three of every ten back
        // presses ask for the interstitial. super.onBackPressed has already run by then, so the
        // activity is already finishing.
        val r = Random().nextInt(10)
        if(r > 6) {
            myViewModel.myUtils.showInterstitial()
        }

    }
}
