package com.drabetia.drabetia_carr_app.architecture.Toolset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.sharing.ShareContent;

/**
 * Opens the system share sheet for a ShareContent: a file when one is attached, otherwise the
 * text body with its subject.
 */
public class ShareController {
    private Context context;

    /**
     * The sheet opens from this context; with none set, from the current activity.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void share(ShareContent content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, content.getSubject());
        if (content.getFileUri() != null) {
            send.setType(content.getMimeType());
            send.putExtra(Intent.EXTRA_STREAM, content.getFileUri());
            send.putExtra(Intent.EXTRA_TEXT, content.getShareDescription());
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, content.getShareBody());
        }
        Intent chooser = Intent.createChooser(send, content.getShareTitle());
        Context from = context != null ? context : MainActivity.getCurrentActivity();
        // A context outside an activity (the notification's receiver) needs a task of its own.
        if (!(from instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(chooser);
    }
}
