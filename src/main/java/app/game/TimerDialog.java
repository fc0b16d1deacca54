package app.game;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This is a generic class that pops up a dialog, counts down for a number of
 * seconds and closes the dialog when the time runs out.
 *
 */
public class TimerDialog extends BaseDialog implements Runnable {

    /**
     * The default countdown in seconds.
     */
    protected static final int DEFAULT_SECONDS = 15;

    /**
     * Label that displays the message to the user.
     */
    protected final JLabel messageLabel;

    /**
     * Label that displays how much time is left.
     */
    protected final JLabel timeLabel;


    /**
     * Lets run reach the dialog as self.
     */
    protected final TimerDialog self;

    /**
     * run hides the dialog at zero only while this is true. When false, the dialog stays open
     * after the countdown.
     */
    protected boolean keepOpen = true;

    /**
     * The thread that tracks how much time is left.
     */
    protected Thread timerThread;

    /**
     * Flag that's true while the timer is running.
     */
    protected boolean running;

    /**
     * The current time remaining in seconds.
     */
    protected int seconds = DEFAULT_SECONDS;

    private static final long serialVersionUID = 1L;

    /**
     * Listens for window events that indicate the dialog is going to close.
     */
    protected WindowAdapter closeListener;


    /**
     * TimerDialog constructor
     * @param parent
     * @param title
     * @param modal
     */
    public TimerDialog(Frame parent, String title, boolean modal) {

        super(parent, title, modal);
        this.self = this;

        // Create labels
        this.messageLabel = new JLabel();
        this.timeLabel = new JLabel();

        JPanel timePanel = new JPanel();
        timePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
        timePanel.add(this.timeLabel);

        JPanel messagePanel = new JPanel();
        messagePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
        messagePanel.add(this.messageLabel);

        // Setup layout
        setLayout(new BorderLayout(15, 15));
        add("North", timePanel);
        add("Center", messagePanel);

        // The window manager's close request goes through finish(false).
        this.closeListener = new TimerDialogWindowListener(this);


        addWindowListener(closeListener);

    }

    /**
     * TimerDialog constructor that also sets the font
     * @param parent
     * @param title
     * @param modal
     * @param font
     */
    public TimerDialog(JFrame parent, String title, boolean modal, Font font) {

        this(parent, title, modal);
        // Runs after this(...), so both labels exist when the overridden setFont sets their fonts.
        setFont(font);
    }


    public void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    public boolean isKeepOpen() {
        return keepOpen;
    }


    /**
     * Sets the appearance of all the components in the dialog
     *
     * @param font The font to use
     */
    public void setFont(Font font) {
        super.setFont(font);
        messageLabel.setFont(font);
        timeLabel.setFont(font);
    }


    /**
     * True as long as the thread is running. Returns false when the seconds have
     * counted down to zero or when the dialog is closed.
     *
     * @return True as long as the thread is running
     */
    public boolean isRunning() {
        return running;
    }


    /**
     * Sets the number of seconds to count down before closing the dialog.
     *
     * @param seconds The number of seconds to track.
     */
    public void setSeconds(int seconds) {

        // Negative values are ignored and 0 is allowed. With 0, run shows 0 once, waits a second,
        // then finishes. The value is copied when run starts, so later changes do not affect a
        // running countdown.
        if (seconds >= 0)
            this.seconds = seconds;
    }


    /**
     * Gets the number of seconds this dialog is programmed to run.
     */
    public int getSeconds() {
        return this.seconds;
    }


    /**
     * This is the thread that tracks how much time is remaining and closes the
     * dialog if the user takes too long.
     */
    public void run() {

        // Create one instance of the runnable that displays our changing times.
        TimerLabelUpdater updater = new TimerLabelUpdater(this, getSeconds());

        // The lock is on this, and wait releases it, so the synchronized finish can run from the
        // Swing thread during each pause.
        synchronized (this) {
            // Repeat while running until the timer counts down to zero.
            do {
                // Update the label with the new time.
                SwingUtilities.invokeLater(updater);

                // Wait one second
                try {
                    // Nothing here calls notify, so each pass waits the full second unless the
                    // thread is interrupted.
                    wait(1000);

                } catch (InterruptedException e) {
                    System.out.println(e);
                }

                // Countdown one second
                updater.decrement();

            } while (running && updater.getSeconds() > 0);

            // If the timer ran out and it's okay to close the dialog then hide the dialog.
            if (keepOpen && running && updater.getSeconds() <= 0) {
                // The end of the countdown goes to onTimeout. If the window was already closed,
                // running is false and this is skipped.
                self.finish(true);
            }
        }

    }// run()


    /**
     * Begins keeping track of the time.
     *
     * @param message The message to display.
     */
    public void startTimer(String message, String seconds) {

        // Try to start the timer
        this.messageLabel.setText(message + seconds);
        // Set before the thread starts so the loop and the final check see true.
        running = true;
        setResizable(false);
        // Each call starts another thread, so calling startTimer twice runs two countdowns.
        this.timerThread = new Thread(this, "Timer Dialog Thread");
        this.timerThread.start();

    }// startTimer()


    /**
     * Cleans up resources only if running is still true. When timedOut is true
     * then onTimeout is called. Otherwise onCancel is called.
     *
     * Threading: This is called by the timer thread when the timer gets to zero. It
     * can also be called from the Swing thread if the window manager decides to
     * close the dialog.
     *
     * @param timedOut Selects onTimeout when true.
     */
    public synchronized void finish(boolean timedOut) {

        // The running guard makes finish act once. Whichever comes first, timer thread or window
        // close, runs the callback and hides the dialog.
        if (running) {
            running = false;

            // If it timed out.
            if (timedOut)
                onTimeout();

            else
                onCancel();

            setVisible(false);

        }
    }


    /**
     * This should be overriden to define what happens when finish is called with
     * true.
     */
    public void onTimeout() {

    }

    /**
     * This should be overriden to define what happens when finish is called with
     * false, which happens when the window is closed before the countdown ends.
     */
    public void onCancel() {

    }
}
