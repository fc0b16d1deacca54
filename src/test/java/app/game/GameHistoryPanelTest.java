/*
 * Fills a GameHistoryPanel with three games and checks the table model's rows. Two games fall on
 * one day and one falls a day later, so each day gets a header row. The test also checks the game
 * cells, that a game that is not public has a disabled View button, and that clicking a public
 * game's button calls viewGame with its id.
 */
package app.game;

import static app.game.Gui.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class GameHistoryPanelTest {
    private static final long DAY = 86_400_000L;
    /**
     * NOON is a fixed instant. Games 11 and 12 lie a minute apart on its day, and game 13 lies one
     * DAY later.
     */
    private static final long NOON = 1_766_059_200_000L;

    @Test
    void fillsRowsByDayAndViewsPublicGames() throws Exception {
        List<Long> viewed = new ArrayList<>();
        onEdt(() -> {
            GameHistoryPanel panel = new GameHistoryPanel() {
                private static final long serialVersionUID = 1L;

                @Override
                protected void viewGame(long gameId) { viewed.add(gameId); }
            };
            // The expected rows are header, 11, 12, header, 13, which is five in all.
            panel.setHistory(List.of(
                    new GameRecord(11, NOON, true, new String[] {"alice", "bob"}, "Classic", 42,
                            new String[] {"Fog", "Fast"}, "Surrender", "12:30", "12:00"),
                    new GameRecord(12, NOON + 60_000, false, new String[] {"carol", "dave"}, "Blitz", 7,
                            null, "Timeout", "3:00", "12:01"),
                    new GameRecord(13, NOON + DAY, true, new String[] {"bob", "alice"}, "Classic", 50,
                            new String[0], "Capture", "20:00", "12:00")));
            JFrame window = new JFrame("History");
            window.add(panel);
            window.pack();
            window.setVisible(true);

            GameHistoryTableModel model = panel.model;
            assertEquals(5, model.getRowCount());
            // A header row shows its day in column 0 and nothing in the View column.
            assertEquals(new SimpleDateFormat("MMMM d, yyyy").format(new Date(NOON)), model.getValueAt(0, 0));
            assertEquals("", model.getValueAt(0, 9));
            // Header rows are not editable in the View column, while game rows are.
            assertTrue(model.isHeaderRow(3) && !model.isCellEditable(3, 9) && model.isCellEditable(1, 9));
            Object[] row = new Object[9];
            for (int column = 0; column < 9; column++) {
                row[column] = model.getValueAt(1, column);
            }
            // Row 1 has the victor, the vanquished, mode, turns, options joined by newlines,
            // ending, duration, the date as MM/dd/yyyy and time.
            assertEquals(List.of("alice", "bob", "Classic", 42, "Fog\nFast", "Surrender", "12:30",
                    new SimpleDateFormat("MM/dd/yyyy").format(new Date(NOON)), "12:00"), List.of(row));
            // Null options give a null cell, not an empty string.
            assertEquals(null, model.getValueAt(2, 4));

            // Game 12 is not public, so its button is disabled.
            assertFalse(((ViewGameCell) model.getValueAt(2, 9)).button.isEnabled());
            // Row 4 is game 13. A click through the editor calls viewGame(13) and also stops the
            // edit.
            assertTrue(panel.table.editCellAt(4, 9));
            ((JButton) panel.table.getEditorComponent()).doClick();
            assertEquals(List.of(13L), viewed);
            assertFalse(panel.table.isEditing());
            window.dispose();
        });
    }
}
