package app.game;

import com.metaforge.olg.Sounds;

/**
 * The game program's side of a connection: it receives the server's messages, errors and the loss
 * of the connection. Networker hands each message to handleMessage while holding messageLock.
 */
public abstract class GameClient {

    /** Lock held while a received message is handled. */
    public final Object messageLock = new Object();

    /**
     * @return true once the client handles every message, not only those its connection accepts
     */
    public abstract boolean isReady();

    /**
     * Handles one message from the server.
     *
     * @param code the message code
     * @param data the message data, after the code and its delimiter
     */
    public abstract void handleMessage(byte code, String data);

    /**
     * Reports a failure while handling a message or keeping the connection alive.
     *
     * @param error the failure
     * @param message the message being handled, or what was being done
     */
    public abstract void reportError(Exception error, String message);

    /**
     * Called once when the server connection goes away without being stopped.
     */
    public abstract void connectionLost();

    /**
     * Starts or ends the game's setup phase.
     */
    public abstract void setSetupPhase(boolean setupPhase);

    public void playSound(Sounds sound) {
        SoundManager.getInstance().play(sound);
    }
}
