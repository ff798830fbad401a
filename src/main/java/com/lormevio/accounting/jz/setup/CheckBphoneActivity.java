package com.lormevio.accounting.jz.setup;

import android.app.Activity;

/**
 * Stands in for the phone binding screen, which lies outside this code.
 */
public class CheckBphoneActivity extends Activity {}
