/*
 * Runs a TimerDialog whose timeout and cancel hooks append to a shared list, together with every
 * text the time label takes, so each test reads one ordered sequence of events. The start helper
 * builds, shows and starts the dialog on the event dispatch thread.
 */
package app.game;

import static app.game.Gui.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.metaforge.util.Messages;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class TimerDialogTest {
    /**
     * Written on the event thread and read by the test thread, so it uses a thread-safe list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private TimerDialog dialog;

    private void start(int seconds) throws Exception {
        onEdt(() -> {
            dialog = new TimerDialog(null, "Wait", false) {
                @Override
                public void onTimeout() { seen.add("timeout"); }
                @Override
                public void onCancel() { seen.add("cancel"); }
            };
            dialog.timeLabel.addPropertyChangeListener("text", e -> seen.add(dialog.timeLabel.getText()));
            dialog.setSeconds(seconds);
            dialog.setVisible(true);
            dialog.startTimer("Game starts in ", String.valueOf(seconds));
        });
    }

    @Test
    void countsDownThenTimesOutAndHides() throws Exception {
        start(2);
        Gui.await(() -> !dialog.isRunning());
        String label = Messages.get("TIMEREMAINING") + ": ";
        // A two-second timer shows 2, then 1, then times out without ever showing a 0 label.
        assertEquals(List.of(label + 2, label + 1, "timeout"), seen);
        onEdt(() -> assertFalse(dialog.isVisible()));
        dialog.dispose();
    }

    @Test
    void closingBeforeZeroCancels() throws Exception {
        start(5);
        onEdt(() -> Gui.close(dialog));
        // The wait gives a still-running timer time to tick, so the absence of timeout shows that
        // closing stopped it.
        Thread.sleep(1500);
        assertTrue(seen.contains("cancel"));
        assertFalse(seen.contains("timeout"));
        assertFalse(dialog.isVisible());
        dialog.dispose();
    }
}
