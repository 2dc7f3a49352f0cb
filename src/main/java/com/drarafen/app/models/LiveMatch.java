/*
 * Flat, behavior-free snapshot of a live match's state, filled field by field by whatever
 * populates it. Counters and totals such as score, wicket, ballsdone and target are ints, while
 * most other values are kept as strings. Unset int fields read as 0 and unset strings as null, so
 * 0 cannot be told apart from missing.
 */
package com.drarafen.app.models;

public class LiveMatch {
    public String player1;
    public String player1_run;
    public String player1_balls;
    public String lambi_name;
    public int lambi;
    public String player2;
    public String player2_run;
    public String player2_balls;
    public int lambi2;
    public String bowler;
    public int wicket;
    public String active_player;
    public int score;
    public int ballsdone;
    public int remainingballs;
    public int target;
    public String needrun;
    public String lastballs;
    public String currentball;
    public String rate;
    public String rate2;
    public String rate_dif;
    public String comment;
    public String comment2_new;
    public int session;
    public int session2;
    public String session_team;
    public String session_overs;
    public String session_dif;
    public String st_id;
    public int inning;
    public int total_balls;
    public String rate_team;
    public int lw_r;
    public int lw_b;
    public String lastWicket;
    public int pp;
    public int p1_4;
    public int p1_6;
    public int p2_4;
    public int p2_6;
}
