/*
 * Checks BonusGamesFrame with the game list read from a file URL. A loaded list fills gameChoice,
 * Start passes the selected name to onGameSelected, and Cancel disposes the frame. An address that
 * cannot be read calls onDownloadFailed and leaves the choice empty. Both hooks record into seen,
 * so each test compares that list.
 */
package app.game;

import static app.game.Gui.find;
import static app.game.Gui.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BonusGamesFrameTest {
    private final List<String> seen = new CopyOnWriteArrayList<>();

    /**
     * The subclass records each hook call in seen instead of acting on it.
     */
    private BonusGamesFrame frame(String url) {
        return new BonusGamesFrame(url) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void onGameSelected(String gameName) { seen.add(gameName); }

            @Override
            protected void onDownloadFailed() { seen.add("failed"); }
        };
    }

    /**
     * The check that the button is showing stops a button that a user could not see from counting
     * as clicked.
     */
    private static void click(BonusGamesFrame frame, String label) {
        Button button = find(frame, Button.class, label);
        assertTrue(button.isShowing());
        button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, label));
    }

    @Test
    void startHandsOnTheChosenGameAndCancelCloses(@TempDir Path dir) throws Exception {
        File list = dir.resolve("games.txt").toFile();
        Files.writeString(list.toPath(), "Solitaire\nMinefield\n");
        BonusGamesFrame frame = frame(list.toURI().toString());
        // The choice is polled because it may fill after the constructor returns.
        Gui.await(() -> frame.gameChoice.getItemCount() == 2);
        onEdt(() -> {
            frame.setVisible(true);
            frame.gameChoice.select("Minefield");
            click(frame, "Start");
            assertEquals(List.of("Minefield"), seen);
            click(frame, "Cancel");
            assertFalse(frame.isDisplayable());
        });
    }

    @Test
    void aListThatCannotLoadIsReported(@TempDir Path dir) throws Exception {
        // A file that was never written makes the download fail.
        BonusGamesFrame frame = frame(dir.resolve("missing.txt").toUri().toString());
        Gui.await(() -> seen.contains("failed"));
        assertEquals(0, frame.gameChoice.getItemCount());
        frame.dispose();
    }
}
