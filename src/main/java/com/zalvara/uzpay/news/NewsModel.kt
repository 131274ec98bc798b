/*
 * Holds one news item as Gson maps it from the JSON fields id, title, text and time.
 */
package com.zalvara.uzpay.news

import com.google.gson.annotations.SerializedName

class NewsModel(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title:String,
    @SerializedName("text")val text:String,
    @SerializedName("time") val time:String
) {
}
