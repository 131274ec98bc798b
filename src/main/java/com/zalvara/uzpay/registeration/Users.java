package com.zalvara.uzpay.registeration;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for reg.php: the user's id and the code sent to the phone.
 */
public class Users {
    /**
     * Gson reads the JSON keys named here; the field names do not matter to it.
     */
    @SerializedName("user_id")
    private String UserId;
    @SerializedName("user_code")
    private String UserCode;

    public String getUserId() {
        return UserId;
    }

    public String getUserCode() {
        return UserCode;
    }
}
