/*
 * Supplies a JTable with game history laid out as a flat list of rows. Each row is either a
 * long-format date String acting as a group header or a Pair of a GameRecord and its ViewGameCell.
 * populate rebuilds that list and notifies the table, and getValueAt maps each column index to one
 * GameRecord field, with the cell in column 9. Until populate runs, the model reports zero rows.
 */
package app.game;

import com.metaforge.util.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for Game History Table
 */
class GameHistoryTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The unnamed tenth entry is column 9, which holds the ViewGameCell of each game row.
	 */
	private final String[] columnNames = {"Victor", "Vanquished", "Mode", "Turns", "Options", "Ending", "Duration", "Date",
			"Time", ""};
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	private final SimpleDateFormat longDateFormat = new SimpleDateFormat("MMMM d, yyyy");

	final GameHistoryPanel host;

	private ArrayList<Object> rows;
	private ViewGameListener actionListener;

	GameHistoryTableModel(GameHistoryPanel host) {
		super();
		this.host = host;
		this.actionListener = new ViewGameListener(host);
	}

	/**
	 * Row 0 is always a date header after populate, because the first record always starts a new
	 * date; header rows return Strings in every column, so each column reports String.
	 */
	public Class<?> getColumnClass(int columnIndex) {
		return getValueAt(0, columnIndex).getClass();
	}

	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return rows != null ? rows.size() : 0;
	}

	/**
	 * Header rows are the String entries that populate inserts; game rows are Pair entries.
	 */
	boolean isHeaderRow(int rowIndex) {
		return rows != null && rowIndex >= 0 && rowIndex < rows.size() && rows.get(rowIndex) instanceof String;
	}

	/**
	 * Only column 9 of a game row is editable, and that column is the one that holds the view
	 * button cell.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return !isHeaderRow(rowIndex) && columnIndex == 9;
	}

	/**
	 * A header is added whenever the long date differs from the previous record's date. For
	 * example, two games on one day and one on the next give 5 rows: header, game, game, header,
	 * game.
	 */
	void populate(ArrayList<GameRecord> historyData) {
		rows = new ArrayList<>();
		String currentDateStr = null;
		for (GameRecord record : historyData) {
			final String dateStr = longDateFormat.format(new Date(record.timestamp));
			if (!dateStr.equals(currentDateStr)) {
				rows.add(dateStr);
				currentDateStr = dateStr;
			}
			final Pair compoundRow = new Pair();
			final ViewGameButton button = new ViewGameButton(host, record.gameId);
			// Games that are not publicly viewable get a disabled button with an explanatory
			// tooltip; every button shares the one ViewGameListener.
			button.setEnabled(record.publiclyViewable);
			button.setToolTipText(record.publiclyViewable ? null : "This game is not publicly viewable");
			final ViewGameCell viewCell = new ViewGameCell(host, button);
			button.addActionListener(actionListener);

			compoundRow.setFirst(record);
			compoundRow.setSecond(viewCell);
			rows.add(compoundRow);
		}
		fireTableDataChanged();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;
		if (rowIndex >= 0 && rows != null && rowIndex < rows.size()) {
			final Object obj = rows.get(rowIndex);
			// Header rows show the date in column 0 and an empty string in every other column.
			if (obj instanceof String) {
				return columnIndex == 0 ? obj : "";
			}
			final Pair row = (Pair) obj;
			switch (columnIndex) {
				case 0:
					value = ((GameRecord) row.getFirst()).players[0];
					break;
				case 1:
					value = ((GameRecord) row.getFirst()).players[1];
					break;
				case 2:
					value = ((GameRecord) row.getFirst()).mode;
					break;
				case 3:
					value = ((GameRecord) row.getFirst()).turns;
					break;
				// Options are joined with newlines, so {"A","B"} gives "A\nB". An empty array
				// gives "", and null options leave the value null.
				case 4:
					if (((GameRecord) row.getFirst()).options != null) {
						value = "";
						for (int i = 0; i < ((GameRecord) row.getFirst()).options.length; i++) {
							value = value + ((GameRecord) row.getFirst()).options[i];
							if (i < ((GameRecord) row.getFirst()).options.length - 1) {
								value = value + "\n";
							}
						}
					}
					break;
				case 5:
					value = ((GameRecord) row.getFirst()).ending;
					break;
				case 6:
					value = ((GameRecord) row.getFirst()).duration;
					break;
				// Uses the short MM/dd/yyyy form of the same timestamp that produced the row's
				// header.
				case 7:
					value = this.dateFormat.format(new Date(((GameRecord) row.getFirst()).timestamp));
					break;
				case 8:
					value = ((GameRecord) row.getFirst()).time;
					break;
				case 9:
					value = row.getSecond();
					break;
				// An unknown column, or a row outside the list, yields null.
				default:
					break;
			}
		}
		return value;
	}

}
