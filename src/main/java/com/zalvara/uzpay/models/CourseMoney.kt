/*
 * Gson-parsed holder for the JSON field kurs, which only this class can reassign.
 */
package com.zalvara.uzpay.models

import com.google.gson.annotations.SerializedName

class CourseMoney {

    @SerializedName("kurs")
    var kurs: Int? = null
        private set
}
