/*
 * Stand-in for the maker's com.metaforge.util.Countdown, which no registry serves: a small working
 * replacement written from its callers. A label that counts down from the given time once a
 * second, shows formatCountdown of the time left, tells its listener of each tick and of the end.
 */
package com.metaforge.util;

import javax.swing.JLabel;
import javax.swing.Timer;

public class Countdown extends JLabel {
    private static final long serialVersionUID = 1L;

    private final Timer timer;
    private int remaining;
    private CountdownListener listener;

    public Countdown(int minutes, int seconds) {
        remaining = minutes * 60 + seconds;
        timer = new Timer(1000, e -> tick());
        setText(formatCountdown(minutes, seconds));
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Starts counting down; the first tick comes a second later.
     */
    public void start() {
        timer.start();
    }

    private void tick() {
        remaining--;
        setText(formatCountdown(remaining / 60, remaining % 60));
        if (listener != null) {
            listener.onTick(this, remaining / 60, remaining % 60);
        }
        if (remaining <= 0) {
            timer.stop();
            if (listener != null) {
                listener.onFinished(this);
            }
        }
    }

    /**
     * @return the time as "m:ss"
     */
    public String formatTime(int minutes, int seconds) {
        return String.format("%d:%02d", minutes, seconds);
    }

    /**
     * @return the text the countdown shows for the time left
     */
    public String formatCountdown(int minutes, int seconds) {
        return formatTime(minutes, seconds);
    }
}
