/*
 * Builds and shows toasts; showToast lets a caller cut a toast short by cancelling it on the main
 * thread after a set delay.
 */
package com.lormevio.accounting.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows the toast and cancels it after ms milliseconds.
     */
    public static void showToast(final Toast toast, int ms) {
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, ms);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
