package com;

/**
 * The current user's session; its secret is the user key the page stored.
 */
public class AppSession {
    private static final AppSession current = new AppSession();

    public static AppSession getCurrent() {
        return current;
    }

    /**
     * Returns "" until AppContext.onStorageChanged has read a user key.
     */
    public String getSecretKey() {
        return AppContext.getInstance().getUserKey();
    }
}
