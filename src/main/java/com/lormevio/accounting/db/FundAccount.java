package com.lormevio.accounting.db;

/**
 * A fund account; icon is the name of its drawable.
 */
public class FundAccount {
    private final String accountName;
    private final String icon;

    public FundAccount(String accountName, String icon) {
        this.accountName = accountName;
        this.icon = icon;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getIcon() {
        return icon;
    }
}
