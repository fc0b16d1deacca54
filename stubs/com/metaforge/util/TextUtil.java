/*
 * Stand-in for the maker's com.metaforge.util.TextUtil, which no registry serves: a small working
 * replacement written from its callers.
 */
package com.metaforge.util;

public final class TextUtil {
    private TextUtil() {
    }

    /**
     * @param text text to test
     * @return true for null or an empty string
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
