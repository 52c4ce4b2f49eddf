/*
 * Builds ViewPager pages from a list of pairs, each page inflated from item_quickaccess_helper. A
 * page shows the pair's first value as an image resource and its second as its caption text. Pages
 * are added to the container on creation and removed on destruction, and the inflated view serves
 * as the page key.
 */
package com.evtavan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.evtavan.R

class QuickAccessHelpAdapter(
    private val context: Context,
    private val items: List<Pair<Int, String>>
) : PagerAdapter() {
    private lateinit var layoutInflater: LayoutInflater

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The inflater is fetched again for every page, so the lateinit field is always set before
        // it is used here.
        layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View =
            layoutInflater.inflate(R.layout.item_quickaccess_helper, container, false)
        val imageView: ImageView = view.findViewById(R.id.imgImage)
        val tvStepIndex: TextView = view.findViewById(R.id.tvStepIndex)
        // The position must be a valid index into the list, and the caption is shown exactly as
        // given, with no step numbering.
        imageView.setImageResource(items[position].first)
        tvStepIndex.text = items[position].second
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
