/*
 * Example game program: asks for the server, connects to it through ConnectionOpener, shows the
 * login dialog, sends what is submitted and shows what the server sends back. Run it as the README
 * says, against the stand-in game server.
 */
import app.game.ConnectionFactory;
import app.game.ConnectionOpener;
import app.game.ConnectionType;
import app.game.GameClient;
import app.game.LoginCallback;
import app.game.LoginDialog;
import app.game.Networker;
import app.game.Pinger;
import app.game.ServerSetupDialog;
import app.game.TlsConnection;
import app.game.TransportPolicy;
import app.game.WebSocketNetworker;

import java.awt.Color;
import java.io.IOException;

/**
 * Login client that takes its settings from a setup dialog, opens the connection, then relays
 * login submits to the server and server replies to the dialog.
 */
public class LoginExample extends GameClient implements LoginCallback {
    private LoginDialog dialog;
    private Networker networker;

    public static void main(String[] args) throws IOException {
        new LoginExample().start();
    }

    /**
     * Runs on the main thread. Setup must finish before anything is opened, because the connection
     * factory reads the user's transport choice.
     */
    private void start() throws IOException {
        ServerSetupDialog setup = new ServerSetupDialog(null, true, 8443, "localhost");
        setup.setWebSocket(true);
        setup.setVisible(true);
        if (setup.isCancelled()) {
            // A cancelled setup ends the program before any connection is made.
            System.exit(0);
        }
        boolean webSocket = setup.isWebSocket();
        // The factory builds a connection only for the transport kind the user picked and returns
        // null for the other kind. The WebSocket connection is connected here before it is
        // returned.
        ConnectionFactory factory = (transport, host, port) -> {
            if (transport == ConnectionType.WEBSOCKET && webSocket) {
                Networker opened = new WebSocketNetworker(host, this);
                opened.connect();
                return opened;
            }
            return transport == ConnectionType.TLS_TCP && !webSocket ? new TlsConnection(host, port, this) : null;
        };
        networker = new ConnectionOpener(factory, true)
                .open(TransportPolicy.secureDefaults(), setup.getAddress(), setup.getPort(), setup.getPort())
                .getNetworker();
        // The dialog must exist before the reader starts, because handleMessage and connectionLost
        // run on the reader thread and write to it.
        dialog = new LoginDialog(this, null, new Color(0xE8EEF4), Color.white, null);
        networker.startReader();
        dialog.setVisible(true);
    }

    @Override
    public void onSubmit(boolean isNewPlayer, String username, String password) {
        try {
            // The sink sends the code, one space, then the data. A login as alice with secret1
            // goes out as "L alice secret1". For a new player, the dialog passes the email in the
            // password slot, so the data is the name and the email.
            networker.send(isNewPlayer ? 'N' : 'L', username + " " + password);
        } catch (IOException e) {
            // A failed send leaves no request pending, so submit is enabled again for a retry.
            dialog.showMessage("Send failed: " + e.getMessage());
            dialog.enableSubmit();
        }
    }

    @Override
    public void handleMessage(byte code, String data) {
        // Keep-alive traffic carries Pinger.PING_CODE and is not a login answer, so it is skipped.
        if (code != Pinger.PING_CODE) {
            dialog.showMessage("Server answered " + (char) code + ": " + data);
            // Any other answer ends the pending submit, so the user may submit again.
            dialog.enableSubmit();
        }
    }

    @Override
    public void onLostPassword() {
        dialog.showMessage("Ask the server's operator for a new password.");
    }

    @Override
    public void onCancel() {
        // Stopping first closes the connection as a deliberate stop, so it is not reported as
        // lost.
        networker.stop();
        System.exit(0);
    }

    @Override
    public void onMessage(String message) {
        System.out.println(message);
    }

    @Override
    public boolean isReady() {
        // Returning true means every message is handled, not only those the connection accepts
        // before the client is ready.
        return true;
    }

    @Override
    public void reportError(Exception error, String message) {
        System.err.println(message + ": " + error);
    }

    @Override
    public void connectionLost() {
        dialog.showMessage("Connection lost.");
    }

    @Override
    public void setSetupPhase(boolean setupPhase) {
        System.out.println("Setup phase: " + setupPhase);
    }
}
