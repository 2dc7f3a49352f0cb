/*
 * Holds one batter's figures as public strings, all null until assigned.
 */
package com.drarafen.app.models;

public class Players {

    public String run;
    public String sixes;
    public String fours;
    public String playerName;
    public String balls;
}
