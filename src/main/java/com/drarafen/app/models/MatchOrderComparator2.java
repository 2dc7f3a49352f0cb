package com.drarafen.app.models;

import java.util.Comparator;

/**
 * Same ordering as MatchOrderComparator1: order is parsed as an integer, so a null or non-numeric
 * value throws and a non-Match argument throws.
 */
public final class MatchOrderComparator2 implements Comparator {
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
