/*
 * Drives AccountDialog and ServerSetupDialog on the event dispatch thread by typing into fields
 * and clicking buttons, then reads the status text and getters. While input is invalid, each
 * dialog answers Okay by staying visible and showing a message for the first problem found. A
 * passing Okay or a Cancel hides the dialog, and isCancelled tells the two apart. Each dialog is
 * shown again after its Okay to check that Cancel works on a dialog that has already been used.
 */
package app.game;

import static app.game.Gui.find;
import static app.game.Gui.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

/** AccountDialog and ServerSetupDialog, shown modeless so the test can click them. */
class SetupDialogsTest {

    @Test
    void accountDialogChecksItsFieldsInOrder() throws Exception {
        onEdt(() -> {
            // As constructed, the username field starts disabled; ticking auto-login enables both
            // it and the confirm field.
            AccountDialog dialog = new AccountDialog(null, false, false, true);
            dialog.setVisible(true);
            assertFalse(dialog.usernameField.isEnabled());
            dialog.autoLoginBox.doClick();
            assertTrue(dialog.usernameField.isEnabled() && dialog.confirmField.isEnabled());
            assertEquals("Autologin enabled.", dialog.statusLabel.getText());

            JButton okay = find(dialog, JButton.class, "Okay");
            // With a password but no username, the username check fails first.
            dialog.passwordField.setText("a");
            okay.doClick();
            assertEquals("Invalid username.", dialog.statusLabel.getText());
            dialog.usernameField.setText("alice");
            // Once the username passes, an empty password is rejected.
            dialog.passwordField.setText("");
            okay.doClick();
            assertEquals("Invalid password.", dialog.statusLabel.getText());
            dialog.passwordField.setText("secret");
            // The confirmation differs only in letter case and still fails, so the comparison is
            // case-sensitive and the dialog stays open.
            dialog.confirmField.setText("secreT");
            okay.doClick();
            assertEquals("Password confirm failed.", dialog.statusLabel.getText());
            assertTrue(dialog.isVisible());
            dialog.confirmField.setText("secret");
            okay.doClick();
            assertFalse(dialog.isVisible());
            assertFalse(dialog.isCancelled());
            assertTrue(dialog.isAutoLogin());
            assertEquals("secret", dialog.getPassword());

            dialog.setVisible(true);
            find(dialog, JButton.class, "Cancel").doClick();
            assertTrue(dialog.isCancelled());
            assertFalse(dialog.isVisible());
            dialog.dispose();
        });
    }

    @Test
    void serverSetupRejectsBadInputAndRestoresDefaults() throws Exception {
        onEdt(() -> {
            // 8443 and localhost are the values the Default button restores later.
            ServerSetupDialog dialog = new ServerSetupDialog(null, false, 8443, "localhost");
            dialog.setVisible(true);
            JButton okay = find(dialog, JButton.class, "Okay");
            // 70000 is above the 0 to 65534 range, so the dialog reports it and getPort returns -1
            // rather than a port.
            dialog.portField.setText("70000");
            okay.doClick();
            assertEquals("Valid ports are 0 to 65534.", dialog.messageLabel.getText());
            assertEquals(-1, dialog.getPort());
            dialog.portField.setText("9000");
            // With a valid port, a two-character address is still refused as unspecified.
            dialog.setAddress("ab");
            okay.doClick();
            assertEquals("Server address must be specified.", dialog.messageLabel.getText());
            assertTrue(dialog.isVisible());

            find(dialog, JButton.class, "Default").doClick();
            assertEquals(8443, dialog.getPort());
            assertEquals("localhost", dialog.getAddress());
            // The defaults select LEGACY_TCP, and clicking the unlabeled check box switches the
            // type to WEBSOCKET.
            assertEquals(ConnectionType.LEGACY_TCP, dialog.getConnectionType());
            find(dialog, JCheckBox.class, "").doClick();
            assertEquals(ConnectionType.WEBSOCKET, dialog.getConnectionType());
            okay.doClick();
            assertFalse(dialog.isVisible());
            assertFalse(dialog.isCancelled());

            dialog.setVisible(true);
            find(dialog, JButton.class, "Cancel").doClick();
            assertTrue(dialog.isCancelled());
            dialog.dispose();
        });
    }
}
