/*
 * Gson-mapped reply of the bonus endpoints, holding the user id and bonus amount as strings from
 * "user_id" and "bonus".
 */
package com.zalvara.uzpay.models;

import com.google.gson.annotations.SerializedName;

public class BounceModel {
    @SerializedName("user_id")
    private String UserId;
    @SerializedName("bonus")
    private String Bonus;

    public String getUserId() {
        return UserId;
    }

    public String getBonus() {
        return Bonus;
    }
}
