/*
 * Retrofit service declaring GET calls against three scripts. Most go to default.php and are told
 * apart only by the act query parameter, so the caller must pass the act that matches the reply
 * type it expects. Every call sends the token as a query parameter, and Retrofit drops any query
 * parameter whose value is null.
 */
package com.zalvara.uzpay.openRetrofitApi;

import com.zalvara.uzpay.historypayments.HistoryModel;
import com.zalvara.uzpay.models.BounceModel;
import com.zalvara.uzpay.models.CardModel;
import com.zalvara.uzpay.models.CourseMoney;
import com.zalvara.uzpay.news.NewsModel;
import com.zalvara.uzpay.payment.ElectionModel;
import com.zalvara.uzpay.registeration.Users;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Sends the phone number to reg.php and decodes the reply into Users.
     */
    @GET("reg.php")
    Call<Users> performPhoneNumber(
        @Query("token") String token,
        @Query("user_number") String phoneNumber

    );

    @GET("default.php")
    Call<ArrayList<NewsModel>> uzPayNews(
            @Query("token") String token,
            @Query("act") String act,
            @Query("page") Integer page
    );

    @GET("default.php")
    Call<CourseMoney> getMoneyCourse(
            @Query("token") String token,
            @Query("act") String act
    );

    /**
     * Sends region, sub-region and account number together; the reply is a list of ElectionModel
     * entries.
     */
    @GET("default.php")
    Call<ArrayList<ElectionModel>> chekElectionAccountNumber(
            @Query("token") String token,
            @Query("act") String act,
            @Query("shahar") String shahar,
            @Query("shaharcha") String shaharcha,
            @Query("number") String number
    );

    @GET("default.php")
    Call<CardModel> chekCardNumber(
            @Query("token") String token,
            @Query("act") String act,
            @Query("number") String number
    );

    /**
     * Takes user_id as an Integer while userGetBounce sends it as a String; both replies decode
     * into BounceModel.
     */
    @GET("default.php")
    Call<BounceModel> userBounce(
            @Query("token") String token,
            @Query("act") String act,
            @Query("user_id") Integer user_id
    );

    @GET("default.php")
    Call<BounceModel> userGetBounce(
            @Query("token") String token,
            @Query("act") String act,
            @Query("user_id") String user_id,
            @Query("summa") String summa,
            @Query("number") String number
    );

    /**
     * Paged history list from istoriya.php, with the page number passed as a query parameter.
     */
    @GET("istoriya.php")
    Call<ArrayList<HistoryModel>> userPaymentsHistory(
            @Query("token") String token,
            @Query("act") String act,
            @Query("user_id") Integer user_id,
            @Query("page") Integer page
    );
}
