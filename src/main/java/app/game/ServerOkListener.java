package app.game;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Causes dialog to disappear if input is correct
 */
class ServerOkListener implements ActionListener {

    final ServerSetupDialog dialog;

    /**
     * ServerOkListener constructor
     * @param dialog
     */
    ServerOkListener(ServerSetupDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Defines what happens when a click happens on an event
     * @param ae The action event to perform.
     */
    public void actionPerformed(ActionEvent ae) {
        try {
            int port = Integer.parseInt(dialog.portField.getText());
            // An out-of-range port goes through the same handler as non-numeric text: the field is
            // cleared and the range message is shown.
            if (port < ServerSetupDialog.MIN_PORT || port > ServerSetupDialog.MAX_PORT) {
                throw new NumberFormatException();
            }
            // Addresses shorter than three characters are cleared and rejected. The port is
            // checked first, so a bad port hides this message.
            if (null == dialog.addressField.getText() || dialog.addressField.getText().length() < 3) {
                dialog.addressField.setText("");
                dialog.messageLabel.setText(ServerSetupDialog.ADDRESS_REQUIRED_MESSAGE);
            } else {
                // everything is OK, so continue
                dialog.setVisible(false);
            }

        } catch (NumberFormatException e) {
            // port must be set in valid range
            dialog.portField.setText("");
            dialog.messageLabel.setText(ServerSetupDialog.PORT_RANGE_MESSAGE);
        }
    }// actionPerformed()

}// ServerOkListener()
