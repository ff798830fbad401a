package com.lormevio.accounting.jz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the activity list screen, which lies outside this code.
 */
public class ActivityListActivity extends Activity {

    public static Intent getStartIntent(Context context, int type) {
        return new Intent(context, ActivityListActivity.class).putExtra("type", type);
    }
}
