package com.lormevio.accounting.jz;

import android.app.Activity;

/**
 * Stands in for the followed topics screen, which lies outside this code.
 */
public class FocusTopicActivity extends Activity {}
