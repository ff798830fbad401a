package com.lormevio.accounting.jz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the login screen, which lies outside this code.
 */
public class LoginsActivity extends Activity {

    public static Intent getStartIntent(Context context, int from, boolean finishOnBack) {
        return new Intent(context, LoginsActivity.class).putExtra("from", from).putExtra("finishOnBack", finishOnBack);
    }
}
