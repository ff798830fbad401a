package com.lormevio.accounting.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.XGifView;

public class CommonUtils {

    /**
     * The applied skin's colour of that name, or the app's own colour when no skin has it.
     */
    public static int getColor(Context context, int colorRes) {
        if (com.h.a.d_2.a().b()) {
            int color = com.h.a.d_2.a().e().b(context.getResources().getResourceEntryName(colorRes));
            if (color != -1) {
                return color;
            }
        }
        return context.getResources().getColor(colorRes);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A path relative to the server becomes a full URL; a full URL, a file URL or an empty value
     * stays as it is.
     */
    public static String formatImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        String base = JZApp.getAppContext().getString(R.string.api_base_url);
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * Sets the view's height from its width and the loaded image's aspect ratio.
     */
    public static void adjustGifView(XGifView view) {
        Drawable image = view.getDrawable();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = view.getWidth() * image.getIntrinsicHeight() / image.getIntrinsicWidth();
        view.setLayoutParams(params);
    }
}
