package com.lormevio.accounting.jz;

import android.app.Activity;

/**
 * Stands in for the help and feedback screen, which lies outside this code.
 */
public class HelpAndFeedbackActivity extends Activity {}
