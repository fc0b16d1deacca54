package app.game;

import com.metaforge.olg.Sounds;
import com.metaforge.util.Countdown;
import com.metaforge.util.CountdownListener;
import com.metaforge.util.Messages;

/**
 * Countdown timer for the game setup phase. Sounds the alarm when less than
 * twenty seconds remain and ends the setup phase when the time runs out.
 *
 */
public class CountdownTimer extends Countdown implements CountdownListener {

    // Parent object
    protected GameClient game;

    public CountdownTimer(int minutes, int seconds, GameClient game) {
        super(minutes, seconds);
        this.game = game;
        // The timer is its own listener, so ticks and completion come back to this object.
        setListener(this);
    }

    /**
     * Formats the count down including the label
     * @param minutes Minutes left
     * @param seconds Seconds left
     * @return Formatted String
     */
    public String formatCountdown(int minutes, int seconds) {
        return Messages.get("SETUP_TIME_REMAINING") + formatTime(minutes, seconds);
    }

    public void onTick(Countdown timer, int minutes, int seconds) {
        // Plays on every tick that reports less than 0:20, from 0:19 downward, not just once.
        if (minutes < 1 && seconds < 20) {
            game.playSound(Sounds.ALARM);
        }
    }

    public void onFinished(Countdown timer) {
        // Time running out ends the setup phase in the game client.
        game.setSetupPhase(false);
    }

}
