/*
 * Fills a list of past payments from HistoryModel records. For each row it loads the image from
 * imgUrl with Glide and shows time, raqami, bolim and summa as text. Tapping a row opens
 * PaymentCheckActivity with the whole record attached as a Parcelable extra, relying on
 * HistoryModel's parcel round trip to rebuild it there.
 */
package com.zalvara.uzpay.historypayments

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zalvara.uzpay.R

class HistoryPaymentRVAdapter(
    private var mCtx: Context,
    private val historyPaymentModelListModel: List<HistoryModel>,
    private val sizdata:Int
):RecyclerView.Adapter<HistoryPaymentRVAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View):RecyclerView.ViewHolder(view) {
        var img: ImageView = view.findViewById(R.id.history_payment_img)
        var turPayment: TextView = view.findViewById(R.id.history_turi)
        var bolimPayment: TextView = view.findViewById(R.id.history_bolim)
        var summaPayment: TextView = view.findViewById(R.id.history_payment_summa)
        var dateTime: TextView = view.findViewById(R.id.history_payment_time)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.history_payment_item, parent,false)

        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryPaymentRVAdapter.MyViewHolder, position: Int) {
        val historyPaymentsModel = historyPaymentModelListModel[position]
        // Glide fetches the image asynchronously. A new request into the same ImageView replaces
        // any earlier one, so a recycled row does not keep the previous record's image.
        Glide.with(mCtx)
            .load(historyPaymentsModel.imgUrl)
            .into(holder.img)
        holder.dateTime.text = historyPaymentsModel.time
        holder.turPayment.text = historyPaymentsModel.raqami
        holder.bolimPayment.text = historyPaymentsModel.bolim
        holder.summaPayment.text = historyPaymentsModel.summa

        holder.itemView.setOnClickListener{
            Intent(mCtx, PaymentCheckActivity::class.java).also{
                // Starting an activity from a context that is not an Activity requires a new task,
                // so this flag lets mCtx be any context.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                it.putExtra("history_data", historyPaymentsModel)
                mCtx.startActivity(it)
            }
        }

    }

    /**
     * The count comes from sizdata, not the list, so sizdata must not exceed the list's size or
     * binding will index past its end.
     */
    override fun getItemCount(): Int {
        return sizdata
    }
}
