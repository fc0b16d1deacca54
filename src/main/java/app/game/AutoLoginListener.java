/*
 * Reacts to the auto login checkbox. It refreshes which inputs are enabled, writes "Autologin
 * enabled." or "Autologin disabled." to the status line, and focuses the username input when auto
 * login turns on.
 */
package app.game;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AutoLoginListener implements ItemListener {
    AutoLoginListener(AccountDialog dialog) {
        m_dialog = dialog;
    }

	@Override
    public void itemStateChanged(ItemEvent e) {
        m_dialog.updateFieldsEnabled();
        String prompt = "Autologin ";
        prompt += (m_dialog.autoLoginBox.isSelected()) ? "en" : "dis";
        prompt += "abled.";
        m_dialog.statusLabel.setText(prompt);
        if (m_dialog.autoLoginBox.isSelected()){
			m_dialog.usernameField.requestFocus();
		}
    }

	final AccountDialog m_dialog;
}
