/*
 * Holds one payment type: an image resource id, a numeric type id and a display name.
 */
package com.zalvara.uzpay.fortype

class MobilePaymentModel(
    val img: Int,
    val typeId:Int,
    val typeName:String
)
