package app.game;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Renders and edits one View cell of the game history table as its button, so the button shows and
 * takes clicks. A click ends the edit.
 */
class ViewGameCell extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

    private static final long serialVersionUID = 1L;

    final GameHistoryPanel host;
    final ViewGameButton button;

    ViewGameCell(GameHistoryPanel host, ViewGameButton button) {
        this.host = host;
        this.button = button;
        button.addActionListener(e -> fireEditingStopped());
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        return button;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                                                 int column) {
        return button;
    }

    @Override
    public Object getCellEditorValue() {
        return this;
    }
}
