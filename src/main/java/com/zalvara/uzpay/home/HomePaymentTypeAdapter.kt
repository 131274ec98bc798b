/*
 * Binds a fixed list of categories to home_type_item rows, one row per model. A tap on a row
 * starts PaymentTypeActivity with that row's title under the "types" extra.
 */
package com.zalvara.uzpay.home

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvara.uzpay.PaymentTypeActivity
import com.zalvara.uzpay.R

/**
 * The category strip on the home screen. A tap opens PaymentTypeActivity with the category's
 * title as the "types" extra.
 */
class HomePaymentTypeAdapter(
    private val mCtx: Context,
    private val paymentModelList: List<HomePaymentTypeModel>
) : RecyclerView.Adapter<HomePaymentTypeAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView = view.findViewById(R.id.home_type_image)
        var title: TextView = view.findViewById(R.id.home_type_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_type_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = paymentModelList[position]
        holder.img.setImageResource(model.drawable)
        holder.title.text = model.title
        // The listener is set on every bind, so a recycled row opens the category it shows now,
        // not the one it was first bound to.
        holder.itemView.setOnClickListener {
            // The title string itself is the key the category screen receives; PaymentTest drives
            // that screen with each category's paymentType under the same extra.
            mCtx.startActivity(Intent(mCtx, PaymentTypeActivity::class.java).putExtra("types", model.title))
        }
    }

    override fun getItemCount(): Int {
        return paymentModelList.size
    }
}
