package app.game;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for entering the server address, port and connection type.
 *
 */
public class ServerSetupDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    private static final String EMPTY = "";

    private final JButton okButton;
    private final JButton cancelButton;
    private final JButton defaultButton;

    private final JLabel addressLabel;
    private final JLabel portLabel;

    final JTextField addressField;
    final JTextField portField;
    final JLabel messageLabel;
    private final JCheckBox webSocketBox;

    static final int MIN_PORT = 0;
    static final int MAX_PORT = 65534;

    private static final String ENTER_INFO_MESSAGE = "Enter server information.";
    static final String ADDRESS_REQUIRED_MESSAGE = "Server address must be specified.";
    /**
     * Built from the constants, so this reads "Valid ports are 0 to 65534."
     */
    static final String PORT_RANGE_MESSAGE = "Valid ports are " + MIN_PORT + " to " + MAX_PORT + ".";

    private static final String DIALOG_TITLE = "Server Setup";

    /** Flag for if the dialog was cancelled */
    boolean cancelled;

    /** default host name */
    String address;

    /** default port */
    int port;

    /**
     * Same as the full constructor with the cancel button enabled.
     */
    public ServerSetupDialog(Frame parent, boolean modal, int port, String address) {
        this(parent, modal, port, address, true);
    }

    /**
     * Constructor for ServerSetupDialog.
     * @param parent
     */
    public ServerSetupDialog(Frame parent, boolean modal, int port, String address, boolean showCancel) {
        super(parent, DIALOG_TITLE, modal);

        // These are the defaults that the Default button restores. Editing the fields never
        // changes them.
        this.port = port;
        this.address = address;

        // setup layout
        setLayout(new BorderLayout(5, 10));

        // labels
        this.addressLabel = new JLabel("Server Address");
        this.portLabel = new JLabel("Port");

        // text fields
        this.addressField = new JTextField();
        addressField.setText(address);
        this.portField = new JTextField();
        // The constructor shows port as given. Only setPort applies the range check.
        portField.setText(String.valueOf(this.port));

        // message label
        this.messageLabel = new JLabel(ENTER_INFO_MESSAGE, JLabel.CENTER);

        this.webSocketBox = new JCheckBox();

        JPanel infoPanel = new JPanel();
        // Three rows of label and control: address, port, then the WebSocket checkbox.
        infoPanel.setLayout(new GridLayout(3, 2, 10, 10));
        infoPanel.add(this.addressLabel);
        infoPanel.add(this.addressField);
        infoPanel.add(this.portLabel);
        infoPanel.add(this.portField);
        infoPanel.add(new JLabel("WebSocket"));
        infoPanel.add(this.webSocketBox);

        JPanel messagePanel = new JPanel();
        messagePanel.setLayout(new BorderLayout(10, 10));
        messagePanel.add("Center", infoPanel);
        messagePanel.add("South", this.messageLabel);

        // add buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());

        this.defaultButton = new JButton("Default");
        this.defaultButton.addActionListener(new ServerDefaultListener(this));
        buttonPanel.add(this.defaultButton);

        this.okButton = new JButton("Okay");
        this.okButton.addActionListener(new ServerOkListener(this));
        buttonPanel.add(this.okButton);

        this.cancelButton = new JButton("Cancel");
        // With showCancel false the button is still shown, just disabled.
        this.cancelButton.setEnabled(showCancel);
        this.cancelButton.addActionListener(new ServerCancelListener(this));
        buttonPanel.add(this.cancelButton);

        add("Center", messagePanel);
        add("South", buttonPanel);

        // pack dialog into neat size
        pack();

    }// ServerSetupDialog()

    /**
     * Show or hide dialog
     * @param visible Shows dialog if true
     */
    public void setVisible(boolean visible) {

        // Showing clears cancelled so an earlier cancel does not carry over. Hiding restores the
        // prompt so error text is gone the next time the dialog opens.
        if (visible) {
            cancelled = false;
        } else {
            messageLabel.setText(ENTER_INFO_MESSAGE);
        }

        super.setVisible(visible);
    }// setVisible()


    /**
     * Sets the server address
     * @param address
     */
    public void setAddress(String address) {
        addressField.setText(address);
    }// setAddress()


    /**
     * Gets the server address
     * @return The server address
     */
    public String getAddress() {
        return addressField.getText();
    }// getAddress()


    /**
     * Sets the port number to use.
     * @param port
     */
    public void setPort(int port) {

        // Out-of-range ports are ignored without notice, and the field keeps its previous text.
        if (port >= MIN_PORT && port <= MAX_PORT) {
            portField.setText(String.valueOf(port));
        }

    }// setPort()


    /**
     * Enables or disables the cancel button.
     *
     * @param enable
     */
    public void setCancelEnabled(boolean enable) {
        cancelButton.setEnabled(enable);
    }// setCancelEnabled()


    /**
     * Returns true if the cancel button was pressed
     *
     * @return True if the cancel button was pressed
     */
    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isWebSocket() {
        return getConnectionType() == ConnectionType.WEBSOCKET;
    }

    public void setWebSocket(boolean webSocket) {
        setConnectionType(ConnectionType.fromFlag(webSocket));
    }

    /**
     * {@link ConnectionType} for the selected transport checkbox state (TLS is not
     * offered here).
     */
    public ConnectionType getConnectionType() {
        // The checkbox has only two states, so TLS_TCP is never returned. Passing TLS_TCP to
        // setConnectionType clears the box, and it then reads back as LEGACY_TCP.
        return webSocketBox.isSelected() ? ConnectionType.WEBSOCKET : ConnectionType.LEGACY_TCP;
    }

    public void setConnectionType(ConnectionType connectionType) {
        webSocketBox.setSelected(connectionType == ConnectionType.WEBSOCKET);
    }

    /**
     * Gets the currently selected port number.
     * @return The port to use, or -1 if the field is not a number
     */
    public int getPort() {
        // -1 covers any non-numeric text, including an empty field. No range check happens here,
        // so 70000 comes back unchanged.
        int ret = -1;
        try {
            ret = Integer.parseInt(portField.getText());
        }
        catch (NumberFormatException e) {
            // Do nothing
        }
        return ret;
    }// getPort()
}
