package app.game;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Singleton that loads images from URLs.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Loads the image at a URL; its pixels arrive in the background, as with any AWT image.
     *
     * @param url the image's address
     * @return the image
     * @throws MalformedURLException when url is not a URL
     */
    public Image getImage(String url) throws MalformedURLException {
        return Toolkit.getDefaultToolkit().getImage(new URL(url));
    }
}
