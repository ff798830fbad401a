/*
 * Carries one menu row's display and click data for an adapter to read. Only the dot flag, the
 * phone state and the click listener can change after construction; the icon, group flag and title
 * are fixed, and the URI, subtitle and money are set once by a constructor.
 */
package com.lormevio.accounting.data;

import android.net.Uri;
import android.view.View.OnClickListener;

/**
 * One row of the "mine" menu. Icon id 0 marks a row whose icon is loaded from its URI.
 */
public class BannerItem {
    private final int iconRes;
    private final boolean sameGroup;
    private Uri iconUri;
    private boolean showDot;
    private final String title;
    private String subTitle;
    private String money;
    /**
     * Stays 0 until setPhoneState is called, because neither constructor sets it.
     */
    private int phoneState;
    private OnClickListener onClickListener;

    public BannerItem(int iconRes, boolean sameGroup, Uri iconUri, boolean showDot, String title, String subTitle, OnClickListener onClickListener) {
        // Chains to the five-argument constructor with money null, so a row built here has a
        // subtitle and never a money text. The URI, dot and subtitle are filled in only after the
        // chained call returns.
        this(iconRes, sameGroup, title, null, onClickListener);
        this.iconUri = iconUri;
        this.showDot = showDot;
        this.subTitle = subTitle;
    }

    public BannerItem(int iconRes, boolean sameGroup, String title, String money, OnClickListener onClickListener) {
        this.iconRes = iconRes;
        this.sameGroup = sameGroup;
        this.title = title;
        this.money = money;
        this.onClickListener = onClickListener;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Uri getIconUri() {
        return iconUri;
    }

    public boolean isSameGroup() {
        return sameGroup;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getMoney() {
        return money;
    }

    public int getPhoneState() {
        return phoneState;
    }

    public void setPhoneState(int phoneState) {
        this.phoneState = phoneState;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
