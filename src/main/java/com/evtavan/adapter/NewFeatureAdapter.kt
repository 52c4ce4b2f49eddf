/*
 * Builds the pages of a ViewPager that shows feature screens. Positions 0, 1 and 2 each inflate
 * their own layout, add it to the container and return it as the page key. Every page has a
 * continue button and a close image. Their taps pass the page position to the
 * onNewFeatureItemClickListner set through setOnItemClickListner, and with no listener set they
 * are ignored. The caller supplies the page count, and only positions 0 to 2 have a layout here.
 */
package com.evtavan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.evtavan.R
import java.util.Objects

class NewFeatureAdapter (private val context: Context, private val count: Int): PagerAdapter()
{
    /**
     * Assigned at the start of each instantiateItem call, which is the only place it is read.
     */
    private lateinit var layoutInflater:LayoutInflater
    private var mOnItemClickListner: onNewFeatureItemClickListner?=null

    fun setOnItemClickListner(onItemClickListner: onNewFeatureItemClickListner)
    {
        mOnItemClickListner = onItemClickListner
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so an equality check is
        // enough to pair them.
        return view == `object`
    }

    override fun getCount(): Int {
        return count
    }


    override fun instantiateItem(container: ViewGroup, position: Int): View {
        // Example: a count of 3 gives pages 0, 1 and 2, which show the wear, location sharing and
        // conference layouts in that order.
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        when (position) {
            0 -> {
                val view = layoutInflater.inflate(R.layout.layout_wear, container, false)
                val imgClose: ImageView = view.findViewById(R.id.imgCloseWear)
                val btnContinue: Button = view.findViewById(R.id.btnContinueWearApp)
                btnContinue.setOnClickListener {
                    // The position sent back lets one listener tell which page's button was
                    // tapped.
                    mOnItemClickListner?.onContinueButtonClick(position)
                }
                imgClose.setOnClickListener {
                    mOnItemClickListner?.onCloseButtonClick(position)
                }
                container.addView(view)
                return view
            }
            1 -> {
                val view2 = layoutInflater.inflate(R.layout.layout_location_sharing, container, false)
                val imgClose: ImageView = view2.findViewById(R.id.imgCloseLiveLocation)
                val btnContinue: Button = view2.findViewById(R.id.btnContinueLiveLocation)
                btnContinue.setOnClickListener {
                    mOnItemClickListner?.onContinueButtonClick(position)
                }
                imgClose.setOnClickListener {
                    mOnItemClickListner?.onCloseButtonClick(position)
                }
                container.addView(view2)
                return view2
            }
            2 -> {
                layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view3 = layoutInflater.inflate(R.layout.layout_conference, container, false)
                val imgClose: ImageView = view3.findViewById(R.id.imgCloseConference)
                val btnContinue: Button = view3.findViewById(R.id.btnContinueConference)
                btnContinue.setOnClickListener {
                    mOnItemClickListner?.onContinueButtonClick(position)
                }
                imgClose.setOnClickListener {
                    mOnItemClickListner?.onCloseButtonClick(position)
                }
                container.addView(view3)
                return view3
            }
        }
        return Objects.requireNonNull(null)!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key object is the view added in instantiateItem, so it can be cast back and removed
        // directly.
        container.removeView(`object` as View)
    }

    /**
     * Both callbacks receive the page position, 0 to 2, of the control that was tapped.
     */
    interface onNewFeatureItemClickListner
    {
        fun onContinueButtonClick(position: Int)
        fun onCloseButtonClick(position: Int)
    }
}
