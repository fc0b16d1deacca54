package app.game;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Displays a list box with available Bonus Games.
 *
 * The list of games is downloaded in the background from a URL, one game per
 * line, and each entry is added to the list with a call to addGame. If the
 * list cannot be loaded onDownloadFailed is called.
 *
 */
class BonusGamesFrame extends Frame {

    /** game selection list */
    final Choice gameChoice;

    // GUI components
    private final Button startButton;
    private final Button cancelButton;
    private final Button downloadCancelButton;

    /** url of the game list */
    final String url;

    // GUI components
    private final CardLayout cards;
    private final Panel selectPanel;
    private final Panel downloadPanel;
    private final Label progressLabel;

    /** Cancel button label */
    private static final String CANCEL_LABEL = "Cancel";

    /** Start button label */
    private static final String START_LABEL = "Start";

    /** Default URL of the game list */
    private static final String GAMES_URL = "http://www.gamesite.example/games/games.txt";

    // Labels
    private static final String SELECT_TITLE = "Select Game";
    private static final String DOWNLOADING_TITLE = "Downloading Game...";
    private static final String FRAME_TITLE = "Bonus Games";

    private static final long serialVersionUID = 1L;

    /**
     * Creates a frame using the default game list.
     */
    BonusGamesFrame() {
        // Uses the default game list.
        this(GAMES_URL);
    }

    /**
     * Creates a frame using the specified URL for the game list.
     * @param url Url of the game list
     */
    BonusGamesFrame(String url) {
        super(FRAME_TITLE);
        // url must be set before loadGames starts the thread, because the loader reads frame.url.
        this.url = url;

        // Card layout allows us to easily swap between select and download views.
        cards = new CardLayout();
        gameChoice = new Choice();

        cancelButton = new Button(CANCEL_LABEL);

        // A second Cancel button is needed because each component can belong to only one panel.
        downloadCancelButton = new Button(CANCEL_LABEL);

        startButton = new Button(START_LABEL);

        // Placeholder text until the label is updated.
        progressLabel = new Label("100 %");

        Label selectLabel = new Label(SELECT_TITLE);
        Label downloadLabel = new Label(DOWNLOADING_TITLE);
        selectLabel.setAlignment(Label.LEFT);
        downloadLabel.setAlignment(Label.LEFT);

        // Setup "select game" panel
        Panel buttonPanel = new Panel();
        buttonPanel.add(startButton);
        buttonPanel.add(cancelButton);

        selectPanel = new Panel();
        // Three stacked rows: title label, game choice, buttons.
        selectPanel.setLayout(new GridLayout(3, 1));
        selectPanel.add(selectLabel);
        selectPanel.add(gameChoice);
        selectPanel.add(buttonPanel);

        // Setup "downloading game" panel
        downloadPanel = new Panel();
        downloadPanel.setLayout(new GridLayout(3, 1));
        downloadPanel.add(downloadLabel);
        downloadPanel.add(progressLabel);
        downloadPanel.add(downloadCancelButton);

        // "download" and "select" are the names used to switch between the two views.
        setLayout(cards);
        add(downloadPanel, "download");
        add(selectPanel, "select");
        cards.show(this, "select");

        startButton.addActionListener(e -> onGameSelected(gameChoice.getSelectedItem()));
        cancelButton.addActionListener(e -> dispose());
        downloadCancelButton.addActionListener(e -> dispose());
        pack();

        // The loader starts inside the constructor, so a subclass's overridden addGame or
        // onDownloadFailed can run before that subclass's fields are initialized.
        loadGames();
    }

    protected void loadGames() {
        // Thread to load games from the web site
        Thread loader = new GameListLoader(this);
        // Each call starts a new thread, and every loader empties the list before filling it.
        loader.start();
    }

    /**
     * Add a game to the list of available games. This is called from the background
     * game loader but may be called directly if the games will be manually added.
     * @param gameName Entry to add to the list.
     */
    protected void addGame(String gameName) {
        // Called from the loader thread, not the AWT event thread.
        gameChoice.add(gameName);
    }

    /**
     * Hook for a selected game. The default behavior doesn't do anything.
     *
     * @param gameName The selected game.
     */
    protected void onGameSelected(String gameName) {

    }

    /**
     * Called when the game list could not be loaded. The default behavior doesn't
     * do anything.
     */
    protected void onDownloadFailed() {
    }

}
