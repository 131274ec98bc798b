/*
 * Keeps the signed-in user's id and phone in the private preferences file uzpay_session.
 * getInstance builds a new wrapper on each call, but every wrapper uses that same file, so a login
 * saved through one is seen by the others.
 */
package com.zalvara.uzpay.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, kept in SharedPreferences.
 */
public class SharedPrefManager {
    private static final String PREFS_NAME = "uzpay_session";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PHONE = "user_phone";

    private final SharedPreferences preferences;

    private SharedPrefManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context);
    }

    public void userLogin(String userId, String phone) {
        preferences.edit().putString(KEY_USER_ID, userId).putString(KEY_PHONE, phone).apply();
    }

    public String getUserId() {
        return preferences.getString(KEY_USER_ID, null);
    }

    public boolean isLogedIn() {
        // Only the id decides; the phone is not read here.
        return getUserId() != null;
    }
}
