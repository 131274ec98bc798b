/*
 * Supplies the hard-coded payee lists behind the payment screens. initType creates a single
 * TypeLoadData, which is read through instance. Each getter builds a fresh ArrayList of
 * MobilePaymentModel entries (drawable, an integer, display name) on every call, so callers own
 * and may change what they get. getHomeTypeModelData gathers all seven lists under the titles that
 * PaymentTypeActivity later matches to choose a list.
 */
package com.zalvara.uzpay.constdatas

import android.content.Context
import com.zalvara.uzpay.R
import com.zalvara.uzpay.fortype.MobilePaymentModel
import com.zalvara.uzpay.paymentgridtype.HomeMobilePaymentModel

class TypeLoadData {
    companion object {
        /**
         * Stays null until initType is called, and nothing resets it afterwards.
         */
        private var typeLoadData: TypeLoadData? = null
        /**
         * The context is not used, and calls after the first keep the existing object.
         */
        fun initType(context: Context) {
            if (null == typeLoadData) {
                typeLoadData = TypeLoadData()
            }
        }

        /**
         * Returns null before initType has run, which is why callers apply !!.
         */
        val instance: TypeLoadData?
            get() = typeLoadData
    }

    /**
     * Six operators; the list order is the order the three-column grid shows them, so these fill
     * exactly two rows.
     */
    fun getMobileOperatorData(): ArrayList<MobilePaymentModel> {
        val mobilePaymentModels = ArrayList<MobilePaymentModel>()


        mobilePaymentModels.add(MobilePaymentModel(R.drawable.beeline, 2, "Beeline"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.usell, 3, "Ucell"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.perfectum, 6, "Perfektium"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.ums, 4, "UMS"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.uzmobile, 5, "Uzmobile"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.uzmobilecdma, 40, "Uzmobile CDMA"))



        return mobilePaymentModels

    }

    /**
     * Five providers, shown as a row of three and a row of two.
     */
    fun getProviderData(): ArrayList<MobilePaymentModel> {
        val mobilePaymentModels = ArrayList<MobilePaymentModel>()


        mobilePaymentModels.add(MobilePaymentModel(R.drawable.sarkor, 39, "Sarkor telecom"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.uzonline, 8, "Uzonline"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.tps, 9, "TPS"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.simus, 10, "SIMUS"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.evo, 18, "EVO"))


        return mobilePaymentModels

    }

    /**
     * Six IPTV entries, making two full grid rows.
     */
    fun getIptvData(): ArrayList<MobilePaymentModel> {
        val mobilePaymentModels = ArrayList<MobilePaymentModel>()


        mobilePaymentModels.add(MobilePaymentModel(R.drawable.allmovie, 35, "Allmovies"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.allplay, 14, "Allpay"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.uzdigital, 19, "UzDigitalTV"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.itv, 13, "iTV"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.media_bay, 36, "Mediabay"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.kinopokazuz, 37, "KinopokazUz"))


        return mobilePaymentModels

    }

    /**
     * Four utilities; the two cold-water labels end in a space, which is part of the displayed
     * text.
     */
    fun getKomunnalData(): ArrayList<MobilePaymentModel> {
        val mobilePaymentModels = ArrayList<MobilePaymentModel>()



        mobilePaymentModels.add(
            MobilePaymentModel(
                R.drawable.elektro_energiya,
                48,
                "Elektro Energiya"
            )
        )
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.gaz, 49, "Gaz"))
        mobilePaymentModels.add(
            MobilePaymentModel(
                R.drawable.sovuq_suv_tashkent,
                46,
                "Sovuq suv (Toshkent) "
            )
        )
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.sovuq_suv, 47, "Sovuq suv (Viloyatlar) "))

        return mobilePaymentModels

    }

    /**
     * Eight banks, giving grid rows of 3, 3 and 2; each integer from 53 to 60 appears exactly
     * once.
     */
    fun getCreditData(): ArrayList<MobilePaymentModel> {
        val mobilePaymentModels = ArrayList<MobilePaymentModel>()



        mobilePaymentModels.add(MobilePaymentModel(R.drawable.asaka_credits, 57, "Asaka bank"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.davr_credits, 56, "Davr bank"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.ipoteka_credits, 53, "Ipoteka bank"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.infin_credits, 60, "Infin bank "))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.kapital_credits, 59, "Kapital bank "))
        mobilePaymentModels.add(
            MobilePaymentModel(
                R.drawable.mikro_credits,
                58,
                "Mikrokredit bank"
            )
        )
        mobilePaymentModels.add(
            MobilePaymentModel(
                R.drawable.qqb_credits_2,
                54,
                "Qishloq Qurilish Bank"
            )
        )
        mobilePaymentModels.add(
            MobilePaymentModel(
                R.drawable.sqb_credits,
                55,
                "O`zSanoatQurilish ban"
            )
        )


        return mobilePaymentModels

    }

    /**
     * Two charity entries, making one partial grid row.
     */
    fun getCharityData(): ArrayList<MobilePaymentModel> {
        val mobilePaymentModels = ArrayList<MobilePaymentModel>()

        mobilePaymentModels.add(MobilePaymentModel(R.drawable.ezgu_amal, 26, "Ezgu amal"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.mexr_qollari, 28, "Mehrli qo'llar"))

        return mobilePaymentModels

    }

    /**
     * Two store entries, making one partial grid row.
     */
    fun getInStoredata(): ArrayList<MobilePaymentModel> {
        val mobilePaymentModels = ArrayList<MobilePaymentModel>()

        mobilePaymentModels.add(MobilePaymentModel(R.drawable.asaxiy, 62, "Asaxiy books"))
        mobilePaymentModels.add(MobilePaymentModel(R.drawable.zmarket, 63, "ZMARKET"))


        return mobilePaymentModels

    }


    /**
     * Builds the home list of seven categories in this order. Each has its title, a freshly built
     * payee list and a category integer that differs from every integer in its own entries. Every
     * call rebuilds all lists. The titles must stay identical to the strings PaymentTypeActivity
     * compares, or that screen finds no match.
     */
    fun getHomeTypeModelData(): ArrayList<HomeMobilePaymentModel> {
        val homeMobilePaymentModels = ArrayList<HomeMobilePaymentModel>()
        // Goes through instance rather than this, so it throws NullPointerException if initType
        // has not run, even when called on a directly constructed object.
        homeMobilePaymentModels.add(
            HomeMobilePaymentModel(
                "Mobil operatorlar",
                instance!!.getMobileOperatorData(),
                1
            )
        )
        homeMobilePaymentModels.add(
            HomeMobilePaymentModel(
                "Kommunal to‘lovlar",
                instance!!.getKomunnalData(),
                45
            )
        )
        homeMobilePaymentModels.add(
            HomeMobilePaymentModel(
                "Internet provayderlar",
                instance!!.getProviderData(),
                7
            )
        )
        homeMobilePaymentModels.add(
            HomeMobilePaymentModel(
                "Kreditlarni so`ndirish!",
                instance!!.getCreditData(),
                52
            )
        )
        homeMobilePaymentModels.add(
            HomeMobilePaymentModel(
                "IP TV",
                instance!!.getIptvData(),
                11
            )
        )
        homeMobilePaymentModels.add(
            HomeMobilePaymentModel(
                "Xayriya fondi",
                instance!!.getCharityData(),
                61
            )
        )
        homeMobilePaymentModels.add(
            HomeMobilePaymentModel(
                "Internet do`konlar",
                instance!!.getInStoredata(),
                25
            )
        )


        return homeMobilePaymentModels
    }

}
