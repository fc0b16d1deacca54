package app.game;

import java.awt.Dimension;
import java.awt.Image;
import java.net.MalformedURLException;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * This is a singleton class that manages Icons for country flags
 *
 */
public class FlagIcons {

    /** Icon cache */
    Hashtable<String, ImageIcon> cache = new Hashtable<>();

    /** Flag dimension */
    private static final Dimension FLAG_SIZE = new Dimension(20, 13);

    /** Base url for downloaded flags */
    private static final String FLAG_BASE_URL = "http://www.gamesite.example/images/smflags/";

    /** country codes */
    public static final String[] COUNTRY_CODES = {"ad", "ar", "at", "au", "aw", "be", "br", "ca", "cf", "ch", "cl", "cn",
            "co", "cz", "de", "dk", "ee", "en", "es", "fi", "fr", "gr", "hk", "hu", "ie", "il", "in", "ir", "it", "kr",
            "ky", "lb", "lu", "mk", "mt", "mx", "my", "nl", "no", "nz", "om", "pe", "ph", "pl", "pt", "qb", "ru", "sa",
            "sc", "se", "sg", "sk", "sv", "sy", "th", "tr", "ua", "uk", "us", "uy", "ve", "cr", "cy", "fj", "hr", "lv",
            "pa", "pk", "ro", "si"};

    /** flag file extension */
    private static final String FLAG_EXTENSION = ".gif";

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static FlagIcons instance = null;

    /**
     * Get singleton instance.
     */
    public static FlagIcons getInstance() {
        if (instance == null)
            instance = new FlagIcons();

        return instance;
    }

    /**
     * Private constructor for singleton pattern.
     */
    private FlagIcons() {

    }

    /**
     * Set flag images from externally loaded images. The images must be in the
     * same order as the COUNTRY_CODES strings.
     * @param images An array of images
     * @return true on success false on failure.
     */
    public boolean loadImages(Image[] images) {
        boolean loaded = false;
        // The array must be at least as long as COUNTRY_CODES, and any extra images are ignored. A
        // shorter array loads nothing and returns false.
        if (images.length >= COUNTRY_CODES.length) {
            for (int i = 0; i < COUNTRY_CODES.length; i++)
                this.cache.put(COUNTRY_CODES[i], new ImageIcon(images[i]));

            loaded = true;
        }
        return loaded;
    }

    /**
     * Get flag for the given country. Loads image from a url if necessary.
     * @param country Two letter country code
     * @return ImageIcon for that flag
     */
    public ImageIcon getFlag(String country) {
        // Lookup uses the exact string, so "US" does not find the "us" entry.
        ImageIcon flag = cache.get(country);
        if (flag == null) {
            // Lazy load; the downloaded icon is not cached
            if (ImageLoader.getInstance() != null) {
                try {
                    // The path is the base plus code plus ".gif", so "fr" requests fr.gif. Returns
                    // null when there is no ImageLoader or the URL is malformed.
                    Image flagImg = ImageLoader.getInstance().getImage(FLAG_BASE_URL + country + FLAG_EXTENSION);
                    flag = new ImageIcon(flagImg);
                } catch (MalformedURLException e) {
                    // Flag stays null
                }
            }
        }
        return flag;
    }

    /**
     * Returns the standard flag dimensions
     * @return Flag dimensions
     */
    public static Dimension getSize() {
        // Dimension is mutable and this instance is shared, so changing it affects every caller.
        return FLAG_SIZE;
    }
}
