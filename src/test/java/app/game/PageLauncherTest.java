/*
 * Exercises the two ways PageLauncher opens web pages. With no applet, each URL goes to an
 * external browser program named by the browser system property. With an applet, pages and status
 * text go through its AppletContext. The first test uses a shell script as the browser, which
 * appends its argument to a file. The second names a browser path with no file behind it, and the
 * third uses proxies that record each context call. The property is cleared after every test so
 * one test's browser doesn't leak into the next.
 */
package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.metaforge.olg.WebPage;
import com.metaforge.util.Messages;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@SuppressWarnings("removal")
class PageLauncherTest {

    /**
     * A minimal concrete subclass whose own page methods all return false; the tests call only
     * members it inherits from PageLauncher.
     */
    static class GamePages extends PageLauncher {
        GamePages(Applet applet) { super(applet); }
        public boolean openForum() { return false; }
        public boolean openProfile(String username) { return false; }
        public boolean openAccount() { return false; }
        public boolean openHelp() { return false; }
        public boolean openSupport() { return false; }
        public boolean openPlayerProfile(String username) { return false; }
    }

    @AfterEach
    void forgetBrowser() {
        System.clearProperty("browser");
    }

    @Test
    void withoutAppletPagesOpenInTheBrowser(@TempDir Path dir) throws Exception {
        Path opened = dir.resolve("opened.txt");
        Path browser = dir.resolve("browser.sh");
        // The script appends its first argument, the URL, as one line of the output file, so the
        // file ends up listing every page opened.
        Files.writeString(browser, "#!/bin/sh\necho \"$1\" >> '" + opened + "'\n");
        browser.toFile().setExecutable(true);
        System.setProperty("browser", browser.toString());

        // A null applet sends every page to the browser process.
        GamePages pages = new GamePages(null);
        assertTrue(pages.showRegistration());
        assertTrue(pages.showChatroomInstructions());
        assertTrue(pages.showMessageBoard());
        assertTrue(pages.showOfflineMessages("alice"));
        assertTrue(pages.showAliasSniff("bob"));
        pages.openUrl("http://www.games.example/help.html", false);
        pages.openUrl("http://www.games.example/rules.html", true);
        // Without an applet, a relative name has no base to resolve against and fails; the applet
        // test shows the same call resolved against the code base.
        assertThrows(MalformedURLException.class, () -> pages.openUrl("rules.html", true));
        List<String> expected = List.of(
                WebPage.lookup("REGISTRATION_PAGE").getUrl().toString(),
                WebPage.lookup("CHATROOMINSTR_PAGE").getUrl().toString(),
                WebPage.lookup("MESSAGEBOARD_PAGE").getUrl().toString(),
                "http://www.games.example/olg/offlinemsgs.srv?action=inbox&username=alice",
                "http://www.games.example/olg/admin/aliassniffuser.jsp?username=bob",
                "http://www.games.example/help.html",
                "http://www.games.example/rules.html");
        // Polls up to 100 times at 50 ms, about five seconds, until all seven lines have been
        // written by the separate browser processes.
        for (int i = 0; i < 100 && (!Files.exists(opened) || Files.readAllLines(opened).size() < 7); i++) {
            Thread.sleep(50);
        }
        // Each page opens in a browser process of its own, so they may write in any order.
        assertEquals(expected.stream().sorted().toList(), Files.readAllLines(opened).stream().sorted().toList());
    }

    @Test
    void aBrowserThatDoesNotStartLeavesThePageUnopened(@TempDir Path dir) throws Exception {
        // Points the browser property at a path where no file exists, so starting the browser
        // fails.
        System.setProperty("browser", dir.resolve("no-browser").toString());
        // Runs showRegistration off the test thread, so the test can find and dismiss the Browser
        // Error dialog before reading its result.
        FutureTask<Boolean> opening = new FutureTask<>(() -> new GamePages(null).showRegistration());
        new Thread(opening).start();
        Gui.await(() -> errorDialog().isPresent());
        Gui.onEdt(() -> errorDialog().get().dispose());
        assertFalse(opening.get(5, TimeUnit.SECONDS));
    }

    /**
     * Returns the first showing dialog titled Browser Error among all windows in this JVM, if
     * there is one.
     */
    private static Optional<Window> errorDialog() {
        return Arrays.stream(Window.getWindows())
                .filter(w -> w.isShowing() && w instanceof Dialog && "Browser Error".equals(((Dialog) w).getTitle()))
                .findFirst();
    }

    @Test
    void withAppletPagesAndStatusGoToItsContext() throws Exception {
        List<String> calls = new ArrayList<>();
        // Records each context call as its method name and argument list and returns null, so
        // showStatus and showDocument calls are logged in order.
        AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppletContext.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + List.of(args));
                    return null;
                });
        Applet applet = new Applet();
        // The stub answers getCodeBase with a fixed base URL and every other call, including
        // getAppletContext, with the recording context.
        applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppletStub.class}, (proxy, method, args) -> method.getName().equals("getCodeBase")
                        ? new URL("http://www.games.example/olg/") : context));
        GamePages pages = new GamePages(applet);

        assertTrue(pages.showRegistration());
        URL registration = WebPage.lookup("REGISTRATION_PAGE").getUrl();
        // A successful open shows the loading message, opens the registration page in the _blank
        // window, then clears the status with an empty string.
        assertEquals(List.of("showStatus [" + Messages.get("LOADING_REGISTRATION") + "]",
                "showDocument [" + registration + ", _blank]", "showStatus []"), calls);

        calls.clear();
        WebPage page = new WebPage("HOME", "http://www.games.example", -1);
        // This page and port argument fail and return false: the opening status is followed by the
        // failure status, and showDocument is never called.
        assertFalse(pages.openPage(page, "_self", "Opening", "Done", "Failed", ":port"));
        assertEquals(List.of("showStatus [Opening]", "showStatus [Failed]"), calls);

        calls.clear();
        // A null page fails the same way, without reaching showDocument.
        assertFalse(pages.openPage(null, "Opening", "Done", "Failed"));
        assertEquals(List.of("showStatus [Opening]", "showStatus [Failed]"), calls);

        calls.clear();
        pages.openUrl("rules.html", true, null);
        assertEquals(List.of("showDocument [http://www.games.example/olg/rules.html]"), calls);
    }
}
