/* Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here). */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void setApplicationId(String id) {
    }

    /**
     * Does nothing here, while the real SDK initialises itself for the context.
     */
    public static void sdkInitialize(Context context) {
    }
}
