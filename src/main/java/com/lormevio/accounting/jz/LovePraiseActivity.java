package com.lormevio.accounting.jz;

import android.app.Activity;

/**
 * Stands in for the love praise screen, which lies outside this code.
 */
public class LovePraiseActivity extends Activity {}
