/*
 * Supplies ViewPager pages by inflating the layout resource at each position of layouts, so the
 * page count equals the array length. The inflated view is itself the key object the pager tracks.
 * A tap on a page's tvSeeVideo text reports that page's position to the OnVideoClickListner.
 */
package me.renvavan.onboardingfreebi.view.adapter

import android.content.Context
import android.os.Build
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.evtavan.R

class SliderAdapter(
    private val context: Context,
    private val layouts: Array<Int>, private val listner: OnVideoClickListner
) : PagerAdapter() {

    private lateinit var layoutInflater: LayoutInflater

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated unattached because instantiateItem must add the page to the container itself,
        // which addView does below; the parent only supplies layout params.
        val view = layoutInflater.inflate(layouts[position], container, false)
        val desTV = view.findViewById<TextView>(R.id.descTV)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            desTV.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
        }

        // In a layout without tvSeeVideo, findViewById returns null and setting the listener
        // throws; the catch lets that page still be added.
        try {
            val tvSeeVideo = view.findViewById<TextView>(R.id.tvSeeVideo)
            tvSeeVideo.setOnClickListener(View.OnClickListener {
                listner.onClick(position)
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        container.addView(view)

        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return layouts.size
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        container.removeView(view)
    }

    interface OnVideoClickListner {
        fun onClick(position: Int)
    }

}
