/*
 * Binds each HomeMobilePaymentModel to a row that shows its title above a nested three-column grid
 * of its MobilePaymentModel items. Each bind works out a local size and hands it, together with
 * the list, to a new MobilePaymentAdapter. The size starts at 3, or at the list length if that is
 * shorter. Two image buttons share that size and swap between the full list length and 3. Each
 * swap installs a fresh inner adapter and changes which button is visible.
 */
package com.zalvara.uzpay.paymentgridtype

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvara.uzpay.R
import com.zalvara.uzpay.fortype.MobilePaymentAdapter

class HomeMobileRVAdapter (private val mCtx: Context, private val homePaymentModelList: List<HomeMobilePaymentModel>)
    : RecyclerView.Adapter<HomeMobileRVAdapter.MyViewHolder>(){
    /**
     * Reassigned on every bind, so it points at the inner grid of whichever row was bound last.
     */
    lateinit var recyclerView: RecyclerView

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var fullBtn: ImageButton=view.findViewById(R.id.imageButton)
        var lessBtn: ImageButton=view.findViewById(R.id.imageButton2)
        var homeText: TextView=view.findViewById(R.id.text_home)
        var mobilRecyclerView: RecyclerView=view.findViewById(R.id.mobile_payment_recyclerview)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view:View= LayoutInflater.from(parent.context).inflate(R.layout.mobile_phone_home_type_list,parent,false)
        return MyViewHolder(view)
    }
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model=homePaymentModelList[position]
        val mobilePaymentModelList=homePaymentModelList[position].paymentModelList
        recyclerView=holder.mobilRecyclerView
        holder.homeText.text=model.paymentType
        holder.mobilRecyclerView.layoutManager=GridLayoutManager(mCtx,3)
        // size and mobilePaymentAdapter are locals captured by both click listeners, so each row
        // keeps its own values between clicks until it is bound again.
        var size=3;
        holder.fullBtn.visibility=View.VISIBLE
        holder.lessBtn.visibility=View.INVISIBLE
        // Lists shorter than three use their own length and hide the expand button; 2 items give
        // size 2, while 5 items keep size 3 with the button showing.
        if(mobilePaymentModelList.size<size){
            size=mobilePaymentModelList.size
            holder.fullBtn.visibility=View.INVISIBLE
        }
        var mobilePaymentAdapter=MobilePaymentAdapter(mobilePaymentModelList,size)
        holder.mobilRecyclerView.adapter= mobilePaymentAdapter
        holder.mobilRecyclerView.layoutManager=GridLayoutManager(mCtx,3)
        holder.fullBtn.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?) {
                // Expanding uses the whole list length, for example 5 for five items, and shows
                // the collapse button in place of the expand one.
                size=mobilePaymentModelList.size
                holder.fullBtn.visibility= View.INVISIBLE
                holder.lessBtn.visibility=View.VISIBLE
                mobilePaymentAdapter=MobilePaymentAdapter(mobilePaymentModelList,size)
                mobilePaymentAdapter.notifyDataSetChanged()
                holder.mobilRecyclerView.adapter=mobilePaymentAdapter
            }
        })
        holder.lessBtn.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?) {
                // After an expand, size equals the list length, so this test is false and the else
                // branch resets size to 3.
                if(mobilePaymentModelList.size<size){
                    size=mobilePaymentModelList.size
                    holder.lessBtn.visibility=View.INVISIBLE
                    holder.fullBtn.visibility=View.VISIBLE
                }
                else{
                    size=3;
                }
                holder.lessBtn.visibility=View.INVISIBLE
                holder.fullBtn.visibility=View.VISIBLE
                // A new adapter built with the current size replaces the old one on the inner
                // grid.
                mobilePaymentAdapter= MobilePaymentAdapter(mobilePaymentModelList,size)
                holder.mobilRecyclerView.adapter=mobilePaymentAdapter
                mobilePaymentAdapter.notifyDataSetChanged()
            }
        })
        mobilePaymentAdapter.notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
       return homePaymentModelList.size
    }
}
