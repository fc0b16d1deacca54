package app.game;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets dialog values to the default values
 */
class ServerDefaultListener implements ActionListener {

    final ServerSetupDialog dialog;

    /**
     * ServerDefaultListener constructor.
     * @param dialog
     */
    ServerDefaultListener(ServerSetupDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Defines what happens when a click happens on an event
     * @param ae The action event to perform.
     */
    public void actionPerformed(ActionEvent ae) {

        // Restores the constructor's port and address, not the last accepted ones. The WebSocket
        // checkbox is left as it is.
        dialog.portField.setText(String.valueOf(dialog.port));
        dialog.addressField.setText(dialog.address);

    }// actionPerformed()

}// ServerDefaultListener()
