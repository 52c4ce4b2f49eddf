package com.evtavan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.evtavan.databinding.ItemWearImageBinding
import com.evtavan.model.WearImageModel

/**
 * Pager of the watch-pairing steps: one page per item, showing its picture with its text below.
 */
class WearImageSliderAdapter(
    private val context: Context,
    private val items: ArrayList<WearImageModel>
) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key.
        return view == `object`
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemWearImageBinding.inflate(LayoutInflater.from(context), container, false)
        binding.imgImage.setImageResource(items[position].wearImage)
        binding.tvStepIndex.text = items[position].title
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
