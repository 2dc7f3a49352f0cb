/*
 * Groups one team's scorecard: totals as strings plus lists of fall-of-wicket, bowler and player
 * rows. The lists start empty, so callers can add to them at once.
 */
package com.drarafen.app.models;

import java.util.ArrayList;
import java.util.Locale;

public class Scorecard {
    public String teamName;
    public String total;
    public String extras;
    public String yet_to_bat;
    public ArrayList<FallOfWickets> FOW = new ArrayList();
    public ArrayList<Bowlers> bowlers = new ArrayList();
    public ArrayList<Players> players = new ArrayList();

    /**
     * Numbers the wickets from 1 and trims each part. For example, rows ("45 ", "A", "7.2") and
     * ("60", "B", "10.1") give "45-1 (A, 7.2), 60-2 (B, 10.1)". An empty list returns "", and a
     * null score, name or over throws NullPointerException.
     */
    public String formatFallOfWickets() {
        StringBuilder fowBuilder = new StringBuilder();
        for(int i =1; i<= FOW.size(); i++){
            FallOfWickets wickets = FOW.get(i-1);
            String fowString;
            if (i ==1){
                fowString = String.format(Locale.getDefault(), "%s-%d (%s, %s)",
                        wickets.score.trim(), i, wickets.name.trim(), wickets.over.trim());
            }else{
                // The separator is added only before entries after the first, so the output has no
                // leading or trailing comma.
                fowBuilder.append(", ");
                fowString = String.format(Locale.getDefault(), "%s-%d (%s, %s)",
                        wickets.score.trim(), i, wickets.name.trim(), wickets.over.trim());
            }
            fowBuilder.append(fowString);
        }

        return fowBuilder.toString();
    }
}
