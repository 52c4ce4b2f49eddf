/*
 * Shows a list of subscription plans in two row layouts, keeps one plan marked as selected, and
 * reports taps to a listener. getItemViewType picks the popular or normal layout from each model's
 * popular flag, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it in.
 * Selection lives in booleanArray and selectedItem. A tap rebuilds the array with only the tapped
 * index set, redraws every row so the old highlight clears, then calls the listener.
 * setPlanSelectListner also marks the initial selectedItem, so rows bound before that call show no
 * highlight.
 */
package com.evtavan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtavan.R
import com.evtavan.common.Const
import com.evtavan.model.subscription.SubscribeModel

/**
 * selectedItem is the starting index. It must lie inside listdata because setPlanSelectListner
 * writes booleanArray at it, and each tap overwrites it.
 */
class NewSubscribeAdapter(
    private val listdata: ArrayList<SubscribeModel>,
    private val context: Context,
    var selectedItem: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setPlanSelectListner runs. Taps made before then still change the selection
     * but notify no one.
     */
    private var planSelectListner: PlanSelectListner? = null
    // Selection state per plan; exactly one entry is true once a plan is chosen
    private var booleanArray = BooleanArray(listdata.size)

    fun setPlanSelectListner(planSelectListner: PlanSelectListner?) {
        this.planSelectListner = planSelectListner
        // Throws ArrayIndexOutOfBoundsException when selectedItem is outside 0 until
        // listdata.size, for example 0 on an empty plan list.
        booleanArray[selectedItem] = true
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // The view type must agree with getItemViewType, because onBindViewHolder casts the holder
        // based on that same value.
        holder = if (viewType == Const.UPGRADE_VIEW_TYPE.TYPE_MOST_POPULAR.type) {
            val v = LayoutInflater.from(context)
                .inflate(R.layout.row_item_subscription_mostpop, parent, false)
            MostPopularViewHolder(v)
        } else {
            val v = LayoutInflater.from(context)
                .inflate(R.layout.row_item_subscription_new1, parent, false)
            ViewHolder(v)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return listdata.size
    }

    override fun getItemViewType(position: Int): Int {
        // getMostpopular() must not return null, because the !! throws a NullPointerException in
        // that case.
        return if (listdata[position].getMostpopular()!!) Const.UPGRADE_VIEW_TYPE.TYPE_MOST_POPULAR.type else Const.UPGRADE_VIEW_TYPE.TYPE_NORMAL.type
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Recomputes the type for this position so the cast below matches the holder that
        // onCreateViewHolder built.
        if (getItemViewType(position) == Const.UPGRADE_VIEW_TYPE.TYPE_MOST_POPULAR.type) {
            val holder1 = holder as MostPopularViewHolder
            holder1.tvCurrency.text = listdata[position].getSymbol()
            // String.format uses the default locale. An amount of 4.5 shows as "4.50", or as
            // "4,50" in locales that use a decimal comma.
            holder1.tvPrice.text =
                String.format("%.2f", listdata[position].getAmount())
            holder1.tvTitle.text = listdata[position].getDuration()
            holder1.llSubMain.isSelected = booleanArray[position]
            holder1.tvSaveUpto.text = listdata[position].getDiscount()
            holder1.tvMostPopular.text = listdata[position].getMostpopularText()
            // The difference amount is turned into a string and inserted into the
            // lbl_timewithamount template.
            holder1.tvPerWeek.text = context.getString(
                R.string.lbl_timewithamount,
                listdata[position].getDifference_amount().toString()
            )
            holder1.rlMain.setOnClickListener {
                // A fresh array clears whichever plan was selected before, so exactly one entry is
                // true after the tap.
                booleanArray = BooleanArray(listdata.size)
                booleanArray[position] = true
                selectedItem = position
                // A full refresh is needed because the previously highlighted row can be anywhere
                // in the list and must redraw without its highlight.
                notifyDataSetChanged()
                if (planSelectListner != null) {
                    planSelectListner!!.onPlanSelect(selectedItem)
                }
            }
        } else {
            val holder1 = holder as ViewHolder
            holder1.tvCurrency.text = listdata[position].getSymbol()
            holder1.llSubMain.isSelected = booleanArray[position]
            holder1.tvPrice.text =
                String.format("%.2f", listdata[position].getAmount())
            holder1.tvTitle.text = listdata[position].getDuration()
            // Normal rows take the tap on llMain and run the same selection steps as popular rows.
            holder1.llMain.setOnClickListener {
                booleanArray = BooleanArray(listdata.size)
                booleanArray[position] = true
                selectedItem = position
                notifyDataSetChanged()
                if (planSelectListner != null) {
                    planSelectListner!!.onPlanSelect(selectedItem)
                }
            }
        }
    }

    interface PlanSelectListner {
        fun onPlanSelect(position: Int?)
    }

    /**
     * Holder for a normal plan row, which shows only currency, price, title and the selection
     * background.
     */
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        var tvCurrency: TextView = itemView.findViewById(R.id.tvCurrency)
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        var llMain: LinearLayout = itemView.findViewById(R.id.llMain)
        var llSubMain: LinearLayout = itemView.findViewById(R.id.llSubMain)
    }

    /**
     * Holder for the popular plan row. It adds the per-week amount, the savings text and the
     * popular label.
     */
    class MostPopularViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var rlMain: RelativeLayout = itemView.findViewById(R.id.rlMain)
        var llSubMain: LinearLayout = itemView.findViewById(R.id.llSubMain)
        var tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        var tvCurrency: TextView = itemView.findViewById(R.id.tvCurrency)
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        var tvPerWeek: TextView = itemView.findViewById(R.id.tvPerWeek)
        var tvSaveUpto: TextView = itemView.findViewById(R.id.tvSaveUpto)
        var tvMostPopular: TextView = itemView.findViewById(R.id.tvPopular)
    }
}
