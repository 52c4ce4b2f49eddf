/*
 * Feeds a list-based side menu from menu models, reusing row views through a ViewHolder stored in
 * each view's tag. Each row shows its model's name and icon. The row at index 4 also shows an
 * unread-notification badge from the application database, and the row at index 6 is hidden once
 * the subscription preference is true. Row taps report the row index to the optional menu
 * listener.
 */
package com.evtavan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.model.LeftMenuModel

class SideMenuAdapter(
    private val context: Context,
    arrayList: ArrayList<LeftMenuModel>
) : BaseAdapter() {
    private var onMenuClickListner: OnMenuClickListner? = null
    fun setOnMenuClickListner(onMenuClickListner: OnMenuClickListner) {
        this.onMenuClickListner = onMenuClickListner
    }

    private val menuList: List<LeftMenuModel>
    private val mLayoutInflater: LayoutInflater

    init {
        mLayoutInflater = LayoutInflater.from(context)
        menuList = arrayList
    }

    override fun getCount(): Int {
        return menuList.size
    }

    override fun getItem(i: Int): Any {
        return menuList[i]
    }

    override fun getItemId(i: Int): Long {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0
    }

    inner class ViewHolder(view: View) {
        internal var tvName: TextView
        internal var imgIcon: ImageView
        internal var llItem: LinearLayout
        internal var tvNotificationCount: TextView

        init {
            tvName = view.findViewById(R.id.row_item_leftmenu_tv_name)
            imgIcon = view.findViewById(R.id.row_item_leftmenu_img_icon)
            llItem = view.findViewById(R.id.row_item_leftmenu_ll_item)
            tvNotificationCount = view.findViewById(R.id.tvBadge)
        }
    }

    override fun getView(i: Int, view: View?, viewgroup: ViewGroup): View {
        val holder: ViewHolder
        val leftMenuModel = menuList[i]
        var convertView: View? = view
        // A row is inflated and given a new holder only when no view is offered for reuse;
        // otherwise the holder is read back from the tag set below.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.row_item_leftmenu, viewgroup, false)!!
            holder = ViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        holder.tvName.text = leftMenuModel.name
        holder.imgIcon.setImageResource(leftMenuModel.icon)
        // The database is queried on every getView for index 4, and a count of zero or less hides
        // the badge; for example, 3 unread shows "3".
        if (i == 4) {
            val unReadNotificationCount =
                SosApplication.instance.databaseHelper.getGetUnReadNotificationCount()
            if (unReadNotificationCount > 0) {
                holder.tvNotificationCount.visibility = View.VISIBLE
                holder.tvNotificationCount.text = unReadNotificationCount.toString()
            } else holder.tvNotificationCount.visibility = View.GONE
        } else holder.tvNotificationCount.visibility = View.GONE

        if (i == 6) {
            // With the flag unset or false the row is shown, and with it true the whole item
            // layout is hidden.
            if (!SharedPreferenceHelper.getPrefBoolean("PREF_SUBSCRIPTION", false))
                holder.llItem.visibility = View.VISIBLE
            else
                holder.llItem.visibility = View.GONE
        } else {
            holder.llItem.visibility = View.VISIBLE
        }

        // The listener receives the list index, not a menu id.
        holder.llItem.setOnClickListener { onMenuClickListner?.onMenuClick(i) }
        return convertView
    }

    interface OnMenuClickListner {
        fun onMenuClick(id: Int)
    }
}
