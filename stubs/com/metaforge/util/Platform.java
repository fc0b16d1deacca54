/*
 * Stand-in for the maker's com.metaforge.util.Platform, which no registry serves: a small working
 * replacement written from its callers.
 */
package com.metaforge.util;

public final class Platform {
    private Platform() {
    }

    /**
     * Returns true where password fields should keep the look and feel's own echo character
     * (macOS draws its own bullet).
     *
     * @return true when the default echo character is kept
     */
    public static boolean usesDefaultEchoChar() {
        return System.getProperty("os.name", "").startsWith("Mac");
    }
}
