/*
 * Holds an ordered, immutable list of transports plus a secure flag, built only through the two
 * factories. It hands out filtered candidate lists to ConnectionOpener. The list order is the
 * preference order in which transports are tried.
 */
package app.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class TransportPolicy {
    private final boolean secure;
    private final List<ConnectionType> transports;

    private TransportPolicy(boolean secure, List<ConnectionType> transports) {
        this.secure = secure;
        // List.copyOf keeps later changes to the argument out of the policy and rejects null
        // elements.
        this.transports = List.copyOf(transports);
    }

    /**
     * Creates the default secure transport policy.
     *
     * @return secure transport policy
     */
    public static TransportPolicy secureDefaults() {
        return new TransportPolicy(true, List.of(
                ConnectionType.WEBSOCKET,
                ConnectionType.TLS_TCP));
    }

    /**
     * Creates the default plain transport policy.
     *
     * @return plain transport policy
     */
    public static TransportPolicy plainDefaults() {
        // Same list as the secure defaults; transportsFor drops TLS_TCP later when secure mode is
        // not requested.
        return new TransportPolicy(false, List.of(
                ConnectionType.WEBSOCKET,
                ConnectionType.TLS_TCP));
    }

    /**
     * Returns whether this policy targets a secure server.
     *
     * @return true for secure policy
     */
    public boolean isSecure() {
        return secure;
    }

    /**
     * Returns whether a transport is supported by this policy.
     *
     * @param transport transport type
     * @return true when supported
     */
    public boolean supports(ConnectionType transport) {
        return transports.contains(transport);
    }

    /**
     * Returns transport candidates for the requested secure mode.
     *
     * @param secureRequested secure connection mode
     * @return transport candidates in preference order
     */
    public List<ConnectionType> transportsFor(boolean secureRequested) {
        List<ConnectionType> candidates = new ArrayList<>(transports.size());
        for (ConnectionType transport : transports) {
            // TLS_TCP is offered only in secure mode. For example,
            // secureDefaults().transportsFor(false) yields [WEBSOCKET], while transportsFor(true)
            // yields both.
            if (transport == ConnectionType.TLS_TCP && !secureRequested) {
                continue;
            }
            candidates.add(transport);
        }
        return Collections.unmodifiableList(candidates);
    }

    /**
     * Returns the policy's transports as a set.
     *
     * @return supported transport types
     */
    public Set<ConnectionType> transportSet() {
        // EnumSet.copyOf throws on an empty collection; both factories supply two transports, so
        // it always has input. The resulting set follows enum declaration order, not preference
        // order.
        return Collections.unmodifiableSet(EnumSet.copyOf(transports));
    }
}
