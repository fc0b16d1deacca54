package app.game;

import com.metaforge.util.Messages;

/**
 * Thread Safe code that updates the time warning using the Swing thread.
 */
class TimerLabelUpdater implements Runnable {

    // Current tick count and seconds remaining.
    int tick;
    int seconds;
    final TimerDialog dialog;

    /**
     * TimerLabelUpdater constructor
     * @param dialog
     * @param seconds
     */
    TimerLabelUpdater(TimerDialog dialog, int seconds) {
        this.dialog = dialog;
        this.tick = 0;
        this.seconds = seconds;
    }

    public void run() {
        // Label reads the localized text, ": ", then the count, e.g. ": 15" after the text.
        dialog.timeLabel.setText(Messages.get("TIMEREMAINING") + ": " + this.seconds);

        // Lay out and pack the dialog once, after the first update of the label.
        if (0 == tick++) {
            dialog.validate();
            dialog.pack();
        }
    }

    /**
     * Returns the seconds after decrementing by one.
     * @return Number of seconds
     */
    int decrement() {
        // Pre-decrement returns the new value: 15 becomes 14 and 14 is returned. Can go below
        // zero.
        return --seconds;
    }

    /**
     * Returns the number of seconds left
     * @return Number of seconds
     */
    int getSeconds() {
        return seconds;
    }
}
