/*
 * Handles window events for the login dialog: closing goes through close, opening focuses the
 * password field when a username is already filled in, and minimizing hides the dialog.
 */
package app.game;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LoginWindowListener extends WindowAdapter {

    final LoginDialog owner;
    LoginWindowListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
    	owner.close();
    }
    
    @Override
    public void windowOpened(WindowEvent e) {
        if (!owner.usernameField.getText().isEmpty()) {
			owner.passwordField.requestFocusInWindow();
        }
    }

    @Override
    public void windowIconified(WindowEvent e) {
        owner.setVisible(false);
    }

}
