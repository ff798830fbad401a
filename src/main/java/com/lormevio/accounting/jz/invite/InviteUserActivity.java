package com.lormevio.accounting.jz.invite;

import android.app.Activity;

/**
 * Stands in for the invite screen, which lies outside this code.
 */
public class InviteUserActivity extends Activity {}
