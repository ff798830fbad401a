package com.lormevio.accounting.data;

/**
 * The server's answer for the "mine" screen's dots; money is the wallet balance.
 */
public class RedDotData {
    private double money;

    public double getMoney() {
        return money;
    }
}
