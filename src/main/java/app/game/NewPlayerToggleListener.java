/*
 * Clicking the new-player label switches the dialog between existing-player and new-player mode.
 * Each click inverts newPlayer, relabels the link to offer the other mode, switches both card
 * stacks to the matching card, moves focus and sets a prompt. It then clears the password and both
 * email fields, so nothing typed in one mode carries over into the other.
 */
package app.game;

import com.metaforge.util.Messages;
import com.metaforge.util.TextUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NewPlayerToggleListener extends MouseAdapter {
    final LoginDialog owner;
    NewPlayerToggleListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        owner.newPlayer = !owner.newPlayer;
        boolean usernameEmpty = TextUtil.isEmpty(owner.usernameField.getText());
        // An empty username takes focus; otherwise focus goes to the first field of the card that
        // was just shown.
        if (usernameEmpty) {
            owner.usernameField.requestFocus();
        }
        if (owner.newPlayer) {
            owner.newPlayerLabel.setText(Messages.get("EXISTING_PLAYER"));
            owner.cardLayouts[0].show(owner.loginCards, "NEWPLAYER");
            owner.cardLayouts[1].show(owner.confirmCards, "NEWPLAYER");
            if (!usernameEmpty) {
                owner.emailField.requestFocus();
            }
        }
        else {
            owner.newPlayerLabel.setText(Messages.get("NEWPLAYER"));
            owner.cardLayouts[0].show(owner.loginCards, "EXISTING_PLAYER");
            owner.cardLayouts[1].show(owner.confirmCards, "EXISTING_PLAYER");
            if (!usernameEmpty) {
                owner.passwordField.requestFocus();
            }        	
        }
        owner.messageField.setText(owner.newPlayer ? Messages.get("PLEASE_ENTER_USERNAME_AND_EMAIL") : Messages.get("ENTER_USERNAME_AND_PASSWORD"));
        owner.emailField.setText("");
        owner.emailConfirmField.setText("");
        owner.passwordField.setText("");
    }
}
