/*
 * Validates the dialog's inputs when Okay is pressed and hides the dialog only if they pass. A
 * failure leaves the dialog open with a message in the status line.
 */
package app.game;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Event handler for OkButton
class OkButtonListener implements ActionListener {
    OkButtonListener(AccountDialog dialog) {
        m_dialog = dialog;
    }

	@Override
    public void actionPerformed(ActionEvent e) {
        String password;
        String password2;
        boolean close = false;

        // Checks run in the order username, password, match, and only the first failure is shown.
        // For example, an empty username with mismatched passwords reports only "Invalid
        // username."
        if (m_dialog.autoLoginBox.isSelected()) {
            password = m_dialog.passwordField.getText();
            password2 = m_dialog.confirmField.getText();

            if ((null == m_dialog.usernameField.getText()) ||
                 (0 >= m_dialog.usernameField.getText().length())) {
				m_dialog.statusLabel.setText(AccountDialog.INVALID_USERNAME);
            } else if ((null == password) ||
                        (0 >= password.length())    ) {
				m_dialog.statusLabel.setText(AccountDialog.INVALID_PASSWORD);
            } else if (!password.equals(password2)) {
				m_dialog.statusLabel.setText(AccountDialog.CONFIRM_FAILED);
            } else {
                // ok, passwords match and are valid
                close = true;
            }
        } else {
			// nothing to validate without autologin
            close = true;
        }
		
        // The cancelled flag is left untouched, so callers see an accepted close.
        if (close) {
            m_dialog.setVisible(false);
        }
    }

	final AccountDialog m_dialog;
}
