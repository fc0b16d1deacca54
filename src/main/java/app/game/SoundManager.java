package app.game;

import com.metaforge.olg.SoundScheme;
import com.metaforge.olg.Sounds;

import java.applet.AudioClip;
import java.util.HashMap;
import java.util.Map;

/**
 * This class manages sets of sounds and sound schemes.
 *
 */
public class SoundManager {

    /**
     * Map of sound schemes by name
     */
    private final Map<String, SoundScheme> sounds;

    /**
     * When <code>true</code> sounds are enabled.
     */
    boolean enabled;

    /**
     * SoundManager singleton instance.
     */
    private static SoundManager instance;

    // Sound scheme currently applied to sounds.
    private SoundScheme current;

    public static SoundManager getInstance() {
        // The class lock means concurrent first calls create only one shared instance. The public
        // constructors can still make others.
        synchronized (SoundManager.class) {
            if (null == instance) {
                instance = new SoundManager();
            }
        }
        return instance;
    }


    /**
     *
     * SoundManager constructor
     */
    public SoundManager() {
        this(true);
    }


    /**
     * SoundManager constructor
     *
     * @param enable
     */
    public SoundManager(boolean enable) {
        this.enabled = enable;
        this.sounds = new HashMap<>();
    }


    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Play sound.
     *
     * @param sound
     */
    public void play(Sounds sound) {
        // Silent when sounds are disabled or no scheme is current.
        if (enabled && current != null)
            current.play(sound);
    }

    /**
     * Play AudioClip.
     *
     * @param sound
     */
    public void play(AudioClip sound) {
        // The clip is played directly without a scheme, so only the enabled flag applies.
        if (enabled)
            sound.play();
    }

    /**
     * Add a sound scheme to manage. This also sets the current scheme if it is the
     * first to be added.
     *
     * @param sound
     */
    public void add(SoundScheme sound) {
        // Set first scheme added as the current scheme.
        if (current == null) {
            current = sound;
        }
        // Keyed by name, so a scheme with an existing name replaces the stored one. If the
        // replaced scheme was current, current still points to the old object.
        sounds.put(sound.getName(), sound);
    }


    public boolean contains(SoundScheme scheme) {
        // Membership is by name, not by object identity.
        return sounds.containsKey(scheme.getName());
    }


    /**
     * Change current sound scheme to the one requested.
     *
     * @param schemeName The name of the scheme to select.
     */
    public boolean select(String schemeName) {
        boolean found = false;
        if (sounds.containsKey(schemeName)) {
            // An unknown name leaves current unchanged and returns false.
            current = sounds.get(schemeName);
            found = true;
        }
        return found;
    }


    public void setCurrent(SoundScheme scheme) {
        // If a different scheme with the same name is already stored, it stays in the map while
        // this object becomes current.
        if (!contains(scheme)) {
            add(scheme);
        }
        // set current scheme
        current = scheme;
    }


    /**
     * Removes the scheme from the stored list. If it is the current scheme then the
     * current scheme is unset.
     *
     * @param scheme The scheme to remove.
     */
    public void remove(SoundScheme scheme) {
        // The map entry is removed by name, but current is cleared only when it is this exact
        // object.
        if (contains(scheme)) {
            sounds.remove(scheme.getName());
        }
        // If the scheme being removed is the current scheme then unset current scheme.
        if (scheme == current) {
            current = null;
        }
    }


    /**
     * Removes all of the schemes from the stored list.
     */
    public void clear() {
        sounds.clear();
        current = null;
    }
}
