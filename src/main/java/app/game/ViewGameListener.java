package app.game;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands a click on a View button to the panel's viewGame hook with the button's game id.
 */
class ViewGameListener implements ActionListener {

    final GameHistoryPanel host;

    ViewGameListener(GameHistoryPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.viewGame(((ViewGameButton) e.getSource()).gameId);
    }
}
