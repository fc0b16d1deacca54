package app.game;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Panel with the table of a player's past games, a date header row before each day's games. Each
 * game row has a View button; a click on it calls viewGame with that game's id.
 */
public class GameHistoryPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    final GameHistoryTableModel model;
    final JTable table;

    public GameHistoryPanel() {
        super(new BorderLayout());
        model = new GameHistoryTableModel(this);
        // The View column's cells render and edit themselves, so the button can be clicked.
        table = new JTable(model) {
            private static final long serialVersionUID = 1L;

            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                Object value = getValueAt(row, column);
                return value instanceof ViewGameCell ? (ViewGameCell) value : super.getCellRenderer(row, column);
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                Object value = getValueAt(row, column);
                return value instanceof ViewGameCell ? (ViewGameCell) value : super.getCellEditor(row, column);
            }
        };
        table.setRowHeight(new ViewGameButton(this, 0).getPreferredSize().height);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * Fills the table with the games, in the order given.
     *
     * @param records games, ordered by date
     */
    public void setHistory(List<GameRecord> records) {
        model.populate(new ArrayList<>(records));
    }

    /**
     * Hook for a click on a game's View button. The default does nothing.
     *
     * @param gameId id of the game to view
     */
    protected void viewGame(long gameId) {
    }
}
