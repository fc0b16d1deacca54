/*
 * Stand-in for the maker's com.metaforge.util.BrowserLauncher, which no registry serves: a small
 * working replacement written from its callers. Opens a URL in the system browser: the command
 * named by the system property "browser" when it is set, else the desktop's browser, else
 * xdg-open.
 */
package com.metaforge.util;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

public final class BrowserLauncher {
    private BrowserLauncher() {
    }

    /**
     * Opens the URL in the system browser.
     *
     * @param url address to open
     * @param showException when true, a failure is also shown to the user in a dialog
     * @throws BrowserLaunchException when no browser could be opened
     */
    public static void open(String url, boolean showException) throws BrowserLaunchException {
        String command = System.getProperty("browser");
        try {
            if (command == null && Desktop.isDesktopSupported()
                    && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
            } else {
                new ProcessBuilder(command == null ? "xdg-open" : command, url).inheritIO().start();
            }
        } catch (Exception e) {
            BrowserLaunchException failure = new BrowserLaunchException("Could not open " + url, e);
            if (showException) {
                JOptionPane.showMessageDialog(null, failure.getMessage(), "Browser Error",
                        JOptionPane.ERROR_MESSAGE);
            }
            throw failure;
        }
    }
}
