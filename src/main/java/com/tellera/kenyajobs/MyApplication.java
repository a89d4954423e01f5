/*
 * Holds the process-wide application instance and the session preferences file. At startup it
 * copies the saved company, outline and resume values into AppConstants' static fields, which
 * other code then reads. The sign-in flag and the user fields are read straight from the
 * preferences on each getter call, and each string getter returns an empty string when nothing is
 * saved.
 */
package com.tellera.kenyajobs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import config.AppConstants;

/** The application; keeps the signed-in user's session in its preferences. */
public class MyApplication extends Application {
    private static MyApplication instance;
    public final String prefsName = "kenyajobs_session";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned here, so getInstance returns null until the application has been created.
        instance = this;
        // the signed-in user's company and resume, kept at sign in
        SharedPreferences prefs = preferences();
        AppConstants.companyId = prefs.getString("company_id", "");
        AppConstants.companyName = prefs.getString("company_name", "");
        AppConstants.outlineId = prefs.getString("outline_id", "");
        AppConstants.resumePath = prefs.getString("user_resume", "");
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public SharedPreferences preferences() {
        return getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, but the getters see the new values immediately.
     */
    public void saveLogin(String userId, String name, String email, String type) {
        preferences().edit().putBoolean("is_logged_in", true).putString("user_id", userId).putString("user_name", name)
                .putString("user_email", email).putString("user_type", type).apply();
    }

    public boolean isLoggedIn() {
        return preferences().getBoolean("is_logged_in", false);
    }

    public String getAppUserId() {
        return preferences().getString("user_id", "");
    }

    public String getUserName() {
        return preferences().getString("user_name", "");
    }

    public String getUserEmail() {
        return preferences().getString("user_email", "");
    }

    public String getUserType() {
        return preferences().getString("user_type", "");
    }
}
