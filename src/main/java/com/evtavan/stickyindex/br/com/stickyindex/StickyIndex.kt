package com.evtavan.stickyindex.br.com.stickyindex

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtavan.databinding.StickyIndexBinding
import com.evtavan.databinding.StickyRowDetailsBinding
import com.evtavan.stickyindex.br.com.stickyindex.model.Subscriber

/**
 * A column of letters, one row per row of the list it follows, kept at the same scroll position as
 * that list. Only the first row of each letter shows it; the letter of the top visible row stays
 * pinned in stickyIndex. Every scroll of the followed list is passed on to the subscribers.
 */
class StickyIndex : FrameLayout {

    private val binding = StickyIndexBinding.inflate(LayoutInflater.from(context), this)
    private val indexAdapter = IndexAdapter()
    private val subscribers = ArrayList<Subscriber>()
    private var followedList: RecyclerView? = null

    val stickyIndex: TextView = binding.stickyIndex
    val indexList: RecyclerView = binding.indexList

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            followList(recyclerView)
            for (subscriber in subscribers) {
                subscriber.update(dx, dy)
            }
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        indexList.layoutManager = LinearLayoutManager(context)
        indexList.adapter = indexAdapter
    }

    /**
     * One letter per row of the followed list, in the same order.
     */
    fun setDataSet(dataSet: CharArray) {
        indexAdapter.letters = dataSet
        indexAdapter.notifyDataSetChanged()
        stickyIndex.text = if (dataSet.isEmpty()) "" else dataSet[0].toString()
    }

    /**
     * Follows the given list instead of the previous one. Calling it again with the same list
     * does not add a second listener.
     */
    fun setOnScrollListener(recyclerView: RecyclerView?) {
        followedList?.removeOnScrollListener(scrollListener)
        followedList = recyclerView
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener)
            // The list may still be laying out new rows, so it is matched once that is done.
            recyclerView.post { followList(recyclerView) }
        }
    }

    fun subscribeForScrollListener(subscriber: Subscriber?) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber)
        }
    }

    /**
     * The column only mirrors the list, so touches on it fall through to the list beneath.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    private fun followList(recyclerView: RecyclerView) {
        if (recyclerView !== followedList) {
            return
        }
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || first >= indexAdapter.letters.size) {
            return
        }
        val row = manager.findViewByPosition(first) ?: return
        // Index rows take the height of the list's rows, so row i of both lines up.
        if (row.height > 0 && row.height != indexAdapter.rowHeight) {
            indexAdapter.rowHeight = row.height
            indexAdapter.notifyDataSetChanged()
        }
        (indexList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(first, row.top)
        stickyIndex.text = indexAdapter.letters[first].toString()
    }
}

private class IndexRow(val binding: StickyRowDetailsBinding) : RecyclerView.ViewHolder(binding.root)

private class IndexAdapter : RecyclerView.Adapter<IndexRow>() {

    var letters = CharArray(0)
    var rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexRow {
        return IndexRow(StickyRowDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: IndexRow, position: Int) {
        holder.binding.root.layoutParams.height = rowHeight
        // A letter is shown only where it starts, e.g. A, B, A, A shows A, B, A, blank.
        val starts = position == 0 || letters[position - 1] != letters[position]
        holder.binding.stickyRowIndex.text = if (starts) letters[position].toString() else ""
    }

    override fun getItemCount(): Int {
        return letters.size
    }
}
