package com.lormevio.accounting.jz.wish;

import android.app.Activity;

/**
 * Stands in for the wish savings screen, which lies outside this code.
 */
public class WishRecordActivity extends Activity {}
