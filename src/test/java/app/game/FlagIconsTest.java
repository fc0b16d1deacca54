/*
 * Checks the FlagIcons cache. A full image array loads in COUNTRY_CODES order, while an array one
 * short is refused. A code that is not cached is requested over HTTP. The request is caught by a
 * one-shot proxy on this machine, which answers 404. The failed download still gives a non-null
 * flag but is not cached.
 */
package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class FlagIconsTest {

    @Test
    void loadImagesFillsTheCacheInCodeOrder() {
        Image[] images = new Image[FlagIcons.COUNTRY_CODES.length];
        Arrays.setAll(images, i -> new BufferedImage(20, 13, BufferedImage.TYPE_INT_RGB));
        FlagIcons flags = FlagIcons.getInstance();
        // An array one shorter than the code list is refused.
        assertFalse(flags.loadImages(Arrays.copyOf(images, images.length - 1)));
        assertTrue(flags.loadImages(images));
        // An image's index in COUNTRY_CODES is its index in the array, so the fr image must come
        // back as the same object.
        int fr = List.of(FlagIcons.COUNTRY_CODES).indexOf("fr");
        assertSame(images[fr], flags.getFlag("fr").getImage());
    }

    @Test
    void aFlagNotCachedIsLoadedFromTheFlagUrl() throws Exception {
        // A proxy on this machine takes the request, so no outside host is asked.
        try (ServerSocket proxy = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            // A one-element array lets the server thread hand its result back out of the lambda.
            String[] requestLine = new String[1];
            Thread server = new Thread(() -> {
                try (Socket client = proxy.accept()) {
                    requestLine[0] = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                    // A 404 makes the download fail without any image data.
                    client.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (Exception e) {
                    requestLine[0] = e.toString();
                }
            });
            server.start();
            // A failed download still returns a flag object.
            assertNotNull(FlagIcons.getInstance().getFlag("zz"));
            // The five-second join bounds the wait if no request ever arrives.
            server.join(5000);
            // Through a proxy the request line carries the full URL, which shows the address built
            // for code zz.
            assertEquals("GET http://www.gamesite.example/images/smflags/zz.gif HTTP/1.1", requestLine[0]);
            // A failed download must not be cached, so the next call tries again.
            assertFalse(FlagIcons.getInstance().cache.containsKey("zz"));
        } finally {
            // The proxy settings are process-wide, so they are cleared for the tests that follow.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
