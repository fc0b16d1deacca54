/*
 * Marks the dialog cancelled before hiding it, so the flag is already set when a modal setVisible
 * call returns to the caller.
 */
package app.game;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Event handler for CancelButton
class CancelButtonListener implements ActionListener {
    CancelButtonListener(AccountDialog dialog) {
        m_dialog = dialog;
    }

	@Override
    public void actionPerformed(ActionEvent ev) {
		m_dialog.cancelled = true;
		m_dialog.setVisible(false);
    }

	final AccountDialog m_dialog;
}
