/*
 * Holds one fall-of-wicket row as strings that Scorecard formats.
 */
package com.drarafen.app.models;

public class FallOfWickets {
    public String score;
    public String name;
    public String over;
}
