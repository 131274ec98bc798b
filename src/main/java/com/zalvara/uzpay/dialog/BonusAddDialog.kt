/*
 * Builds an alert dialog that takes a number and an amount, and passes both to a MyOnClickListener
 * only when both are filled and the amount is at least 10000. setOnClickListener must be called
 * before a valid submit, and myAddDialog must be called before showing, because the layout is
 * attached there.
 */
package com.zalvara.uzpay.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.zalvara.uzpay.R

class BonusAddDialog(context: Context) : AlertDialog(context) {
    private lateinit var cardNumber: EditText
    private lateinit var cardSumma: EditText
    private lateinit var myOnClickListener: MyOnClickListener
    private lateinit var otkazishBtn: Button
    private lateinit var bekorBtn: Button
    /**
     * A null argument is ignored and any earlier listener stays.
     */
    fun setOnClickListener(myOnClickListener: MyOnClickListener?) {
        if (myOnClickListener != null) {
            this.myOnClickListener = myOnClickListener
        }
    }




    fun myAddDialog() {
        val view: View = LayoutInflater.from(context).inflate(R.layout.bonus_add_item_layout, null)
        cardNumber = view.findViewById(R.id.bonus_number)
        cardSumma = view.findViewById(R.id.bonus_number_summa)
        otkazishBtn = view.findViewById(R.id.bonus_btn_get)
        bekorBtn = view.findViewById(R.id.bonus_btn_not)

       otkazishBtn.setOnClickListener {
            if (cardNumber.text.toString().length > 0 && cardSumma.text.toString().length > 0) {
                // Text that does not parse counts as 0, so "abc" and "9999" are rejected, while
                // "10000" passes.
                if ((cardSumma.text.toString().toLongOrNull() ?: 0) < 10000) {
                    cardSumma.error = "10000 dan kam bo'lmasligi kerak"
                } else {
                    // The dialog is not dismissed here, so it stays open after a valid submit.
                    myOnClickListener.onClickFun(
                        cardNumber.text.toString(),
                        cardSumma.text.toString()
                    )
                }
            } else if (cardSumma.text.toString().length == 0) {
                // The amount is tested first, so when both fields are empty only the amount shows
                // an error.
                cardSumma.error = "Summa  kiritilmadi"
            } else if (cardNumber.text.toString().length == 0) {
                cardNumber.error = "Raqami kiritilmadi"
            }
        }
       // Cancelling closes the dialog without calling the listener.
       bekorBtn.setOnClickListener { dismiss() }
        setView(view)
    }
}
