/*
 * Lists every category from the view model's database in a vertical RecyclerView, and tapping one
 * opens AffirmationListActivity for it. The activity passes itself to CategoryAdapter as the row
 * click listener. The adapter stores each row's Category in the view's tag, and onClick reads it
 * back and sends it under the "cat" extra. The view model comes from a MyFactory built on the
 * application cast to MyApp.
 */
package com.dranedor.loaaffirmation

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.arch.lifecycle.ViewModelProviders
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.dranedor.loaaffirmation.di.MyFactory
import com.dranedor.loaaffirmation.entities.Category
import com.dranedor.loaaffirmation.entities.MyItem

import kotlinx.android.synthetic.main.activity_list.*

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import org.jetbrains.anko.startActivity

class CategoryActivity : AppCompatActivity(), AnkoLogger, View.OnClickListener {
    override fun onClick(v: View?) {
        // This depends on the adapter having set the row's tag to its Category; a view with any
        // other tag makes this cast throw.
        val myCat = v?.tag as Category
        startActivity<AffirmationListActivity>("cat" to myCat)
    }

    companion object {
        lateinit var myItem: MyItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        setSupportActionBar(toolbar)

        val viewModel = ViewModelProviders.of(this, MyFactory(application as MyApp))
            .get(MyViewModel::class.java)

        fab.setOnClickListener { view ->
            Snackbar.make(view, viewModel.myUtils.hello(), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
        }


        var items = viewModel.myDatabase.dao.getAllCategories()
        // items[0] throws IndexOutOfBoundsException when the query returns no categories, so this
        // screen needs at least one category row.
        info { "total items is " + items.size + " \nfirst item with title: " + items[0].title }

        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.setHasFixedSize(true)

        val adapter = CategoryAdapter(this, this)
        // The mlist setter calls notifyDataSetChanged, so the rows show as soon as the adapter is
        // attached on the next line.
        adapter.mlist = items
        recycleView.adapter = adapter

        viewModel.myUtils.loadBanner(advLayout)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        return when (item.itemId) {
            R.id.action_settings -> {
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
