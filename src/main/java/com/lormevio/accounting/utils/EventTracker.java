package com.lormevio.accounting.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stands in for the analytics service, which is not part of this code: it logs each event.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, eventId + ": " + label);
    }
}
