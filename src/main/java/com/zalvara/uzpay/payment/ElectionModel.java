/*
 * Gson-mapped entry of the account check reply, which chekElectionAccountNumber returns as a list;
 * it holds subscriber name, address, region, sub-region and balance as strings. error is a boxed
 * Boolean and is null when absent.
 */
package com.zalvara.uzpay.payment;

import com.google.gson.annotations.SerializedName;

public class ElectionModel {
    @SerializedName("fullName")
    String fullName;

    @SerializedName("error")
    private Boolean error;

    @SerializedName("address")
    String address;

    @SerializedName("regionName")
    String regionName;

    @SerializedName("subRegionName")
    String subRegionName;

    @SerializedName("balance")
    String balance;

    public String getFullName() {
        return fullName;
    }

    public Boolean getError() {
        return error;
    }

    public String getAddress() {
        return address;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getSubRegionName() {
        return subRegionName;
    }

    public String getBalance() {
        return balance;
    }
}
