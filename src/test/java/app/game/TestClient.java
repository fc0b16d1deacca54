/*
 * Test double for GameClient that records each callback its connection makes, in thread-safe lists
 * and volatile fields, so tests can poll them from their own thread.
 */
package app.game;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** GameClient that records what its connection hands it. */
class TestClient extends GameClient {
    /**
     * Tests set this to false to make a connection apply its filter for codes accepted before
     * ready.
     */
    volatile boolean ready = true;
    final List<String> messages = new CopyOnWriteArrayList<>();
    final List<Exception> errors = new CopyOnWriteArrayList<>();
    final List<Boolean> setupPhases = new CopyOnWriteArrayList<>();
    volatile int lost;

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void handleMessage(byte code, String data) {
        // Stored as the code character, a bar, then the data, for example L|alice secret.
        messages.add((char) code + "|" + data);
    }

    @Override
    public void reportError(Exception error, String message) {
        errors.add(error);
    }

    @Override
    public void connectionLost() {
        lost++;
    }

    @Override
    public void setSetupPhase(boolean setupPhase) {
        setupPhases.add(setupPhase);
    }
}
