/*
 * Shows one past payment as a receipt: the HistoryModel passed in the intent supplies an image,
 * loaded with Glide, and six fields, each set into its own text view after a fixed label.
 */
package com.zalvara.uzpay.historypayments

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.zalvara.uzpay.R

/**
 * The receipt of one past payment, read from the "history_data" extra.
 */
class PaymentCheckActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_check)
        title = "To'lov cheki"

        // The !! throws at once if the activity was started without a HistoryModel under this key.
        val history = intent.getParcelableExtra<HistoryModel>("history_data")!!
        Glide.with(this).load(history.imgUrl).error(R.drawable.payment_image)
            .into(findViewById<ImageView>(R.id.check_img))
        // For example, a raqami of "uz-55102" reads "Raqami: uz-55102".
        findViewById<TextView>(R.id.check_turi).text = "Turi: ${history.turi}"
        findViewById<TextView>(R.id.check_bolim).text = "Bo'lim: ${history.bolim}"
        findViewById<TextView>(R.id.check_raqami).text = "Raqami: ${history.raqami}"
        findViewById<TextView>(R.id.check_summa).text = "Summa: ${history.summa}"
        findViewById<TextView>(R.id.check_time).text = "Vaqti: ${history.time}"
        findViewById<TextView>(R.id.check_status).text = "Holati: ${history.status}"
    }
}
