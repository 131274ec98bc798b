/*
 * Shows a list of payment-type images and, when one is tapped, opens PaymentEnteredActivity with
 * that type's image resource, id and name as extras. Each row is built from the MobilePaymentModel
 * at the same position. The inflating parent's context is stored and later used to start the
 * activity, so view creation must come before any click.
 */
package com.zalvara.uzpay.fortype

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zalvara.uzpay.R
import com.zalvara.uzpay.payment.PaymentEnteredActivity

import java.util.ArrayList

class MobilePaymentAdapter(
    private val mobilePaymentModelList : ArrayList<MobilePaymentModel>,
    private val sizeItem: Int
): RecyclerView.Adapter<MobilePaymentAdapter.MyViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, so it is set before any row can be bound or clicked.
     */
    lateinit var context: Context

    inner class MyViewHolder(view: View):RecyclerView.ViewHolder(view){
        var img: ImageView = view.findViewById(R.id.mobile_type_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mobile_phone_type_list, parent, false)
        context = parent.context
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val mobilePaymentModel = mobilePaymentModelList[position]
        holder.img.setImageResource(mobilePaymentModel.img)

        // The listener is replaced on every bind and captures this position's model, so a recycled
        // holder always sends the extras of the row it currently shows.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                context.startActivity(Intent(context, PaymentEnteredActivity::class.java).apply {
                    putExtra("typeImg", mobilePaymentModel.img)
                    putExtra("typeId", mobilePaymentModel.typeId)
                    putExtra("typeName", mobilePaymentModel.typeName)
                })
            }
        })

    }

    /**
     * The row count comes from sizeItem rather than the list, so sizeItem must not exceed the
     * list's size or binding will index past its end.
     */
    override fun getItemCount(): Int {
        return sizeItem
    }
}
