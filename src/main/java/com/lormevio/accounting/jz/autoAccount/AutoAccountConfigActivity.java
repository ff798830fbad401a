package com.lormevio.accounting.jz.autoAccount;

import android.app.Activity;

/**
 * Stands in for the periodic booking screen, which lies outside this code.
 */
public class AutoAccountConfigActivity extends Activity {}
