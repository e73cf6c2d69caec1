/* Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here). */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;

import java.util.HashMap;
import java.util.Map;

/** Hands an activity result to the callback registered for its request code. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        private final Map<Integer, FacebookCallback<Sharer.Result>> callbacks = new HashMap<>();

        public void register(int requestCode, FacebookCallback<Sharer.Result> callback) {
            callbacks.put(requestCode, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            FacebookCallback<Sharer.Result> callback = callbacks.get(requestCode);
            if (callback == null) {
                return false;
            }
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else {
                // Any result other than OK is treated as a cancel, and onError is never called;
                // the Facebook SDK can report errors from the returned data.
                callback.onCancel();
            }
            return true;
        }
    }
}
