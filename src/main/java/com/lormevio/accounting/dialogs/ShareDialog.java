package com.lormevio.accounting.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Shares a title, a text and a link through the system share sheet; the share platforms' own
 * SDKs, which also took an image, are not part of this code.
 */
public class ShareDialog {
    private final String title;
    private final String content;
    private final String url;

    public ShareDialog(Context context, String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public void show(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, content + "\n" + url);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
