/*
 * Stand-in for the maker's com.metaforge.olg.Sounds, which no registry serves: written from its
 * callers. The sounds a game plays.
 */
package com.metaforge.olg;

public enum Sounds {
    ALARM
}
