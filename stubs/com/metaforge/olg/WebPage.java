/*
 * Stand-in for the maker's com.metaforge.olg.WebPage, which no registry serves: a small working
 * replacement written from its callers. A named web page; lookup finds the pages listed in the
 * webpages.properties resource.
 */
package com.metaforge.olg;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class WebPage {
    private static final Properties PAGES = new Properties();

    static {
        try (InputStream in = WebPage.class.getResourceAsStream("/webpages.properties")) {
            PAGES.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private final String name;
    private final URL url;
    private final int id;

    /**
     * @param name page name
     * @param url page address
     * @param id page number, -1 for a page built at run time
     * @throws MalformedURLException when url is not a URL
     */
    public WebPage(String name, String url, int id) throws MalformedURLException {
        this.name = name;
        this.url = new URL(url);
        this.id = id;
    }

    public URL getUrl() {
        return url;
    }

    /**
     * @param name page name
     * @return the listed page of that name, or null when none is listed
     */
    public static WebPage lookup(String name) {
        String url = PAGES.getProperty(name);
        try {
            return url == null ? null : new WebPage(name, url, -1);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
