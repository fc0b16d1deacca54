/*
 * Stand-in for the maker's com.metaforge.util.CountdownListener, which no registry serves: written
 * from its callers. Receives a Countdown's ticks and its end.
 */
package com.metaforge.util;

public interface CountdownListener {
    void onTick(Countdown timer, int minutes, int seconds);

    void onFinished(Countdown timer);
}
