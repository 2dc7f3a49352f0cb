package app.api;

import com.drarafen.app.models.LiveMatch;
import com.drarafen.app.models.Match;

import java.util.HashMap;

import k.l0;

import m.j0.d;
import m.j0.o;

/**
 * Paths end in .json. A match_id is marked encoded=true, so the caller's value is used as given.
 */
public interface MatchApi
{
    @d("/scorecards/{match_id}.json")
    m.d<l0> getScorecard(@o(encoded=true, value="match_id") String matchId);

    /**
     * Live matches come back as a map from string keys to Match.
     */
    @d("/liveMatches.json")
    m.d<HashMap<String, Match>> getLiveMatches();

    @d("/scoreboards/{match_id}.json")
    m.d<LiveMatch> getScoreboard(@o(encoded=true, value="match_id") String matchId);
}
