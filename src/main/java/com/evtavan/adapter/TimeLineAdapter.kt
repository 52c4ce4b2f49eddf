/*
 * Shows a vertical timeline of location records in a RecyclerView, one card per record with its
 * coordinates, formatted time, and a marker tint and title picked by the record's source.
 * getItemViewType derives a position-based type, onCreateViewHolder passes it to the holder, whose
 * init applies the shared TimelineAttributes once, and onBindViewHolder fills the row from
 * mFeedList. Tapping a card opens the coordinates as a map URL through an ACTION_VIEW intent.
 */
package com.evtavan.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.github.vipulasri.timelineview.TimelineView
import com.github.vipulasri.timelineview.sample.model.TimelineAttributes
import com.github.vipulasri.timelineview.sample.utils.VectorDrawableUtils
import com.google.android.material.card.MaterialCardView
import com.evtavan.R
import com.evtavan.common.RegularTextView
import com.evtavan.common.SemiBoldTextview
import com.evtavan.model.UserLocationResponseModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeLineAdapter(
    private val context: Context,
    private val mFeedList: List<UserLocationResponseModel>,
    private var mAttributes: TimelineAttributes
) : RecyclerView.Adapter<TimeLineAdapter.TimeLineViewHolder>() {


    /**
     * Created lazily from the first parent's context and reused for every later inflation.
     */
    private var mLayoutInflater: LayoutInflater? = null

    /**
     * Looks up each child view once per inflated row; the viewType from onCreateViewHolder goes
     * into initLine and both line-colour setters, so rows of different types need separate
     * holders.
     */
    inner class TimeLineViewHolder(itemView: View, viewType: Int) :
        RecyclerView.ViewHolder(itemView) {

        val date: RegularTextView = itemView.findViewById(R.id.textTimelineDate)
        val message: SemiBoldTextview = itemView.findViewById(R.id.textTimelineTitle)
        val timeline: TimelineView = itemView.findViewById(R.id.timeline)
        val marker: ImageView = itemView.findViewById(R.id.imgMarker)
        val location: RegularTextView = itemView.findViewById(R.id.textTimelineLocation)
        val cardview: MaterialCardView = itemView.findViewById(R.id.cardView)

        /**
         * mAttributes is read only here, so assigning it a new value affects only holders created
         * afterwards.
         */
        init {
            timeline.initLine(viewType)
            timeline.setMarkerSize(mAttributes.markerSize)
            timeline.setMarkerInCenter(mAttributes.markerInCenter)
            timeline.setMarkerPaddingLeft(mAttributes.markerLeftPadding)
            timeline.setMarkerPaddingTop(mAttributes.markerTopPadding)
            timeline.setMarkerPaddingRight(mAttributes.markerRightPadding)
            timeline.setMarkerPaddingBottom(mAttributes.markerBottomPadding)
            timeline.setLinePadding(mAttributes.linePadding)
            timeline.setLineWidth(mAttributes.lineWidth)
            timeline.setStartLineColor(mAttributes.startLineColor, viewType)
            timeline.setEndLineColor(mAttributes.endLineColor, viewType)
            timeline.lineStyle = mAttributes.lineStyle
            timeline.setLineStyleDashLength(mAttributes.lineDashWidth)
            timeline.setLineStyleDashGap(mAttributes.lineDashGap)
        }
    }


    override fun getItemViewType(position: Int): Int {
        // The type comes from the row's position against itemCount; RecyclerView reuses holders
        // only within the same type, so each holder keeps the line setup it got at creation.
        return TimelineView.getTimeLineViewType(position, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeLineViewHolder {
        if (mLayoutInflater == null) mLayoutInflater = LayoutInflater.from(parent.context)
        return TimeLineViewHolder(mLayoutInflater!!.inflate(R.layout.item_timeline, parent, false), viewType)
    }


    override fun onBindViewHolder(holder: TimeLineViewHolder, position: Int) {
        val timeLineModel = mFeedList[position]
        val timeline = holder.timeline
        // This local shadows the constructor's context: the marker drawable uses the row's
        // context, while the strings, the map intent and the toast use this.context.
        val context = holder.itemView.context

        // Every row gets the same active marker on the timeline view; the per-source tint goes on
        // the separate marker ImageView.
        timeline.setMarker(VectorDrawableUtils.getDrawable(context, R.drawable.ic_marker_active))

        // Example: latitude 12.5 and longitude 77.6 show as "12.5 , 77.6".
        holder.location.text = timeLineModel.latitude + " , " + timeLineModel.longitude
        // A new formatter is built on every bind, with full weekday and month names, day, year and
        // 24-hour time, in the device's default locale.
        val sfd = SimpleDateFormat("EEEE, MMMM d, yyyy HH:mm", Locale.getDefault())
        // A null datetime throws at !!, and a non-numeric string throws NumberFormatException from
        // toLong; an empty string hides the date row.
        if (timeLineModel.datetime!!.isNotEmpty()) {
            // datetime is a Unix timestamp in seconds
            var timestamp: Long = timeLineModel.datetime!!.toLong()
            // Date takes milliseconds, so 1700000000 seconds becomes 1700000000000.
            timestamp *= 1000L
            val dateStr = sfd.format(Date(timestamp))
            // Set back to VISIBLE because a recycled holder may still be GONE from an earlier row
            // with an empty datetime.
            holder.date.visibility = View.VISIBLE
            holder.date.text = dateStr
        } else {
            holder.date.visibility = View.GONE
        }

        // Any source other than these four clears the tint and the title in this bind.
        if (timeLineModel.source == "location_t"){
            holder.marker.setColorFilter(Color.MAGENTA, PorterDuff.Mode.SRC_ATOP)
            holder.message.text = this.context.getString(R.string.lbl_source_location)
        }else if (timeLineModel.source == "help"){
            holder.marker.setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP)
            holder.message.text = this.context.getString(R.string.lbl_source_alert)
        }else if (timeLineModel.source == "timer"){
            holder.marker.setColorFilter(Color.CYAN, PorterDuff.Mode.SRC_ATOP)
            holder.message.text = this.context.getString(R.string.lbl_source_timer)
        }else if (timeLineModel.source == "checkin"){
            holder.marker.setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP)
            holder.message.text = this.context.getString(R.string.lbl_source_checkin)
        }else{
            holder.marker.clearColorFilter()
            holder.message.text = ""
        }

        // Each bind replaces the listener, so it captures the model of the row currently shown.
        holder.cardview.setOnClickListener {
            try {
                // The query joins the coordinates with a bare comma, e.g. q=12.5,77.6.
                val gmmIntentUri: Uri = Uri.parse(
                    "https://www.google.com/maps?q=" + timeLineModel.latitude + "," + timeLineModel.longitude
                )
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                this.context.startActivity(mapIntent)

            }catch (e: Exception){
                // Reached when parsing or starting the activity throws, for example
                // ActivityNotFoundException when no app handles the URL; the user sees a long
                // toast instead.
                e.printStackTrace()
                Toast.makeText(
                    this.context,
                    this.context.getString(R.string.error_view_map),
                    Toast.LENGTH_LONG
                ).show()
            }
        }


    }

    override fun getItemCount(): Int {
        return mFeedList.size
    }


}
