/*
 * Checks LoginDialog.validate, which returns null when the username and password pass and
 * otherwise returns the message key of the first rule they break.
 */
package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class LoginValidateTest {

    @Test
    void acceptsInclusiveLimits() {
        // Two and sixteen characters are the username bounds, and six and fourteen are the
        // password bounds; each bound itself passes.
        assertNull(LoginDialog.validate("ab", "123456", false));
        assertNull(LoginDialog.validate("abcdefghijklmnop", "12345678901234", false));
    }

    @Test
    void reportsFirstFailedRuleInOrder() {
        assertEquals("ENTER_REQUESTED_INFORMATION", LoginDialog.validate(null, "123456", false));
        // A null field is reported even for a new player, unlike the empty password in the last
        // test.
        assertEquals("ENTER_REQUESTED_INFORMATION", LoginDialog.validate("alice", null, true));
        // Both fields break a rule here and the username key is returned, so username rules run
        // before password rules.
        assertEquals("USERNAME_TOO_SHORT", LoginDialog.validate("a", "1", false));
        assertEquals("USERNAME_TOO_LONG", LoginDialog.validate("abcdefghijklmnopq", "123456", false));
        // The spaced name has a valid length, so the space rule is reached; its one-character
        // password is never checked.
        assertEquals("USERNAME_CANNOT_CONTAIN_SPACES", LoginDialog.validate("al ice", "1", false));
        assertEquals("PASSWORD_TOO_SHORT", LoginDialog.validate("alice", "12345", false));
        assertEquals("PASSWORD_TOO_LONG", LoginDialog.validate("alice", "123456789012345", false));
    }

    @Test
    void newPlayersSkipPasswordRules() {
        assertNull(LoginDialog.validate("alice", "", true));
    }
}
