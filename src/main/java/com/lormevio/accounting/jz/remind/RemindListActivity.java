package com.lormevio.accounting.jz.remind;

import android.app.Activity;

/**
 * Stands in for the reminder list screen, which lies outside this code.
 */
public class RemindListActivity extends Activity {}
