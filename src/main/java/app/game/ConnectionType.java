/*
 * Names each transport to a multiplayer host with an integer code, which getCode and fromCode
 * convert between.
 */
package app.game;

/**
 * How the client connects to a multiplayer host.
 */
public enum ConnectionType {
    LEGACY_TCP(0),
    TLS_TCP(2),
    WEBSOCKET(1);

    public static final String UNENCRYPTED_STATUS = "unencrypted connection";

    private final int code;

    ConnectionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code other than 1 or 2, such as 5 or -1, falls back to LEGACY_TCP.
     */
    public static ConnectionType fromCode(int code) {
        if (code == WEBSOCKET.code) return WEBSOCKET;
        if (code == TLS_TCP.code) return TLS_TCP;
        return LEGACY_TCP;
    }

    public static ConnectionType fromFlag(boolean webSocket) {
        return webSocket ? WEBSOCKET : LEGACY_TCP;
    }
}
