/*
 * Opens web pages either through the hosting applet's context, which can also show status text,
 * or, with no applet, in the system browser via BrowserLauncher. The openPage overloads funnel
 * into one six-argument method, filling in a default target of "_blank", null status texts and no
 * query suffix. The show methods look up named WebPage entries and enter that chain. Subclasses
 * supply the remaining page launchers.
 */
package app.game;

import com.metaforge.olg.WebPage;
import com.metaforge.util.BrowserLaunchException;
import com.metaforge.util.BrowserLauncher;
import com.metaforge.util.Messages;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

public abstract class PageLauncher {
	public PageLauncher() {
		// Without an applet, pages go to BrowserLauncher and status messages are never shown.
		this(null);
	}

	public PageLauncher(Applet applet) {
		this.applet = applet;
	}

	public boolean openPage(WebPage page) {
		return openPage(page, null, null, null);
	}

	public boolean openPage(WebPage page, String target) {
		// Goes through the five-argument overload with the given target and no status texts.
		return openPage(page, target, null, null, null);
	}

	public boolean openPage(WebPage page, String statusMessage, String statusSuccess,
	                        String statusFailure) {
		return openPage(page, "_blank", statusMessage, statusSuccess,
		                statusFailure);
	}

	public boolean openPage(WebPage page, String target, String statusMessage,
	                        String statusSuccess, String statusFailure) {
		return openPage(page, target, statusMessage, statusSuccess,
			statusFailure, null);
	}

	public boolean openPage(WebPage page, String target, String statusMessage,
	                        String statusSuccess, String statusFailure, String queryParams) {
		boolean success = false;
		boolean badQueryString = false;

		// Status text needs an applet; when standalone, every status argument is ignored.
		if(null != statusMessage && null != applet) {
			applet.showStatus(statusMessage);
		}

		// A missing page opens nothing, makes the method return false and shows statusFailure.
		URL url = (null != page) ? page.getUrl() : null;
		if (null != url && queryParams != null) {
			// The suffix is appended to the URL's string form with no separator added, so any
			// separator has to be part of queryParams.
			String pageURL = page.getUrl() + queryParams;
			try {
				url = new URL(pageURL);
			} catch (MalformedURLException e) {
				// A bad suffix opens nothing, makes the method return false and shows
				// statusFailure.
				badQueryString = true;
				e.printStackTrace();
			}
		}

		if (null != url && !badQueryString) {
			success = true;
			// if running from a browser, use the browser to launch the page.
			// if running as standalone, launch the default browser.
			if (null != applet) {
				applet.getAppletContext().showDocument(url, target);
			} else {
				try {
					boolean showException = false;
					BrowserLauncher.open(url.toString(), showException);
				} catch(BrowserLaunchException obe) {
					// A browser launch error is reported in a dialog, and the page counts as not
					// opened.
					JOptionPane.showMessageDialog(null, obe.getMessage(), "Browser Error",
							JOptionPane.ERROR_MESSAGE);
					success = false;
				}
			}
		}

		String status = (success) ? statusSuccess : statusFailure;
		if(null != status && null != applet) {
			applet.showStatus(status);
		}

		return success;
	}

	public void openUrl(String url, boolean relative) throws MalformedURLException {
		openUrl(url, relative, "_blank");
	}

	/**
	 * Launches the specified URL.
	 *
	 * @param url the String pointing to the url
	 * @param relative indicates wheter the given url is relative to the applet's location
	 * @param target the window/frame name to open the URL in
	 * @throws MalformedURLException if the resulting URL is malformed
	 */
	public void openUrl(String url, boolean relative, String target) throws MalformedURLException {
		URL link;

		if (relative && null != applet) {
			// A relative url is joined to the applet's code base by plain string concatenation.
			// Without an applet there is no code base, so the url must be whole.
			link = new URL(applet.getCodeBase() + url);
		}
		else {
			link = new URL(url);
		}

		if (null != applet) {
			// A null target uses the applet context's one-argument showDocument.
			if (null != target) {
				applet.getAppletContext().showDocument(link, target);
			} else {
				applet.getAppletContext().showDocument(link);
			}
		} else {
			try {
				boolean showException = false;
				BrowserLauncher.open(url, showException);
			} catch(BrowserLaunchException obe) {
				JOptionPane.showMessageDialog(null, obe.getMessage(), "Browser Error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Each page-specific launcher reports through its boolean whether the page was opened.
	 */
	public abstract boolean openForum();

	public abstract boolean openProfile(String username);

	public abstract boolean openAccount();

	public abstract boolean openHelp();

	public abstract boolean openSupport();

	public abstract boolean openPlayerProfile(String username);

	public boolean showAliasSniff(String userName) {
		// get 'alias sniff user' page
		WebPage page = WebPage.lookup("ALIASSNIFF_PAGE");
		if(null == page) {
			try {
				// The username is encoded into the query string.
				page = new WebPage("ALIASSNIFF_PAGE", "http://www.games.example/olg/admin/aliassniffuser.jsp?username=" + URLEncoder.encode(userName, StandardCharsets.UTF_8), -1);
			} catch(MalformedURLException mue) {
				// If the page can't be built, the method returns false without opening anything.
				page = null;
			}
		}

		// launch 'alias sniff user' page if available
		boolean success = false;
		if(null != page) {
			success = openPage(page);
		}

		return success;
	}

	public boolean showRegistration() {
		boolean success = false;

		// Nothing is opened and false is returned when no registration page is registered.
		WebPage page = WebPage.lookup("REGISTRATION_PAGE");
		if(null != page) {
			String msg = Messages.get("LOADING_REGISTRATION");
			String status = "";
			String errorMsg = Messages.get("REGISTRATION_UNAVAILABLE");

			// Uses the four-argument overload, so the page opens in "_blank" with the localized
			// loading and failure texts.
			success = openPage(page, msg, status, errorMsg);
		}

		return success;
	}

	public boolean showChatroomInstructions() {
		final WebPage page = WebPage.lookup("CHATROOMINSTR_PAGE");
		final String msg = Messages.get("RETRIEVINGINSTRUCTIONS");
		final String status = "";
		final String errorMsg = "";
		
		return openPage(page, msg, status, errorMsg);
	}	
	
	public boolean showMessageBoard() {
		final WebPage page = WebPage.lookup("MESSAGEBOARD_PAGE");
		final String msg = Messages.get("ACCESSING_MB");
		final String status = "";
		final String errorMsg = Messages.get("MB_UNAVAILABLE");
		
		return openPage(page, msg, status, errorMsg);
	}
   	
	public boolean showOfflineMessages(String username) {
		// get 'offline messages' page
		WebPage page = WebPage.lookup("OFFLINE_MESSAGES_INBOX_PAGE_STR");

		if(null == page) {
			try {
				page = new WebPage("OFFLINE_MESSAGES_INBOX_PAGE_STR", OFFLINE_INBOX_URL, -1);
			} catch(MalformedURLException mue) {
				page = null;
			}
		}

		// launch 'offline messages' page
		boolean success = false;
		if(null != page) {
			// username is passed, encoded, as the username parameter after the inbox address.
			success = openPage(page, null, null, null, null, "&username=" + URLEncoder.encode(username, StandardCharsets.UTF_8));
		}

		return success;
	}

	/**
	 * Null selects the standalone BrowserLauncher path in openPage.
	 */
	private Applet applet; // host applet (may be null)

	private static final String OFFLINE_INBOX_URL = "http://www.games.example/olg/offlinemsgs.srv?action=inbox";
}
