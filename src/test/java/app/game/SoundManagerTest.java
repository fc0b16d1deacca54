/*
 * Checks which scheme, if any, SoundManager plays through. Fake clips append their scheme's name
 * to played each time they play, so each test compares that list with the expected sequence. The
 * manager plays only while it is enabled and has a current scheme; add, select, setCurrent, remove
 * and clear change which scheme is current.
 */
package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.metaforge.olg.SoundScheme;
import com.metaforge.olg.Sounds;

import java.applet.AudioClip;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

@SuppressWarnings("removal")
class SoundManagerTest {

    private final List<String> played = new ArrayList<>();

    /**
     * Builds a scheme that has only an ALARM clip, and that clip records the scheme's name.
     */
    private SoundScheme scheme(String name) {
        AudioClip clip = new AudioClip() {
            public void play() { played.add(name); }
            public void loop() { }
            public void stop() { }
        };
        return new SoundScheme(name, Map.of(Sounds.ALARM, clip));
    }

    @Test
    void playsTheCurrentSchemesClip() {
        SoundManager manager = new SoundManager();
        SoundScheme classic = scheme("classic");
        // The first scheme added becomes current, since the first play records classic.
        manager.add(classic);
        manager.add(scheme("retro"));
        manager.play(Sounds.ALARM);
        assertTrue(manager.select("retro"));
        // An unknown name returns false and leaves retro current.
        assertFalse(manager.select("none"));
        manager.play(Sounds.ALARM);
        assertEquals(List.of("classic", "retro"), played);
    }

    @Test
    void disabledOrWithoutSchemeNothingPlays() {
        SoundManager manager = new SoundManager(false);
        manager.add(scheme("classic"));
        manager.play(Sounds.ALARM);
        manager.setEnabled(true);
        // After clear there is no scheme to play, so enabling the manager still plays nothing.
        manager.clear();
        manager.play(Sounds.ALARM);
        assertEquals(List.of(), played);
    }

    @Test
    void removingTheCurrentSchemeUnsetsIt() {
        SoundManager manager = new SoundManager();
        SoundScheme classic = scheme("classic");
        SoundScheme retro = scheme("retro");
        manager.add(classic);
        // retro becomes current without being added. Removing classic leaves retro current, and
        // removing retro unsets it, so only one play is recorded.
        manager.setCurrent(retro);
        manager.remove(classic);
        manager.play(Sounds.ALARM);
        manager.remove(retro);
        manager.play(Sounds.ALARM);
        assertFalse(manager.contains(retro));
        assertEquals(List.of("retro"), played);
    }
}
