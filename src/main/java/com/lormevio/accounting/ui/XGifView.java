/*
 * Loads an image from a URL into itself through Picasso and reports the outcome to a
 * GifLoadListener. A null or empty URL fails at once without a request; otherwise Picasso's
 * callback decides between success and failure.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * An ImageView that loads its image from a URL and tells the listener how the load went.
 */
public class XGifView extends ImageView {

    public XGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResourceUrl(String url, final GifLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onLoadFailed();
            return;
        }
        // The Callback reaches the listener only after the load ends, so the image is not yet set
        // when setResourceUrl returns.
        Picasso.with(getContext()).load(url).into(this, new Callback() {
            @Override
            public void onSuccess() {
                listener.onLoadSuccess();
            }

            @Override
            public void onError() {
                listener.onLoadFailed();
            }
        });
    }

    public interface GifLoadListener {
        void onLoadSuccess();

        void onLoadFailed();
    }
}
