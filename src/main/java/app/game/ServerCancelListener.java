package app.game;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides the ServerSetupDialog object.
 */
class ServerCancelListener implements ActionListener {

    final ServerSetupDialog dialog;

    /**
     * ServerCancelListener constructor
     * @param dialog
     */
    ServerCancelListener(ServerSetupDialog dialog) {
        this.dialog = dialog;
    }



    /**
     * Defines what happens when a click happens on an event
     * @param ae The action event to perform.
     */
    public void actionPerformed(ActionEvent ae) {
        // Hiding does not touch cancelled, so it stays true until the dialog is shown again.
        dialog.setVisible(false);
        dialog.cancelled = true;
    }// actionPerformed()

}// ServerCancelListener()
