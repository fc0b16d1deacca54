/*
 * Login form that either signs in an existing player with a username and password or applies for a
 * new account with a username and an email address typed twice; clicking a label switches between
 * the two modes. Submit clicks and Enter in the password or email fields all reach
 * actionPerformed, which reads the fields and runs validate plus the new-player checks. It shows
 * the first problem in the message field, or else blocks further submits and passes the values to
 * the LoginCallback. Public setters that may be called from other threads move their work onto the
 * Swing event thread through small Runnable classes that reach back into package-visible fields.
 * After a submit, enableSubmit must be called before another attempt is accepted.
 */
package app.game;

import com.metaforge.util.Messages;
import com.metaforge.util.Platform;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class LoginDialog extends BaseDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

    /**
     * Password bounds are inclusive and apply only to existing players; validate does not check
     * the password for new players, whose password card is hidden.
     */
    static final int MIN_PASSWORD_LENGTH = 6;
    static final int MAX_PASSWORD_LENGTH = 14;
    /**
     * Inclusive username bounds: "ab" passes, "a" gives USERNAME_TOO_SHORT, and a 17-character
     * name gives USERNAME_TOO_LONG.
     */
    private static final int MIN_USERNAME_LENGTH = 2;
    private static final int MAX_USERNAME_LENGTH = 16;
    /**
     * Checked together with EMAIL_PATTERN, only for new players.
     */
    static final int MAX_EMAIL_LENGTH = 255;
    static final Pattern EMAIL_PATTERN = Pattern.compile("^[^@\\s\\p{Cntrl}]+@[^@\\s\\p{Cntrl}]+\\.[^@\\s\\p{Cntrl}]+$");
    
    /**
     * Set to true by a successful submit and reset only by enableSubmit; while it is true, further
     * submit triggers just show a notice.
     */
    boolean submitted = false;
    /**
     * Flipped by NewPlayerToggleListener; it selects the validation rules and decides whether the
     * email is sent in place of the password.
     */
    boolean newPlayer = false;
	final ImageButton submitButton;
	private final ImageButton disconnectButton;
	final JTextField usernameField;
	final JTextField emailField;
	final JTextField emailConfirmField;
	final JPasswordField passwordField;
	final JTextField messageField;
	final JLabel newPlayerLabel;
	private final JLabel lostPasswordLabel;
	final LoginCallback callback;
	/**
	 * Last values read by actionPerformed or given to autoLogin, and null before either runs.
	 */
	private String username;
	private String password;
	/**
	 * Index 0 drives loginCards (password or email row) and index 1 drives confirmCards (empty or
	 * email-confirm row).
	 */
	final CardLayout[] cardLayouts;
	final JPanel loginCards;
	final JPanel confirmCards;
	private Font labelFont;


	/**
	 * Returns the message key of the first rule that fails, checked in the order null, too short,
	 * too long, spaces, then password length, or null when all pass. actionPerformed compares
	 * these exact strings, so any key renamed here must also be renamed there.
	 */
	public static String validate(String username, String   password, boolean newPlayer) {
        if (username == null || password == null) {
        	return "ENTER_REQUESTED_INFORMATION";
        }
    	if (username.length()<MIN_USERNAME_LENGTH) {
    		return "USERNAME_TOO_SHORT";
    	}
    	else if (username.length()>MAX_USERNAME_LENGTH) {
    		return "USERNAME_TOO_LONG";
    	}
    	else if (username.indexOf(' ')!=-1) {
    		return "USERNAME_CANNOT_CONTAIN_SPACES";
    	}
    	else if (!newPlayer && password.length() < MIN_PASSWORD_LENGTH) {
    		return "PASSWORD_TOO_SHORT";
    	}
    	else if (!newPlayer && password.length() > MAX_PASSWORD_LENGTH) {
    		return "PASSWORD_TOO_LONG";
    	}
    	else {
    		return null;
    	}
    }

	/**
	 * Both fields start empty, because fillFields ignores null values.
	 */
	public LoginDialog(LoginCallback callback,
						Frame owner,
						Color fieldBackground, Color labelBackground,
						Image[] buttonImages) {

	    this(callback, owner, fieldBackground, labelBackground, buttonImages, null, null);
    	
	}

    public LoginDialog(LoginCallback callback,
                       Frame owner,
                       Color fieldBackground, Color labelBackground,
                       Image[] buttonImages,
                       String username, String password) {
        super(owner, Messages.get("LOGIN"), true);
        
        // Width in columns shared by the four input fields.
        final int columnCount = 15;
        this.callback = callback;

        setBackground(fieldBackground);

        // initialise the card layouts
        cardLayouts = new CardLayout[2];
        for (int i=0; i<cardLayouts.length; i++) {
        	cardLayouts[i] = new CardLayout();
        }

        final JLabel userLabel = new JLabel(Messages.get("USERNAME"));
        final JLabel pwdLabel = new JLabel(Messages.get("PASSWORD"));
        final JLabel emailLabel = new JLabel(Messages.get("EMAIL_ADDRESS"));
        final JLabel emailConfirmLabel = new JLabel(Messages.get("EMAIL_CONFIRM"));

        // Both labels act as links: blue text with mouse listeners, and the new-player label's
        // text is switched by its toggle listener.
        newPlayerLabel = new JLabel(Messages.get("NEWPLAYER"));
        newPlayerLabel.setForeground(Color.blue);
        lostPasswordLabel = new JLabel(Messages.get("LOST_PASSWORD"));
        lostPasswordLabel.setForeground(Color.blue);
        lostPasswordLabel.addMouseListener(new LostPasswordListener(this));
        newPlayerLabel.addMouseListener(new NewPlayerToggleListener(this));

        usernameField = new JTextField(columnCount);
        passwordField = new JPasswordField(columnCount);
        usernameField.setBackground(labelBackground);
        passwordField.setBackground(labelBackground);
        // Sets '*' as the echo character only when Platform reports that the default echo
        // character is not used.
        if (!Platform.usesDefaultEchoChar()) {
            passwordField.setEchoChar('*');
        }

        emailField = new JTextField(columnCount);
        emailConfirmField = new JTextField(columnCount);
        emailField.setBackground(labelBackground);
        emailConfirmField.setBackground(labelBackground);

        submitButton = new ImageButton(buttonImages, Messages.get("SUBMIT"));
	    disconnectButton = new ImageButton(buttonImages, Messages.get("DISCONNECT"));
        // Read-only status line that starts with the welcome text and is overwritten by every
        // validation or status message.
        messageField = new JTextField(Messages.get("WELCOME_MESSAGE1"), 30);
        messageField.setEditable(false);
        messageField.setBackground(labelBackground);

        // layout looks complicated, but we use nested JPanels simply for layout control in
        // a GridLayout where elements inside each JPanel are also "centered"
        final JPanel fieldPane = new JPanel();
        fieldPane.setLayout(new FlowLayout(FlowLayout.CENTER));
        fieldPane.add(userLabel);
        fieldPane.add(usernameField);
        
        final JPanel fieldPaneLogin = new JPanel(new FlowLayout(FlowLayout.CENTER));
        fieldPaneLogin.add(pwdLabel);
        fieldPaneLogin.add(passwordField);
                
        final JPanel fieldPaneEmptyConfirm = new JPanel(new FlowLayout(FlowLayout.CENTER));
        
        final JPanel fieldPaneEmail = new JPanel(new FlowLayout(FlowLayout.CENTER));
        fieldPaneEmail.add(emailLabel);
        fieldPaneEmail.add(emailField);
        
        final JPanel fieldPaneConfirm = new JPanel(new FlowLayout(FlowLayout.CENTER));
        fieldPaneConfirm.add(emailConfirmLabel);
        fieldPaneConfirm.add(emailConfirmField);
        
        // layout card panels
        loginCards = new JPanel(cardLayouts[0]);
        confirmCards = new JPanel(cardLayouts[1]);

        // A CardLayout first shows the card added first, so both stacks open in existing-player
        // mode, matching newPlayer = false. The card names must match the strings used by
        // NewPlayerToggleListener.
        loginCards.add(fieldPaneLogin, "EXISTING_PLAYER");
        loginCards.add(fieldPaneEmail, "NEWPLAYER");
       
        // The empty card keeps the confirm row in the grid for existing players, so the layout
        // does not shift when the mode changes.
        confirmCards.add(fieldPaneEmptyConfirm, "EXISTING_PLAYER");
        confirmCards.add(fieldPaneConfirm, "NEWPLAYER");
        
        final JPanel fieldPaneLabels = new JPanel(new FlowLayout(FlowLayout.CENTER));
        fieldPaneLabels.add(newPlayerLabel);
        fieldPaneLabels.add(lostPasswordLabel);
        final JPanel messagePane = new JPanel();
        messagePane.setLayout(new FlowLayout(FlowLayout.CENTER));
        messagePane.add(messageField);
        final JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPane.add(submitButton);
        buttonPane.add(disconnectButton);

        // Six rows, one per panel; the order of the add calls below sets the order from top to
        // bottom.
        setLayout(new GridLayout(6, 1));
        add(fieldPane);
        add(loginCards);
        add(confirmCards);
        add(fieldPaneLabels);
        add(messagePane);
        add(buttonPane);
               
        // set panel components colors
        fieldPane.setBackground(fieldBackground);
        loginCards.setBackground(fieldBackground);
        confirmCards.setBackground(fieldBackground);
        fieldPaneEmail.setBackground(fieldBackground);
        fieldPaneConfirm.setBackground(fieldBackground);
        fieldPaneLogin.setBackground(fieldBackground);
        fieldPaneEmptyConfirm.setBackground(fieldBackground);
        fieldPaneLabels.setBackground(fieldBackground);
        messagePane.setBackground(fieldBackground);
        buttonPane.setBackground(fieldBackground);

        // Submit and Enter in the password or email fields share actionPerformed; the username
        // field has no action listener, so Enter there does not submit.
        submitButton.addActionListener(this);
        disconnectButton.addActionListener(new DisconnectListener(this));
        passwordField.addActionListener(this);
        emailField.addActionListener(this);
        emailConfirmField.addActionListener(this);
        
        // Fields are filled before pack so any preset text is present when the dialog is sized.
        fillFields(username, password);
               
		pack();

		addWindowListener(new LoginWindowListener(this));
    }

	/**
	 * Shared by the Disconnect button and by closing the window; it disposes the dialog first,
	 * then notifies onCancel.
	 */
	void close() {
		dispose();
		callback.onCancel();
	}
    
	/**
	 * Set the Username and Password fields 
	 */
    public void setCredentials(String username, String password) {
    	// Swing components are updated directly on the event thread; from any other thread the
    	// update is queued with invokeLater.
    	if (SwingUtilities.isEventDispatchThread()) {
    		fillFields(username, password);
    	}
    	else {
    		SwingUtilities.invokeLater(new SetFieldsRunnable(this, username, password));
    	}
    }
    
    /**
     * A null argument leaves that field unchanged, so setCredentials("bob", null) keeps whatever
     * password is already typed.
     */
    final void fillFields(String username, String password) {
        if (username != null) {
            usernameField.setText(username);
        }
        if (password != null) {
            passwordField.setText(password);
        }    	
    }
    
    /**
     * Reopens submission after the callback has handled a submit, undoing the flag and the
     * disabled button set in actionPerformed.
     */
    public void enableSubmit() {
    	if (SwingUtilities.isEventDispatchThread()) {
    		submitted = false;
    		submitButton.setEnabled(true);
    	}
    	else {
    		SwingUtilities.invokeLater(new EnableSubmitRunnable(this));
    	}
    }
    
	@Override
	public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            if (labelFont==null) {
                Font defaultFont = getFont();
                if (defaultFont!=null) {
                    Font boldFont = new Font(defaultFont.getName(), Font.BOLD, defaultFont.getSize());
                    newPlayerLabel.setFont(boldFont);
                    lostPasswordLabel.setFont(boldFont);
                }
            }
        }
    }
	
    
	public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Submits the given credentials without forcing the dialog to show.
     */
    public void login(String username, String password) {
        this.autoLogin(username, password, false);
    }

    /**
     * Runs the same path as a manual submit on the caller's thread, so a validation failure shows
     * a message and clears fields exactly as it does for typed input.
     */
    public void autoLogin(String username, String password, boolean force) {
        // Writes the values into the fields because actionPerformed reads the fields, not the
        // stored values.
        usernameField.setText(this.username=username);
        passwordField.setText(this.password=password);
        // Uses submitButton as the source so the event passes the source check; actionPerformed
        // does not look at the LOGIN_ACTION command.
        actionPerformed(new ActionEvent(submitButton, ActionEvent.ACTION_PERFORMED, LOGIN_ACTION));    	
        if (force) {
           setVisible(true);
        }
    }
	
    /**
     * The field update may be deferred, but onMessage is called at once on the calling thread, so
     * the callback can see the message before it is displayed.
     */
    public void showMessage(String message) {
    	if (SwingUtilities.isEventDispatchThread()) {
    		messageField.setText(message);
    	}
    	else {
    		SwingUtilities.invokeLater(new ShowMessageRunnable(this, message));
    	}
    	callback.onMessage(message);
    	
    }

    public void clearForm() {
    	if (SwingUtilities.isEventDispatchThread()) {
    		clearFields();
    	}
    	else {
    		SwingUtilities.invokeLater(new ClearFieldsRunnable(this));
    	}
    	
    }

    /**
     * Empties all four input fields and puts focus on the username field; the message field is
     * left as it is.
     */
    final void clearFields() {
        usernameField.setText("");
        passwordField.setText("");
        emailField.setText("");
        emailConfirmField.setText("");
        usernameField.requestFocus();
    }

    protected static final String LOGIN_ACTION = "login";
    
	@Override
    public void actionPerformed(ActionEvent e) {
        // Only these four sources trigger a submit; events from any other source are ignored.
        if (e.getSource()==submitButton || e.getSource()==passwordField || e.getSource()==emailField || e.getSource()==emailConfirmField) {
            // stops 'submit' being pressed more than once in succession
            if (submitted) {
            	messageField.setText(Messages.get("YOU_HAVE_ALREADY_SUBMITTED"));
            }
            else {
	            // The stored username and password are updated even when validation fails, so
	            // getUsername reflects the last attempt.
	            username = usernameField.getText();
	            password = new String(passwordField.getPassword());
	            String email = emailField.getText();
	            String confirmEmail = emailConfirmField.getText();

	            // Validate input is OK as required.
	            String validationError = validate(username, password, newPlayer);
	            // Missing information leaves the fields intact and sends focus back to the
	            // username field.
	            if ("ENTER_REQUESTED_INFORMATION".equals(validationError)) {
	            	messageField.setText(Messages.get(validationError));
            		usernameField.requestFocus();            		
	            }
	            else if ("PASSWORD_TOO_SHORT".equals(validationError) ||
	                     "PASSWORD_TOO_LONG".equals(validationError)) {
	                messageField.setText(Messages.get(validationError));
	                passwordField.setText("");
	                passwordField.requestFocus();
	            }
	            else if (validationError != null) {
	                messageField.setText(Messages.get(validationError));
	                usernameField.setText("");
	                usernameField.requestFocus();
	            }
	            // new player name can't contain 'Bot' past its first character
	            else if (newPlayer && username.indexOf("Bot")>0) {
	            	messageField.setText(Messages.get("USERNAME_CANNOT_CONTAIN_BOT"));
	            	usernameField.setText("");
	            	usernameField.requestFocus();
	            }
	            // email address isn't confirmed
	            else if (newPlayer && !email.equals(confirmEmail)) {
	                messageField.setText(Messages.get("EMAIL_NOT_CONFIRMED"));
	                emailField.setText("");
	                emailConfirmField.setText("");
	                emailField.requestFocus();
	            }
	            // email address isn't valid format
	            else if (newPlayer && (!EMAIL_PATTERN.matcher(email).matches() || 
	            		            email.length()>MAX_EMAIL_LENGTH)) {
	                messageField.setText(Messages.get("INVALID_EMAIL_ADDRESS"));
	                emailField.setText("");
	                emailConfirmField.setText("");
	                emailField.requestFocus();
	            }
	            else {
            		// The button is disabled and the flag set before onSubmit runs, so Enter
            		// presses during processing only show the already-submitted notice until
            		// enableSubmit runs.
            		submitButton.setEnabled(false);
            		submitted = true;
	                if (newPlayer) messageField.setText(Messages.get("APPLYING_FOR_AN_ACCOUNT"));
	                else messageField.setText(Messages.get("VERIFYING_YOUR_ACCOUNT"));
	                // For new players the email travels in the password slot of onSubmit and stays
	                // in password, so getPassword then returns the email.
	                if (newPlayer) password = email;
	                callback.onSubmit(newPlayer, username, password);
	            }
            }
        }
    }
}
