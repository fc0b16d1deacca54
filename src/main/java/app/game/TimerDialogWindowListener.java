package app.game;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Causes the timer dialog to close when the window manager sends an event
 * indicating that it's about to be closed.
 */
class TimerDialogWindowListener extends WindowAdapter {

    final TimerDialog dialog;

    /**
     * TimerDialogWindowListener constructor
     * @param dialog
     */
    TimerDialogWindowListener(TimerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
        // Closing the window counts as a cancel. If the countdown has already finished, finish
        // does nothing.
        dialog.finish(false);
    }

}
