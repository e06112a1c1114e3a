/*
 * Turns a Category list into item_layout rows, each with a 1-based counter and the title after its
 * first dot. Each row view carries its Category as its tag and the shared listener, so a click
 * hands the Category to whoever supplied the listener. Assigning mlist redraws every row.
 */
package com.dranedor.loaaffirmation

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dranedor.loaaffirmation.entities.Category

import kotlinx.android.synthetic.main.item_layout.view.*

class CategoryAdapter(val context: Context, val onClickListener: View.OnClickListener) :
    RecyclerView.Adapter<CategoryAdapter.MyViewholder>() {
    var mlist = listOf<Category>()

        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewholder {
        return MyViewholder(LayoutInflater.from(this.context).inflate(R.layout.item_layout, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewholder, position: Int) {
        val item = mlist[position]
        // The counter is 1-based: position 0 shows "1" and position 4 shows "5".
        holder.itemView.txtCount.text = (position + 1).toString()
        // Show the title without its leading number prefix ("1.Title" -> "Title")
        var start = item.title.indexOf(".") + 1
        var end = item.title.length

        // For "3.Peace", start is 2 and the row shows "Peace". A title with no dot gives indexOf
        // -1, so start is 0 and the full title shows.
        holder.itemView.txtTitle.text = item.title.substring(start, end)
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(onClickListener)

    }

    inner class MyViewholder(itemView: View?) : RecyclerView.ViewHolder(itemView)


    override fun getItemCount(): Int {
        return mlist.size
    }


}
