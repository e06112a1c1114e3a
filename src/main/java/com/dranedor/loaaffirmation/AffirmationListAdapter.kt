/*
 * Binds affirmation items into numbered rows of item_layout for a RecyclerView. Assigning mlist
 * replaces the whole list and refreshes every row. Each bound row stores its position in its tag
 * and uses the single click listener from the caller, which reads that tag to tell which row was
 * tapped.
 */
package com.dranedor.loaaffirmation

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dranedor.loaaffirmation.entities.AffirmationItem

import kotlinx.android.synthetic.main.item_layout.view.*

class AffirmationListAdapter(
    val context: Context,
    val onClickListener: View.OnClickListener
) : RecyclerView.Adapter<AffirmationListAdapter.MyViewholder>(){
    var mlist: List<AffirmationItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewholder {
        return MyViewholder(
            LayoutInflater.from(
                context
            ).inflate(R.layout.item_layout, parent, false)
        )
    }

    override fun getItemCount(): Int = mlist.count()

    override fun onBindViewHolder(holder: MyViewholder, position: Int) {
        val cur = mlist[position]
        // Rows are numbered from 1, so position 0 shows "1".
        holder.itemView.txtCount.text = (position+1).toString()
        // Keeps only the text after the last '.'. For "3.Be calm", lastIndexOf gives 1 and "Be
        // calm" shows. With no dot, lastIndexOf gives -1, so the whole title shows.
        holder.itemView.txtTitle.text = cur.title.substring(cur.title.lastIndexOf(".")+1, cur.title.length )
        // Rewritten on every bind because recycled views move between positions.
        holder.itemView.tag=position
        holder.itemView.setOnClickListener(onClickListener)
    }
    inner class MyViewholder(itemView: View?) : RecyclerView.ViewHolder(itemView)
}
