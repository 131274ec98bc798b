package com.zalvara.uzpay.home

/**
 * One payment category of the home screen's strip: its drawable and its title.
 */
class HomePaymentTypeModel(
    val drawable: Int,
    val title: String
)
