package com;

/**
 * The app's hidden strings pass through here; each is returned as it is given.
 */
public class StringDecoder {
    /**
     * Returns its input unchanged, so each literal is used exactly as written.
     */
    public static String decode(String value) {
        return value;
    }
}
