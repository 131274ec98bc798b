/*
 * Carries one payment-history record that Gson fills through the SerializedName keys, and that can
 * be passed between components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle the fields in exactly the same order, because a parcel stores values by position, not by
 * name. For example, putting the three ints first in one method would shift every read in the
 * other.
 */
package com.zalvara.uzpay.historypayments

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HistoryModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("error")
    val error: Boolean,
    @SerializedName("user_id")
    val user_id: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("turi")
    val turi: String,
    @SerializedName("bolim")
    val bolim: String,
    @SerializedName("raqami")
    val raqami: String,
    @SerializedName("imgUrl")
    val imgUrl: String,
    @SerializedName("time")
    val time: String,
    @SerializedName("summa")
    val summa: String,
):Parcelable{

    /**
     * Returns 0 because the record holds only strings, ints and a boolean, with no file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The boolean is written as an int, 1 for true and 0 for false. On reading, any non-zero value
     * becomes true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (error) 1 else 0)
        parcel.writeInt(user_id)
        parcel.writeInt(status)
        parcel.writeString(turi)
        parcel.writeString(bolim)
        parcel.writeString(raqami)
        parcel.writeString(imgUrl)
        parcel.writeString(time)
        parcel.writeString(summa)
    }

    class Creator : Parcelable.Creator<HistoryModel> {
        override fun createFromParcel(parcel: Parcel): HistoryModel {
            // Arguments are read in write order. Each !! throws if a string slot holds null.
            return HistoryModel(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HistoryModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks it up when
         * rebuilding the object from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryModel> = Creator()
    }

}
