/*
 * Static holders for one preferences file, a separate user preferences store with a logged-in
 * flag, and cached profile strings. All state is static, so every instance and caller shares it,
 * and constructing any instance reassigns sharedPreferences for everyone.
 */
package com.obvivia.dailysexygirl.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The constructor sets only sharedPreferences (Constants.MY_PREFS). The login methods use
 * userSharedPreferences, which must be assigned before they are called.
 */
public class MySharedPreferences {


    public static SharedPreferences sharedPreferences;

    public static SharedPreferences userSharedPreferences;

    public static SharedPreferences.Editor editor;

    public static String login_method = "";

    public static String str_nick_name = "", str_user_id = "", str_email_address = "", str_display_name = "",
            str_registered_on = "", str_image_url = "";


    public static boolean getIsLogin() {
        return userSharedPreferences.getBoolean("IS_LOGGED_IN", false);
    }

    public static void setIsLogin(boolean bool) {
        editor = userSharedPreferences.edit();
        editor.putBoolean("IS_LOGGED_IN", bool);
        // commit writes synchronously and returns only after the flag is saved.
        editor.commit();
    }


    public MySharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(Constants.MY_PREFS, Context.MODE_PRIVATE);
    }

    public static void clearAllData(Context context) {

        editor = userSharedPreferences.edit();
        editor.putString("userid", "");

        // Android applies clear before the puts when committing, whatever the call order, so the
        // store ends holding only "userid" set to an empty string.
        editor.clear().commit();
    }


}
