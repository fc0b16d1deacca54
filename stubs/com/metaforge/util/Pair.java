/*
 * Stand-in for the maker's com.metaforge.util.Pair, which no registry serves: a small working
 * replacement written from its callers. Holds two values.
 */
package com.metaforge.util;

public class Pair {
    private Object first;
    private Object second;

    public Object getFirst() {
        return first;
    }

    public void setFirst(Object first) {
        this.first = first;
    }

    public Object getSecond() {
        return second;
    }

    public void setSecond(Object second) {
        this.second = second;
    }
}
