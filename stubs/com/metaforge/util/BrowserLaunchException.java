/*
 * Stand-in for the maker's com.metaforge.util.BrowserLaunchException, which no registry serves:
 * written from its callers. Thrown when no browser could be opened.
 */
package com.metaforge.util;

public class BrowserLaunchException extends Exception {
    private static final long serialVersionUID = 1L;

    public BrowserLaunchException(String message, Throwable cause) {
        super(message, cause);
    }
}
