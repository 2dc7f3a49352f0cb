package com.drarafen.app.models;

import java.util.Comparator;

/**
 * Sorts Match objects by order read as an integer, so "9" comes before "10". A null or non-numeric
 * order throws NumberFormatException, and a non-Match argument throws ClassCastException.
 */
public final class MatchOrderComparator1 implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        Match match = (Match) obj;
        Match match2 = (Match) obj2;
        if (Integer.parseInt(match.order) < Integer.parseInt(match2.order)) {
            return -1;
        }
        return Integer.parseInt(match.order) == Integer.parseInt(match2.order) ? 0 : 1;
    }
}
