package com.lormevio.accounting.jz.skin;

import android.app.Activity;

/**
 * Stands in for the skin list screen, which lies outside this code.
 */
public class SkinListActivity extends Activity {}
