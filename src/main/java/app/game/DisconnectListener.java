/*
 * Handles the Disconnect button by calling close, which disposes the dialog and then reports
 * cancellation.
 */
package app.game;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisconnectListener implements ActionListener {
	
    final LoginDialog owner;
    DisconnectListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.close();
    }	
}
