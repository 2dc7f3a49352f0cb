/*
 * Retrofit endpoints for match data: a raw scorecard body, the live match list as a map keyed by
 * string, and a typed scoreboard. Because encoded=true, each match id goes into its path as given.
 */
package app.api;

import com.drarafen.app.models.LiveMatch;
import com.drarafen.app.models.Match;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MatchApi
{
    @GET("/scorecards/{match_id}.json")
    Call<ResponseBody> getScorecard(@Path(encoded=true, value="match_id") String matchId);

    @GET("/liveMatches.json")
    Call<HashMap<String, Match>> getLiveMatches();

    @GET("/scoreboards/{match_id}.json")
    Call<LiveMatch> getScoreboard(@Path(encoded=true, value="match_id") String matchId);
}
