/*
 * Runs a two-second CountdownTimer and records each text change and each alarm sound into one
 * list. This shows how the ticks and alarms interleave and that the end of the countdown ends the
 * setup phase. It then drives onTick by hand to find which remaining times sound the alarm.
 */
package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.metaforge.olg.SoundScheme;
import com.metaforge.olg.Sounds;
import com.metaforge.util.Messages;

import java.applet.AudioClip;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

@SuppressWarnings("removal")
class CountdownTimerTest {
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private final TestClient game = new TestClient();

    @AfterEach
    void clearSounds() {
        // The sound manager is shared, so the test scheme is cleared to keep it out of other
        // tests.
        SoundManager.getInstance().clear();
    }

    @Test
    void countsDownWithAlarmsThenEndsTheSetupPhase() throws Exception {
        // The ALARM clip of this scheme records "alarm" instead of playing.
        SoundManager.getInstance().add(new SoundScheme("test", Map.of(Sounds.ALARM, new AudioClip() {
            public void play() { seen.add("alarm"); }
            public void loop() { }
            public void stop() { }
        })));
        CountdownTimer timer = new CountdownTimer(0, 2, game);
        String label = Messages.get("SETUP_TIME_REMAINING");
        assertEquals(label + "0:02", timer.getText());
        timer.addPropertyChangeListener("text", e -> seen.add(timer.getText()));
        timer.start();
        Gui.await(() -> !game.setupPhases.isEmpty());
        // Each tick first changes the text, then sounds the alarm: 0:01 then alarm, and 0:00 then
        // alarm.
        assertEquals(List.of(label + "0:01", "alarm", label + "0:00", "alarm"), seen);
        assertEquals(List.of(false), game.setupPhases);

        seen.clear();
        timer.onTick(timer, 0, 20);
        timer.onTick(timer, 1, 5);
        // Of 0:20, 1:05 and 0:19, only 0:19 sounds the alarm.
        timer.onTick(timer, 0, 19);
        assertEquals(List.of("alarm"), seen);
    }
}
