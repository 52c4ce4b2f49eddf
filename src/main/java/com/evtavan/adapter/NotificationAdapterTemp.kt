/*
 * Displays stored notifications. Each row is coloured by its type, and an arrow is shown only for
 * types that lead somewhere; taps on those rows are passed to a listener. onBindViewHolder sets
 * the colours, the arrow visibility, the title and the formatted time. Its click handler then
 * reads the arrow's visibility to decide whether to call the listener. updateListView refills the
 * list given to the constructor. removeAt deletes a notification and its detail rows from the app
 * database before dropping the entry from the list. Taps are reported only after setListner has
 * been called.
 */
package com.evtavan.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.SosApplication.Companion.getInstance
import com.evtavan.common.Utils
import com.evtavan.model.NotificationModel

/**
 * notificationList is changed in place by updateListView and removeAt, so the list object the
 * caller passed in is the one that changes.
 */
class NotificationAdapterTemp(
    private val mContext: Context,
    private val notificationList: ArrayList<NotificationModel>
) : RecyclerView.Adapter<NotificationAdapterTemp.DataObjectHolder>() {
    private var sClickListener: SingleClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataObjectHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_fragment_notification, parent, false)
        return DataObjectHolder(v)
    }

    interface SingleClickListener {
        fun onCallItemClickListener(position: Int)
    }

    override fun onBindViewHolder(
        holder: DataObjectHolder,
        position: Int
    ) {
        // A null or empty type gets grey colours and no arrow. The type check further down hides
        // the arrow again, since no listed type matches.
        if (TextUtils.isEmpty(notificationList[position].getType())) {
            holder.rlmain.setBackgroundColor(
                ContextCompat.getColor(
                    mContext, R.color.light_grey_color
                )
            )
            holder.flFrame.setBackgroundColor(
                ContextCompat.getColor(
                    mContext, R.color.dark_grey
                )
            )
            holder.icView.visibility = View.GONE
        } else if (notificationList[position].getType().equals("info", ignoreCase = true)) {
            // The type "info", in any letter case, gets the same grey colours, and its arrow is
            // left to the later check.
            holder.rlmain.setBackgroundColor(
                ContextCompat.getColor(
                    mContext, R.color.light_grey_color
                )
            )
            holder.flFrame.setBackgroundColor(
                ContextCompat.getColor(
                    mContext, R.color.dark_grey
                )
            )
        } else {
            // Every other type, including the arrow types below, is drawn in blue.
            holder.rlmain.setBackgroundColor(
                ContextCompat.getColor(
                    mContext, R.color.light_blue_color
                )
            )
            holder.flFrame.setBackgroundColor(
                ContextCompat.getColor(
                    mContext, R.color.dark_blue
                )
            )
        }
        // Only these notification types open a detail screen, so only they show the arrow
        if (notificationList[position].getType() == "sos_help"
            || notificationList[position].getType() == "sos_take_ownership"
            || notificationList[position].getType() == "sos_take_ownership_by_member"
            || notificationList[position].getType() == "sos_help_resend_to_all"
            || notificationList[position].getType() == "checkin"
            || notificationList[position].getType() == "upgrade"
            || notificationList[position].getType() == "sos_zero_alert"
            || notificationList[position].getType() == "Lapsed"
            || notificationList[position].getType() == "test-yourself"
            || notificationList[position].getType() == "alert"
            || notificationList[position].getType() == "zerososcontacts"
            || notificationList[position].getType() == "timer"
            || notificationList[position].getType() == "check-in"
            || notificationList[position].getType() == "setting"
            || notificationList[position].getType() == "linkAlexaNotifications"
            || notificationList[position].getType() == "video_conference"
            || notificationList[position].getType() == "location_sharing"
            || notificationList[position].getType() == "my_details"
            || notificationList[position].getType() == "autocall_emergency"
            || notificationList[position].getType() == "voice_interaction"
            || notificationList[position].getType() == "ask_question"
            || notificationList[position].getType() == "tell_a_friend"
            || notificationList[position].getType() == "bsl999"
        ) {
            // This match is exact and case-sensitive, unlike the "info" check, so "Checkin" or
            // "ALERT" gets no arrow and no click.
            holder.icView.visibility = View.VISIBLE
        } else {
            holder.icView.visibility = View.GONE
        }

        holder.tvTitle.text = notificationList[position].getTitle()
        // getDatetime must be non-null and parse as a whole number. Otherwise the !! or toLong
        // throws before the row is filled.
        holder.tvdatetime.text =
            Utils.getNotificationDateTime(notificationList[position].getDatetime()!!.toLong())

        holder.rlmain.setOnClickListener {
            // The arrow's visibility acts as the click gate, so only the listed types ever reach
            // the listener.
            if (holder.icView.visibility == View.VISIBLE) {
                // adapterPosition is read at tap time rather than reusing the bound position, so
                // the index stays correct after removeAt shifts rows. It can be
                // RecyclerView.NO_POSITION (-1) while a row is being removed.
                if (sClickListener != null) sClickListener!!.onCallItemClickListener(holder.adapterPosition)
            }
        }
    }

    /**
     * The entries are copied into the held list rather than swapping the reference, and a full
     * refresh then redraws every row.
     */
    fun updateListView(notificationList: ArrayList<NotificationModel>) {
        this.notificationList.clear()
        this.notificationList.addAll(notificationList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    /**
     * Both the notification and its detail records are deleted by the model's id before the
     * in-memory entry goes. position must be a valid index.
     */
    fun removeAt(position: Int) {
        val mNotificationModel = notificationList[position]
        val mSosApplication: SosApplication = getInstance()
        mSosApplication.databaseHelper.deleteNotification(mNotificationModel.getId())
        mSosApplication.databaseHelper.deleteNotificationDetail(mNotificationModel.getId())

        notificationList.removeAt(position)
        // Only the removed row is animated out, and rows after it shift up by one.
        notifyItemRemoved(position)
    }

    /**
     * Caches the row's views. icView is the arrow that onBindViewHolder also uses to decide
     * whether a tap counts.
     */
    class DataObjectHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView
        var tvdatetime: TextView
        var rlmain: RelativeLayout
        var flFrame: FrameLayout
        var icView: ImageView

        init {
            tvTitle = itemView.findViewById(R.id.row_fragment_notification_tvTitle)
            tvdatetime = itemView.findViewById(R.id.row_fragment_notification_tvdatetime)
            rlmain = itemView.findViewById(R.id.row_fragment_notification_rlmain)
            flFrame = itemView.findViewById(R.id.row_fragment_notification_flframe)
            icView = itemView.findViewById(R.id.imgGo)
        }
    }

    /**
     * Replaces any listener set earlier. Only one listener receives clicks at a time.
     */
    fun setListner(listner: SingleClickListener) {
        sClickListener = listner
    }
}
