package com.evtavan.nativecontact.layout

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtavan.databinding.FastscrollerBinding
import com.evtavan.stickyindex.br.com.stickyindex.model.Subscriber
import kotlin.math.roundToInt

/**
 * A handle along the list's edge. Dragging it scrolls the list to the same share of its rows and
 * shows the letter of the row reached in a bubble beside the handle. When the list scrolls by
 * itself, the StickyIndex it subscribes to moves the handle along.
 */
class FastScroller : LinearLayout, Subscriber {

    private val binding = FastscrollerBinding.inflate(LayoutInflater.from(context), this)
    private var recyclerView: RecyclerView? = null
    private var stickyIndex: TextView? = null
    private var isDragging = false
    private var isHidden = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        orientation = HORIZONTAL
    }

    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        // Places the handle once the list has laid out its rows.
        recyclerView?.post { update(0, 0) }
    }

    /**
     * The pinned letter of the index, set to the bubble's letter while dragging.
     */
    fun setStickyIndex(stickyIndex: TextView) {
        this.stickyIndex = stickyIndex
    }

    fun hideShowFastScroller(hide: Boolean) {
        isHidden = hide
        isDragging = false
        binding.fastscrollerHandle.visibility = if (hide) View.INVISIBLE else View.VISIBLE
        binding.fastscrollerBubble.visibility = View.INVISIBLE
    }

    override fun update(dx: Int, dy: Int) {
        val list = recyclerView ?: return
        // While dragging, the handle follows the finger instead.
        if (isDragging) {
            return
        }
        val range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent()
        moveHandle(if (range > 0) list.computeVerticalScrollOffset().toFloat() / range else 0f)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handle = binding.fastscrollerHandle
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only a press near the handle's column starts a drag; others reach the list below.
                if (isHidden || event.x < handle.x - handle.width) {
                    return false
                }
                isDragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
                binding.fastscrollerBubble.visibility = View.VISIBLE
                scrollListTo(event.y)
                return true
            }
            MotionEvent.ACTION_MOVE -> if (isDragging) {
                scrollListTo(event.y)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (isDragging) {
                isDragging = false
                binding.fastscrollerBubble.visibility = View.INVISIBLE
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun scrollListTo(y: Float) {
        val list = recyclerView ?: return
        val adapter = list.adapter ?: return
        if (adapter.itemCount == 0 || height == 0) {
            return
        }
        val share = (y / height).coerceIn(0f, 1f)
        val position = (share * (adapter.itemCount - 1)).roundToInt()
        val manager = list.layoutManager
        if (manager is LinearLayoutManager) {
            manager.scrollToPositionWithOffset(position, 0)
        } else {
            list.scrollToPosition(position)
        }
        moveHandle(share)
        if (adapter is TextGetter) {
            val letter = adapter.getTextFromAdapter(position)
            binding.fastscrollerBubble.text = letter
            stickyIndex?.text = letter
        }
    }

    /**
     * Puts the handle at the given share (0 top, 1 bottom) of the height, with the bubble centred
     * on it as far as the view allows.
     */
    private fun moveHandle(share: Float) {
        val handle = binding.fastscrollerHandle
        val bubble = binding.fastscrollerBubble
        handle.y = share * (height - handle.height).coerceAtLeast(0)
        val bubbleMax = (height - bubble.height).coerceAtLeast(0).toFloat()
        bubble.y = (handle.y + (handle.height - bubble.height) / 2f).coerceIn(0f, bubbleMax)
    }
}
