package com.lormevio.accounting.db;

/**
 * The current user; a guest until the login screen registers one.
 */
public class User {
    private boolean userRegistered;
    private final UserExtra userExtra = new UserExtra();

    public boolean isUserRegistered() {
        return userRegistered;
    }

    public void setUserRegistered(boolean userRegistered) {
        this.userRegistered = userRegistered;
    }

    public UserExtra getUserExtra() {
        return userExtra;
    }
}
