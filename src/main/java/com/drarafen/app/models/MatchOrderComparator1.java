/*
 * Sorts matches ascending by order parsed as an int, so "2" comes before "10". A null or
 * non-numeric order throws NumberFormatException.
 */
package com.drarafen.app.models;

import java.util.Comparator;

public final class MatchOrderComparator1 implements Comparator<Match> {
    @Override
    public int compare(Match match, Match match2) {
        if (Integer.parseInt(match.order) < Integer.parseInt(match2.order)) {
            return -1;
        }
        return Integer.parseInt(match.order) == Integer.parseInt(match2.order) ? 0 : 1;
    }
}
