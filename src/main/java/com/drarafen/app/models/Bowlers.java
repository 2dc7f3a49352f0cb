/*
 * Holds one bowler's figures as public strings, all null until assigned.
 */
package com.drarafen.app.models;

public class Bowlers {
    public String overs;
    public String maiden;
    public String run;
    public String wickets;
    public String bowlerName;
}
