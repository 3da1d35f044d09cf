/*
 * Feeds a list of musical intervals. init adds one interval row per IntervaloType value, in
 * declaration order, then inserts a numbered title row wherever the jump changes. getView inflates
 * a fresh view for each row, styling titles as centered headers and intervals as clickable names.
 * A click goes to intervalosAdapterDelegate when one is set; otherwise it opens IntervaloActivity.
 */
package com.evvavel.intervalosmusicales.ui.intervalos

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evvavel.intervalosmusicales.IntervaloActivity
import com.evvavel.intervalosmusicales.R
import com.evvavel.intervalosmusicales.ui.Intervalo
import com.evvavel.intervalosmusicales.ui.IntervaloType

class IntervalosAdapter(val context: Context) : BaseAdapter() {

    var intervalos: ArrayList<Content<Int, Intervalo>>? = null
    var intervalosAdapterDelegate: IntervalosAdapterDelegate? = null
    /**
     * Row height in pixels that getView applies; null keeps the height from the layout.
     */
    var rowHeight: Int? = null

    init {
        intervalos = arrayListOf()
        IntervaloType.values().forEach { intervaloType ->
            intervalos?.add(
                IntervalContent(
                    Intervalo(intervaloType)
                )
            )
        }
        // Must run after every interval is added, since the title positions are computed from the
        // finished list.
        insertSections()
    }

    // Inserts a title row before each group of intervals that share the same jump
    private fun insertSections() {
        var lastJumpSection = 0
        val sectionsIndexes = arrayListOf<Pair<Int, Int>>()
        intervalos?.forEachIndexed { itemIndex, item ->
            if (item is IntervalContent) {
                // Example: jumps 0,0,1,1,2 at indexes 0 to 4 record (2,2) and (4,3); only a change
                // from the previous jump records a title, so equal neighbouring jumps share one
                // section.
                if (item.interval.type.jump != lastJumpSection) {
                    lastJumpSection = item.interval.type.jump

                    sectionsIndexes.add(Pair(itemIndex, lastJumpSection + 1))
                }
            }
        }

        // Inserting from the last recorded index backwards keeps the earlier indexes valid,
        // because each insertion only shifts the rows after it.
        for (index in sectionsIndexes.indices.reversed()) {
            intervalos?.add(sectionsIndexes[index].first, Title(sectionsIndexes[index].second))
        }
    }

    override fun getCount(): Int = intervalos?.size ?: 0

    /**
     * The Title(0) fallback is used only when the list is null; an out-of-range position still
     * throws.
     */
    override fun getItem(position: Int): Content<Int, Intervalo> =
        intervalos?.get(position) ?: Title(0)

    override fun getItemId(position: Int): Long = 0

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.intervalo_item_list, null)
        val item = getItem(position)
        when (item) {
            is Title -> {
                itemView.findViewById<TextView>(R.id.intervaloName).apply {
                    // Shows the title number followed by a fixed suffix, so Title(3) reads "3as".
                    text = "${item.title}as"
                    itemView.isEnabled = false
                    textSize = 20f
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    setTextColor(ContextCompat.getColor(context, R.color.ic_pentagam_background))
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.purple_700))
                }
            }
            is IntervalContent -> {
                itemView.findViewById<TextView>(R.id.intervaloName).apply {
                    text = context.resources.getString(item.interval.type.nameId)
                    setTextColor(ContextCompat.getColor(context, R.color.purple_700))
                }
                itemView.setOnClickListener {
                    if (intervalosAdapterDelegate == null) {
                        val intent = Intent(context, IntervaloActivity::class.java)
                        intent.putExtra("interval", item.interval)
                        context.startActivity(intent)
                    } else {
                        intervalosAdapterDelegate?.intervaloSelected(item.interval)
                    }
                }
            }
        }
        // Only ConstraintLayout params are resized; any other params keep the layout's height.
        rowHeight?.let {
            (itemView.layoutParams as? ConstraintLayout.LayoutParams)?.height = it
        }
        return itemView
    }
}
