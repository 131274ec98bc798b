/*
 * Gson-mapped reply of the card-number check, carrying bank and holder names plus an error flag
 * and message. error is a boxed Boolean, so it stays null when the reply omits it.
 */
package com.zalvara.uzpay.models;

import com.google.gson.annotations.SerializedName;

public class CardModel {

    @SerializedName("bank")
    private String bank;

    @SerializedName("holder")
    private String holder;

    @SerializedName("error")
    private Boolean error;

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getHolder() {
        return holder;
    }

    public String getBank() {
        return bank;
    }

    public Boolean getError() {
        return error;
    }
}
