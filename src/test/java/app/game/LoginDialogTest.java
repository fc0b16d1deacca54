/*
 * Drives a LoginDialog through its submit guard, its field validation, the switch to new-player
 * sign-up and its lost-password, disconnect and close paths. A recording callback turns each
 * callback into a string in calls. Each test shows a fresh non-modal dialog and disposes it
 * afterwards. The last test calls the dialog's helpers from the test thread and checks their
 * effect on the event thread.
 */
package app.game;

import static app.game.Gui.find;
import static app.game.Gui.onEdt;
import static app.game.Gui.release;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.metaforge.util.Messages;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoginDialogTest {
    private final List<String> calls = new ArrayList<>();
    private LoginDialog dialog;

    @BeforeEach
    void show() throws Exception {
        // Each callback is recorded as one string, so a whole sequence can be compared at once.
        LoginCallback callback = new LoginCallback() {
            public void onSubmit(boolean isNewPlayer, String username, String password) {
                calls.add("submit " + isNewPlayer + " " + username + " " + password);
            }
            public void onLostPassword() { calls.add("lost"); }
            public void onCancel() { calls.add("cancel"); }
            public void onMessage(String message) { calls.add("message " + message); }
        };
        onEdt(() -> {
            dialog = new LoginDialog(callback, null, Color.white, Color.lightGray, null);
            // A modal dialog's setVisible would block the event thread until the dialog closed, so
            // the dialog is made non-modal.
            dialog.setModal(false);
            dialog.setVisible(true);
        });
    }

    @AfterEach
    void dispose() throws Exception {
        onEdt(() -> dialog.dispose());
    }

    private String message() {
        return dialog.messageField.getText();
    }

    /**
     * Fills both fields and clicks submit, the same path as a user's click.
     */
    private void submit(String username, String password) {
        dialog.usernameField.setText(username);
        dialog.passwordField.setText(password);
        dialog.submitButton.doClick();
    }

    @Test
    void submitsOnceUntilEnabledAgain() throws Exception {
        onEdt(() -> {
            submit("alice", "secret1");
            assertEquals(List.of("submit false alice secret1"), calls);
            assertEquals(Messages.get("VERIFYING_YOUR_ACCOUNT"), message());
            // Enter in the password field is a second submit. While one is pending, it is refused
            // with a message and reaches no callback.
            dialog.passwordField.postActionEvent();
            assertEquals(Messages.get("YOU_HAVE_ALREADY_SUBMITTED"), message());
            assertEquals(1, calls.size());
            // After enableSubmit, the next submit goes through again.
            dialog.enableSubmit();
            submit("alice", "secret2");
            assertEquals("submit false alice secret2", calls.get(1));
        });
    }

    @Test
    void validationMessagesClearTheFieldAtFault() throws Exception {
        onEdt(() -> {
            // A one-letter username is refused and the username field is cleared.
            submit("a", "secret1");
            assertEquals(Messages.get("USERNAME_TOO_SHORT"), message());
            assertEquals("", dialog.usernameField.getText());
            submit("al ice", "secret1");
            assertEquals(Messages.get("USERNAME_CANNOT_CONTAIN_SPACES"), message());
            // A short password clears only the password field and keeps the username.
            submit("alice", "123");
            assertEquals(Messages.get("PASSWORD_TOO_SHORT"), message());
            assertEquals("alice", dialog.usernameField.getText());
            assertEquals(0, dialog.passwordField.getPassword().length);
            // A fifteen-character password is too long.
            submit("alice", "123456789012345");
            assertEquals(Messages.get("PASSWORD_TOO_LONG"), message());
            // None of the refused submits reached the callback.
            assertTrue(calls.isEmpty());
        });
    }

    @Test
    void newPlayerSignsUpWithEmail() throws Exception {
        onEdt(() -> {
            dialog.passwordField.setText("typed");
            // A release on the new-player label switches to sign-up. The label then offers the
            // existing-player mode, email fields replace the password field, and any typed
            // password is cleared.
            release(dialog.newPlayerLabel);
            assertEquals(Messages.get("EXISTING_PLAYER"), dialog.newPlayerLabel.getText());
            assertTrue(dialog.emailField.isShowing());
            assertFalse(dialog.passwordField.isShowing());
            assertEquals(0, dialog.passwordField.getPassword().length);

            // RoBotty contains Bot and is refused for that reason.
            dialog.usernameField.setText("RoBotty");
            dialog.emailField.setText("a@b.example");
            dialog.emailConfirmField.setText("a@b.example");
            dialog.submitButton.doClick();
            assertEquals(Messages.get("USERNAME_CANNOT_CONTAIN_BOT"), message());

            dialog.usernameField.setText("Bob");
            // Emails that differ are refused, and the first email field is cleared.
            dialog.emailConfirmField.setText("other@b.example");
            dialog.emailField.setText("a@b.example");
            dialog.submitButton.doClick();
            assertEquals(Messages.get("EMAIL_NOT_CONFIRMED"), message());
            assertEquals("", dialog.emailField.getText());

            dialog.emailField.setText("not an address");
            dialog.emailConfirmField.setText("not an address");
            dialog.submitButton.doClick();
            assertEquals(Messages.get("INVALID_EMAIL_ADDRESS"), message());

            dialog.emailField.setText("bob@b.example");
            dialog.emailConfirmField.setText("bob@b.example");
            // Enter in the confirm field submits. The callback gets true and the email in the
            // password slot.
            dialog.emailConfirmField.postActionEvent();
            assertEquals(List.of("submit true Bob bob@b.example"), calls);
            assertEquals(Messages.get("APPLYING_FOR_AN_ACCOUNT"), message());

            // A second release switches back to login, with the password field and its prompt
            // shown again.
            release(dialog.newPlayerLabel);
            assertTrue(dialog.passwordField.isShowing());
            assertEquals(Messages.get("ENTER_USERNAME_AND_PASSWORD"), message());
        });
    }

    @Test
    void lostPasswordDisconnectAndClosingReachTheCallback() throws Exception {
        onEdt(() -> {
            // The lost-password label acts on release.
            release(find(dialog, JLabel.class, Messages.get("LOST_PASSWORD")));
            // Disconnect reports cancel and disposes the dialog. Closing the window afterwards
            // reports cancel again.
            find(dialog, ImageButton.class, Messages.get("DISCONNECT")).doClick();
            assertFalse(dialog.isDisplayable());
            Gui.close(dialog);
            assertEquals(List.of("lost", "cancel", "cancel"), calls);
        });
    }

    @Test
    void helpersFromOtherThreads() throws Exception {
        // These calls come from the test thread, not the event thread. The onEdt below runs after
        // any updates they queue.
        dialog.setCredentials("carol", "secret3");
        // showMessage both sets the message field and passes the text to onMessage.
        dialog.showMessage("Server says hi");
        onEdt(() -> {
            assertEquals("carol", dialog.usernameField.getText());
            assertEquals("Server says hi", message());
            assertEquals(List.of("message Server says hi"), calls);
        });
        dialog.clearForm();
        onEdt(() -> assertEquals("", dialog.usernameField.getText()));
        // autoLogin submits at once, as a login and not as a new player, so it is the second
        // recorded call.
        onEdt(() -> dialog.autoLogin("dave", "secret4", false));
        assertEquals("submit false dave secret4", calls.get(1));
        assertEquals("dave", dialog.getUsername());
    }
}
