/*
 * Stand-in for the maker's com.metaforge.util.Messages, which no registry serves: a small working
 * replacement written from its callers. Reads the texts from the "messages" resource bundle.
 */
package com.metaforge.util;

import java.util.ResourceBundle;

public final class Messages {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages");

    private Messages() {
    }

    /**
     * Returns the text for a key.
     *
     * @param key message key
     * @return the localized text
     */
    public static String get(String key) {
        return BUNDLE.getString(key);
    }
}
