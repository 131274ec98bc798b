/*
 * Callback that receives the entered card number and amount as unparsed strings.
 */
package com.zalvara.uzpay.dialog

interface MyOnClickListener {
    fun onClickFun(cardNumber: String, summa: String)
}
