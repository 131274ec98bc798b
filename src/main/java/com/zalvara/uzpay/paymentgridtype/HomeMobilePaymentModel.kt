/*
 * Holds a section title, its list of MobilePaymentModel items, and a homeBolimId.
 */
package com.zalvara.uzpay.paymentgridtype

import com.zalvara.uzpay.fortype.MobilePaymentModel

import java.util.ArrayList

class HomeMobilePaymentModel(
    var paymentType:String,
    var paymentModelList: ArrayList<MobilePaymentModel>,
    var homeBolimId:Int,
) {
}
