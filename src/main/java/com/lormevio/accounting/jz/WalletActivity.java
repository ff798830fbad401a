package com.lormevio.accounting.jz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the wallet screen, which lies outside this code.
 */
public class WalletActivity extends Activity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, WalletActivity.class);
    }
}
