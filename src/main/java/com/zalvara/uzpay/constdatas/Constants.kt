/*
 * Holds shared string keys and the payment link. TOKEN is read once, from the first item
 * Database.getTokenId(1) returns, when the companion first loads, so Database.init must run before
 * that.
 */
package com.zalvara.uzpay.constdatas

import com.zalvara.uzpay.data.Database

class Constants {
    companion object {
        val ACT_NEWS = "news"
        val TOKEN = Database.getInstance()!!.getTokenId(1)[0].token
        val ACT_BONUS = "bonus"
        val ACT_BONUS_YES= "bonus.yes"
        val ACT_CARD = "card"
        val ACT_ALL = "all"
        val ACT_KURS = "kurs"
        val ACT_ELECTION = "eletkro"
        val LINK_PAYMENT="https://payments.example/api/public/mobil/v1/get/iframe.php?"
    }
}
