/*
 * Supplies ViewPager pages, one per image resource in the array, each inflated from
 * item_powerbutton_helper with its image and a step label. A page is added to the container when
 * the pager creates it and removed when the pager drops it.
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

class PowerHelpAdapter(
    private val context: Context,
    private val images: Array<Int>
) : PagerAdapter() {
    private lateinit var layoutInflater: LayoutInflater

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the inflated view itself as the key, so a page matches its key
        // only when both are the same view.
        return view == `object`
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View =
            layoutInflater.inflate(R.layout.item_powerbutton_helper, container, false)
        val imageView: ImageView = view.findViewById(R.id.imgImage)
        val tvStepIndex: TextView = view.findViewById(R.id.tvStepIndex)
        imageView.setImageResource(images[position])
        // Position 0 is shown as step 1, and the number goes into the step format string as text.
        tvStepIndex.text = context.getString(R.string.step, (position + 1).toString())
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
