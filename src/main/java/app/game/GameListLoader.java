package app.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Thread to load games in the background
 */
class GameListLoader extends Thread {

    final BonusGamesFrame frame;

    GameListLoader(BonusGamesFrame frame) {
        super();
        this.frame = frame;
    }

    public void run() {
        // Clear old list of games
        frame.gameChoice.removeAll();

        BufferedReader reader = null;
        try {
            URL url = new URL(frame.url);
            URLConnection connection = url.openConnection();

            // Decodes with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            do {
                // Every line, blank ones included, becomes one entry.
                line = reader.readLine();
                if (line != null)
                    frame.addGame(line);

            } while (line != null);

        } catch (IOException e) {
            // A failure partway through keeps the games already added and still calls
            // onDownloadFailed.
            frame.onDownloadFailed();

        } finally {
            // Closed whether or not the list loaded; a failed close is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exc) {
                    // Unable to close this
                }
            }
        }
    }
}
