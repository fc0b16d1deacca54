/*
 * Builds a Swing dialog in which the user turns auto login on or off and, while it is on, enters a
 * username and a password twice. The dialog owns the widgets, and the listener classes in the same
 * package read and change its package-private fields. The checkbox listener re-enables inputs and
 * updates the status line, the Okay listener validates and hides, and the Cancel listener sets the
 * cancelled flag before hiding. Callers show the dialog, then read isCancelled, isAutoLogin,
 * getUsername and getPassword.
 */
package app.game;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Provides modal dialog for specifying the autologin and initial username and password.
 */
public class AccountDialog extends BaseDialog {
	/**
	 * Showing clears the cancelled flag so a reused dialog does not report an earlier cancel.
	 * Hiding restores the default prompt so no old validation message remains. The flag is set
	 * before super.setVisible because, on a modal dialog, that call blocks until the dialog is
	 * hidden.
	 */
	@Override
	public void setVisible(boolean visibility) {
		// reset cancelled status
		if(visibility) {
			cancelled = false;
		} else {
			statusLabel.setText(DEFAULT_PROMPT);
		}
		super.setVisible(visibility);
	}

	/**
	 * Turn fields on or off, based on Autologin state.
	 */
	final void updateFieldsEnabled() {
        // Username, password and confirm inputs and their labels are enabled only while the
        // checkbox is selected; their values are kept while disabled.
        passwordField.setEnabled(autoLoginBox.isSelected());
        usernameField.setEnabled(autoLoginBox.isSelected());
        confirmField.setEnabled(autoLoginBox.isSelected());
        usernameLabel.setEnabled(autoLoginBox.isSelected());
        passwordLabel.setEnabled(autoLoginBox.isSelected());
        confirmLabel.setEnabled(autoLoginBox.isSelected());
	}

	/**
	 * Creates an Account dialog with the specified autologin state and cancel button state.
	 *
	 * @param owner Frame owning this dialog.
	 * @param modal indicates whether the dialog is modal or not.
	 * @param autologin Initial autologin state.
	 * @param enableCancel indicates whether the Cancel button is enabled.
	 */
    public AccountDialog(Frame owner, boolean modal, boolean autologin, boolean enableCancel) {        
		// Null username and password leave the inputs empty.
		this(owner, modal, autologin, null, null, enableCancel);
	}

	/**
	 * Creates an Account dialog with the specified autologin state, initial username, initial password, and cancel button state.
	 *
	 * @param owner Frame owning this dialog.
	 * @param modal indicates whether the dialog is modal or not.
	 * @param autologin Initial autologin state.
	 * @param username Initial username
	 * @param password Initial password
	 * @param enableCancel indicates whether the Cancel button is enabled.
	 */
    public AccountDialog(Frame owner, boolean modal, boolean autologin, String username, String password, boolean enableCancel) {
        // TITLE is a static constant, so it can be used in this super call before any instance
        // field is set.
        super(owner, TITLE, modal);

        // Create dialog with border layout
        setLayout(new BorderLayout(5, 10));

		// create fields
        usernameLabel = new JLabel("Username");
        passwordLabel = new JLabel("Password");
        confirmLabel = new JLabel("Confirm");
        usernameField = new JTextField();
        if(null != username) {
			usernameField.setText(username);
		}

        passwordField = new JPasswordField();
        passwordField.setEchoChar('*');
        if(null != password) {
			passwordField.setText(password);
		}
        confirmField = new JPasswordField();
        confirmField.setEchoChar('*');
        // The confirm field starts with the same password so an unchanged initial value passes the
        // match check in OkButtonListener.
        if(null != password) {
			confirmField.setText(password);
		}

		// create status
        statusLabel = new JLabel(DEFAULT_PROMPT, JLabel.CENTER);

		// add autologin checkbox and set initial value from param
        autoLoginBox = new JCheckBox("Auto Login");
        // Must run after all six inputs and labels exist, because updateFieldsEnabled touches each
        // of them. The listener is added afterwards, so this initial selection does not rewrite
        // the status line.
        setAutoLogin(autologin);
        autoLoginBox.addItemListener(new AutoLoginListener(this));

		// add field panel
        JPanel fieldPanel = new JPanel();
        // Three rows by two columns: each label sits left of its input.
        fieldPanel.setLayout(new GridLayout(3, 2, 5, 5));

        fieldPanel.add(usernameLabel);
        fieldPanel.add(usernameField);
        fieldPanel.add(passwordLabel);
        fieldPanel.add(passwordField);
        fieldPanel.add(confirmLabel);
        fieldPanel.add(confirmField);

		// add the 3 sections (auto, fields, status) to the dialog's center
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout(5, 5));
        centerPanel.add("North", autoLoginBox);
        centerPanel.add("Center", fieldPanel);
        centerPanel.add("South", statusLabel);

		// add ok and cancel buttons to dialogs south
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(okButton = new JButton("Okay"));
        okButton.addActionListener(new OkButtonListener(this));
        buttonPanel.add(cancelButton = new JButton("Cancel"));
        // enableCancel sets only the initial state; setCancelEnabled can change it later.
        cancelButton.setEnabled(enableCancel);
        cancelButton.addActionListener(new CancelButtonListener(this));

		// merge the two major sections and add to dialog
        add("Center", centerPanel);
        add("South", buttonPanel);

        // pack sizes the dialog from the preferred sizes of the panels just added, so it has to
        // come after them.
        pack();
    }

    /**
     * Sets the current auto-login state.
     *
     * @param value the current auto-login state within the dialog.
     */
    public void setAutoLogin(boolean value) {
        // setSelected fires the item listener when the state changes, which also updates the
        // status line. The direct updateFieldsEnabled call covers an unchanged state.
        autoLoginBox.setSelected(value);
        updateFieldsEnabled();
    }

    /**
     * Sets the current username.
     *
     * @param name The current username in the dialog.
     */
    public void setUsername(String name) {
        usernameField.setText(name);
    }

    /**
     * Sets the current password.
     *
     * @param password the current password within the dialog.
     */
    public void setPassword(String password) {
        // Both fields get the value so a password set from code passes the confirm check.
        passwordField.setText(password);
        confirmField.setText(password);
    }

    /**
     * Returns true if auto-login is selected.
     *
     * @return true if auto-login is selected.
     */
    public boolean isAutoLogin() {
        return autoLoginBox.isSelected();
    }

    /**
     * Returns the password.
     *
     * @return the password.
     */
    public String getPassword() {
        // JPasswordField.getText returns the content as a String; the confirm field is not read
        // here.
        return passwordField.getText();
    }

    /**
     * Returns the username.
     *
     * @return the username
     */
    public String getUsername() {
        return usernameField.getText();
    }

    /**
     * Enables or disables the cancel button.
     *
     * @param value Boolean indicating whether the cancel button should be enabled.
     */
    public void setCancelEnabled(boolean value) {
		cancelButton.setEnabled(value);
    }

    /**
     * Returns whether or not the dialog was cancelled.
     *
     * @return a boolean indicating whether the dialog was cancelled or not.
     */
    public boolean isCancelled() {
        return cancelled;
    }

	/**
	 * Package-private so CancelButtonListener can set it; reset to false each time the dialog is
	 * shown.
	 */
	boolean cancelled;        // true if dialog was cancelled.
	private final JButton okButton,         // Okay button
                  cancelButton;     // Cancel Button
    private final JLabel usernameLabel,     // Username label
                 passwordLabel,     // password label
                 confirmLabel;      // confirmation label
    /**
     * These widgets are package-private so the listener classes can read and change them.
     */
    final JCheckBox autoLoginBox;   // enable automatic login check box
    final JTextField usernameField; // username input field
    final JPasswordField passwordField, // password input fields
                         confirmField;  // confirmation password field
    final JLabel statusLabel;
    // //////////////////////////////////////////////////////////////////////
    // Constants
    private static final String DEFAULT_PROMPT = "Enter account preferences.";
    static final String INVALID_USERNAME = "Invalid username.";
    static final String INVALID_PASSWORD = "Invalid password.";
    static final String CONFIRM_FAILED = "Password confirm failed.";
	private static final String TITLE = "User Preferences";
    private static final long serialVersionUID = 1L;
}
