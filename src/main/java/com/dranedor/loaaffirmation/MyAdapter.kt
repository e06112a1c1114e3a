/*
 * Binds a list of MyItem records to item_layout rows, each showing a 1-based counter and the
 * record's title. Assigning mlist replaces the data and redraws the list. Each row keeps its
 * MyItem in the view tag and gets the one listener passed in, so the listener can find the tapped
 * record from the view alone.
 */
package com.dranedor.loaaffirmation

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dranedor.loaaffirmation.entities.MyItem
import kotlinx.android.synthetic.main.item_layout.view.*

class MyAdapter(val context: Context, val onClickListener: View.OnClickListener ) : RecyclerView.Adapter<MyAdapter.MyViewholder> () {

    // Starts empty, so getItemCount returns 0 until a list is assigned.
    var mlist: List<MyItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return mlist.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewholder {
        return MyViewholder(
                LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewholder, position: Int) {

        var myItem = mlist[position]
        //set counter
        holder.itemView.txtCount.text = (position + 1).toString()

        //set title
        holder.itemView.txtTitle.text = myItem.title
        // This is set on every bind because a recycled view shows a new item. Without it, a tap
        // would report the item the view held before.
        holder.itemView.tag = myItem
        holder.itemView.setOnClickListener(onClickListener)
    }

    inner class MyViewholder (itemView: View?): RecyclerView.ViewHolder(itemView){

    }
}
