/*
 * Shows the payees of one payment category as a three-column grid. onCreate reads the category
 * title from the "types" extra and sets it as the heading. It then fetches the matching list from
 * the TypeLoadData singleton and hands it to a MobilePaymentAdapter attached to the RecyclerView.
 * TypeLoadData.initType must have run first, which InitApplication does at start.
 */
package com.zalvara.uzpay

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvara.uzpay.constdatas.TypeLoadData
import com.zalvara.uzpay.fortype.MobilePaymentAdapter

class PaymentTypeActivity : AppCompatActivity() {

    lateinit var typeRecyclerList: RecyclerView
    lateinit var mobilePaymentAdapter: MobilePaymentAdapter
    lateinit var title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_type)

        title = findViewById(R.id.textView20)
        typeRecyclerList = findViewById(R.id.type_list)


        // The !! throws NullPointerException if the launching intent carries no "types" extra.
        val types = intent.getStringExtra("types")!!
        // This is null until TypeLoadData.initType runs, and each branch below dereferences it
        // with !!.
        val typeLoadData = TypeLoadData.instance

        // The extra must equal one of these seven titles exactly, including the ‘ and `
        // characters; these are the same strings getHomeTypeModelData uses. Any other value leaves
        // mobilePaymentAdapter unassigned, so reading it below throws
        // UninitializedPropertyAccessException.
        if (types == "Mobil operatorlar") {
            title.text = "Mobil operatorlar"
            val mobileOperatorData = typeLoadData!!.getMobileOperatorData()
            mobilePaymentAdapter = MobilePaymentAdapter(
                mobileOperatorData,
                mobileOperatorData.size
            )
        } else if (types == "Internet provayderlar") {
            title.text = "Internet provayderlar"
            val providerData = typeLoadData!!.getProviderData()
            mobilePaymentAdapter = MobilePaymentAdapter(
                providerData,
                providerData.size
            )
        } else if (types == "IP TV") {
            title.text = "IP TV"
            val iptvData = typeLoadData!!.getIptvData()
            mobilePaymentAdapter = MobilePaymentAdapter(iptvData, iptvData.size)
        } else if (types == "Xayriya fondi") {
            title.text = "Xayriya fondi"
            val charityData = typeLoadData!!.getCharityData()
            mobilePaymentAdapter = MobilePaymentAdapter(
                charityData,
                charityData.size
            )
        } else if (types == "Kommunal to‘lovlar") {
            title.text = "Kommunal to‘lovlar"
            val komunnalData = typeLoadData!!.getKomunnalData()
            mobilePaymentAdapter = MobilePaymentAdapter(
                komunnalData,
                komunnalData.size
            )
        } else if (types == "Kreditlarni so`ndirish!") {
            title.text = "Kreditlarni so`ndirish!"
            val creditData = typeLoadData!!.getCreditData()
            mobilePaymentAdapter = MobilePaymentAdapter(
                creditData,
                creditData.size
            )
        } else if (types == "Internet do`konlar") {
            title.text = "Internet do`konlar"
            val inStoredata = typeLoadData!!.getInStoredata()
            mobilePaymentAdapter = MobilePaymentAdapter(
                inStoredata,
                inStoredata.size
            )
        }
        // With three columns, the six mobile operators fill two rows, while the eight credit
        // entries give rows of 3, 3 and 2.
        typeRecyclerList.layoutManager = GridLayoutManager(this, 3)
        typeRecyclerList.adapter = mobilePaymentAdapter
        mobilePaymentAdapter.notifyDataSetChanged()


    }

    /**
     * The single View parameter fits an android:onClick handler, and the view itself is not used.
     */
    fun onBackFromTypeToMain(view: View) {
        onBackPressed()
        finish()
    }


}
