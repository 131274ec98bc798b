/*
 * Builds an alert dialog that takes a card number and an amount, and passes both to a
 * MyOnClickListener only when the number has at least 16 characters and the amount is at least
 * 5000. A listener must be set before a valid submit, and myAddDialog must run before showing so
 * the inflated view is attached.
 */
package com.zalvara.uzpay.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.zalvara.uzpay.R

class MyAddDialog(context: Context) : AlertDialog(context) {
    private lateinit var cardNumber: EditText
    private lateinit var cardSumma: EditText
    private lateinit var myOnClickListener: MyOnClickListener
    private lateinit var otkazishBtn: Button
    private lateinit var bekorBtn: Button
    fun setOnClickListener(myOnClickListener: MyOnClickListener?) {
        if (myOnClickListener != null) {
            this.myOnClickListener = myOnClickListener
        }
    }




    fun myAddDialog() {
        val view: View = LayoutInflater.from(context).inflate(R.layout.add_item_layout, null)
        cardNumber = view.findViewById(R.id.card_number)
        cardSumma = view.findViewById(R.id.card_summa)
        otkazishBtn = view.findViewById(R.id.button5)
        bekorBtn = view.findViewById(R.id.button4)


        // A touch outside the dialog does not close it, so only the cancel button or other code
        // can dismiss it.
        setCanceledOnTouchOutside(false)

        otkazishBtn.setOnClickListener {
            if (cardNumber.text.toString()
                    .isNotEmpty() && cardSumma.text.toString().isNotEmpty()
            ) {
                // Only the length is checked: 15 characters are rejected, while 16 or 20 pass.
                if (cardNumber.text.toString().length < 16) {
                    cardNumber.error = "16 talik raqam kiritilmadi"
                } else if ((cardSumma.text.toString().toLongOrNull() ?: 0) < 5000) {
                    cardSumma.error = "5000 dan kam bo'lmasligi kerak"
                } else {
                    myOnClickListener.onClickFun(
                        cardNumber.text.toString(),
                        cardSumma.text.toString()
                    )
                }
            } else if (cardSumma.text.toString().isEmpty()) {
                // With both fields empty, only the amount gets an error.
                cardSumma.error = "Summa  kiritilmadi"
            } else if (cardNumber.text.toString().isEmpty()) {
                cardNumber.error = "Karta raqami kiritilmadi"
            }
        }
        // Cancel is the only path here that dismisses the dialog, and it never calls the listener.
        bekorBtn.setOnClickListener { dismiss() }
        setView(view)
    }
}
