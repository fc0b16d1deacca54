package app.game;

import javax.swing.JButton;

/**
 * The View button of one game in the game history table.
 */
class ViewGameButton extends JButton {

    private static final long serialVersionUID = 1L;

    final GameHistoryPanel host;
    final long gameId;

    ViewGameButton(GameHistoryPanel host, long gameId) {
        super("View");
        this.host = host;
        this.gameId = gameId;
    }
}
