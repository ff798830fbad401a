package com.lormevio.accounting.db;

/**
 * The current user's settings; shareBook is true while the open book is shared.
 */
public class UserExtra {
    private boolean shareBook;

    public boolean isShareBook() {
        return shareBook;
    }

    public void setShareBook(boolean shareBook) {
        this.shareBook = shareBook;
    }
}
