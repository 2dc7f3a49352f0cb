/*
 * Compares matches by their integer order, smaller first, with equal values giving 0. If order is
 * not a parseable integer, NumberFormatException is thrown.
 */
package com.drarafen.app.models;

import java.util.Comparator;

public final class MatchOrderComparator2 implements Comparator<Match> {
    @Override
    public int compare(Match match, Match match2) {
        if (Integer.parseInt(match.order) < Integer.parseInt(match2.order)) {
            return -1;
        }
        return Integer.parseInt(match.order) == Integer.parseInt(match2.order) ? 0 : 1;
    }
}
