package app.game;

/**
 * One finished game as the game history table shows it.
 */
public class GameRecord {
    final long gameId;
    /** When the game was played, in milliseconds since the epoch. */
    final long timestamp;
    final boolean publiclyViewable;
    /** Victor first, then the vanquished. */
    final String[] players;
    final String mode;
    final int turns;
    /** Game options, or null for none. */
    final String[] options;
    final String ending;
    final String duration;
    final String time;

    public GameRecord(long gameId, long timestamp, boolean publiclyViewable, String[] players, String mode,
                      int turns, String[] options, String ending, String duration, String time) {
        this.gameId = gameId;
        this.timestamp = timestamp;
        this.publiclyViewable = publiclyViewable;
        this.players = players;
        this.mode = mode;
        this.turns = turns;
        this.options = options;
        this.ending = ending;
        this.duration = duration;
        this.time = time;
    }
}
