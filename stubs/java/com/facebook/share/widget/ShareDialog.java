/* Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here). */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/** Hands the link and quote to the system share sheet; its result goes to the registered callback. */
public class ShareDialog {
    public static final int REQUEST_CODE = 0xface;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only starts the system share chooser with the quote and URL as text, unlike the SDK, which
     * opens Facebook's own share flow.
     */
    public void show(ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content.getQuote() + " " + content.getContentUrl());
        activity.startActivityForResult(Intent.createChooser(send, null), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE, callback);
    }
}
