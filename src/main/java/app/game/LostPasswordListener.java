/*
 * Mouse handler on the lost-password label that calls onLostPassword and shows any thrown
 * exception's text in the message field instead of letting it propagate.
 */
package app.game;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LostPasswordListener extends MouseAdapter {

    final LoginDialog owner;
    
    LostPasswordListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        try {
        	owner.callback.onLostPassword();        	
        }
        catch (Exception ex) {
        	owner.messageField.setText(ex.toString());
        }
    }
}
