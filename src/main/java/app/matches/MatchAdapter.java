/*
 * Binds Match records into RecyclerView rows, turning the string fields for inning, score, wickets
 * and balls into visible scores, overs and odds. onBindViewHolder writes default values into empty
 * fields of the Match itself, so objects in the list change as their rows bind, and it parses
 * those strings again for each view it fills. It then compares a start time read in GMT+5:30 with
 * the current time to choose between the match comment and a local start time. A row tap goes
 * through the listener, cast to MainCallbackHolder, to open LiveMatchActivity and show an
 * interstitial.
 */
package app.matches;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarafen.app.DraraFenApp;
import com.drarafen.app.LiveMatchActivity;
import com.drarafen.app.MainActivity;
import com.drarafen.app.R;
import com.drarafen.app.models.Match;

import app.ui.MainCallbackHolder;
import app.listeners.MatchClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MatchViewHolder> {
    /**
     * The caller's list is kept by reference, so defaults written during binding land in the
     * caller's Match objects.
     */
    public ArrayList<Match> matches;
    public LayoutInflater inflater;
    /**
     * Declared as MatchClickListener, but clicks cast it to MainCallbackHolder, so any other type
     * throws ClassCastException on the first tap.
     */
    public MatchClickListener listener;
    public Context context;

    public MatchAdapter(Context context, ArrayList<Match> list, MatchClickListener listener) {
        this.context = context;
        matches = list;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // row's layout params apply.
        View view = inflater.inflate(R.layout.list_item_match, parent, false);
        return new MatchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MatchViewHolder holder, int position) {
        Match match = matches.get(position);
        holder.seriesText.setText(match.series_name);
        holder.matchNumberText.setText(match.match_number);
        holder.t1Text.setText(match.t1);
        holder.t2Text.setText(match.t2);
        holder.team1Text.setText(match.team1);
        holder.team2Text.setText(match.team2);
        int scoreT1 = 0;
        // Each field is trimmed before the empty check, so a blank "  " counts as empty. A null
        // field throws NullPointerException at trim(), and a non-numeric one throws
        // NumberFormatException at parseInt.
        if (TextUtils.isEmpty(match.inning.trim())) {
            match.inning = "1";
        }
        // An empty score or score2 becomes "0" before team 1's score is parsed from it.
        if (TextUtils.isEmpty(match.score.trim())) {
            match.score = "0";
        }
        if (TextUtils.isEmpty(match.score2.trim())) {
            match.score2 = "0";
        }
        // Team 1's score comes from score in inning 1 and from score2 in inning 2; any other
        // inning leaves scoreT1 at 0. Example: inning "2" with score2 "145" gives 145.
        if (Integer.parseInt(match.inning.trim()) == 1) {
            scoreT1 = Integer.parseInt(match.score.trim());
        } else if (Integer.parseInt(match.inning.trim()) == 2) {
            scoreT1 = Integer.parseInt(match.score2.trim());
        }
        // A positive score shows the short name with score and overs in place of the full name;
        // zero or less shows only the full name.
        if (scoreT1 > 0) {
            holder.team1Text.setVisibility(View.GONE);
            holder.t1Text.setVisibility(View.VISIBLE);
            holder.scoreT1Text.setVisibility(View.VISIBLE);
            holder.oversT1Text.setVisibility(View.VISIBLE);
        } else {
            holder.team1Text.setVisibility(View.VISIBLE);
            holder.t1Text.setVisibility(View.GONE);
            holder.scoreT1Text.setVisibility(View.GONE);
            holder.oversT1Text.setVisibility(View.GONE);
        }

        int scoreT2 = 0;
        if (TextUtils.isEmpty(match.inning.trim())) {
            match.inning = "1";
        }
        if (TextUtils.isEmpty(match.score.trim())) {
            match.score = "0";
        }
        // Team 2 only has a score in inning 2, where it is read from score. So in inning 2, score
        // belongs to team 2 and score2 to team 1.
        if (Integer.parseInt(match.inning.trim()) == 2) {
            scoreT2 = Integer.parseInt(match.score.trim());
        }
        if (scoreT2 > 0) {
            holder.team2Text.setVisibility(View.GONE);
            holder.t2Text.setVisibility(View.VISIBLE);
            holder.scoreT2Text.setVisibility(View.VISIBLE);
            holder.oversT2Text.setVisibility(View.VISIBLE);
        } else {
            holder.team2Text.setVisibility(View.VISIBLE);
            holder.t2Text.setVisibility(View.GONE);
            holder.scoreT2Text.setVisibility(View.GONE);
            holder.oversT2Text.setVisibility(View.GONE);
        }

        String scoreWithWicketT1 = null;
        if (TextUtils.isEmpty(match.inning.trim())) {
            match.inning = "1";
        }
        if (TextUtils.isEmpty(match.wicket.trim())) {
            match.wicket = "0";
        }
        if (TextUtils.isEmpty(match.wicket2.trim())) {
            match.wicket2 = "0";
        }
        // Joins runs and wickets: inning 1 with score "87" and wicket "3" gives "87/3". For an
        // inning other than 1 or 2 the text stays null, which empties the view.
        if (Integer.parseInt(match.inning.trim()) == 1) {
            scoreWithWicketT1 = String.format(Locale.getDefault(), "%s/%d", match.score.trim(), Integer.parseInt(match.wicket.trim()));
        } else if (Integer.parseInt(match.inning.trim()) == 2) {
            scoreWithWicketT1 = String.format(Locale.getDefault(), "%s/%d", match.score2.trim(), Integer.parseInt(match.wicket2.trim()));
        }
        holder.scoreT1Text.setText(scoreWithWicketT1);

        String scoreWithWicketT2 = null;
        if (TextUtils.isEmpty(match.inning.trim())) {
            match.inning = "1";
        }
        if (TextUtils.isEmpty(match.wicket.trim())) {
            match.wicket = "0";
        }
        // Outside inning 2 this stays null; the view is hidden there anyway, since scoreT2 was 0.
        if (Integer.parseInt(match.inning.trim()) == 2) {
            scoreWithWicketT2 = String.format(Locale.getDefault(), "%s/%d", match.score.trim(), Integer.parseInt(match.wicket.trim()));
        }
        holder.scoreT2Text.setText(scoreWithWicketT2);

        int overs = 0;
        int balls = 0;
        if (TextUtils.isEmpty(match.inning.trim())) {
            match.inning = "1";
        }
        if (TextUtils.isEmpty(match.ballsdone.trim())) {
            match.ballsdone = "0";
        }
        if (TextUtils.isEmpty(match.ballsdone2.trim())) {
            match.ballsdone2 = "0";
        }
        // Balls become overs.balls: 39 balls gives 39 / 6 = 6 and 39 % 6 = 3, shown as "6.3".
        // Unlike the score above, every inning other than 1 reads ballsdone2.
        if (Integer.parseInt(match.inning.trim()) == 1) {
            overs = (Integer.parseInt(match.ballsdone.trim()) / 6);
            balls = (Integer.parseInt(match.ballsdone.trim()) % 6);
        } else {
            overs = (Integer.parseInt(match.ballsdone2.trim()) / 6);
            balls = (Integer.parseInt(match.ballsdone2.trim()) % 6);
        }
        holder.oversT1Text.setText(String.format(Locale.getDefault(), "%d.%d", overs, balls));

        overs = 0;
        balls = 0;
        if (TextUtils.isEmpty(match.inning.trim())) {
            match.inning = "1";
        }
        // Team 2 has overs only in inning 2, taken from ballsdone, which the block above already
        // defaulted; otherwise "0.0" is shown.
        if (Integer.parseInt(match.inning.trim()) == 2) {
            overs = (Integer.parseInt(match.ballsdone.trim()) / 6);
            balls = (Integer.parseInt(match.ballsdone.trim()) % 6);
        }
        holder.oversT2Text.setText(String.format(Locale.getDefault(), "%d.%d", overs, balls));

        // a match whose start time has passed shows its comment, otherwise its start time
        boolean isCurrentMatch = false;

        // The pattern has no year, so parse yields a date in 1970, and the current year is set
        // before comparing with now.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        try {
            Calendar calendar = Calendar.getInstance();
            // String.valueOf turns a null date into "null", which fails to parse and goes to the
            // catch.
            calendar.setTimeInMillis(dateFormat.parse(String.valueOf(match.date)).getTime());
            calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));

            Date startTime = calendar.getTime();
            // The zone passed here does not change the instant returned, so now is simply the
            // current time.
            Date now = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30")).getTime();

            if (now.after(startTime)) {
                isCurrentMatch = true;
            } else {
                isCurrentMatch = false;
            }
        } catch (ParseException e) {
            // On a parse failure isCurrentMatch stays false; the same parse below fails again and
            // the comment is used.
            e.printStackTrace();
        }

        String comment;

        if (isCurrentMatch) {
            comment = match.comment;
        } else {
            try {
                SimpleDateFormat istFormat = new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault());
                istFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
                // This parse keeps the 1970 year, which the output pattern does not show.
                Date startTime = istFormat.parse(match.date);
                // localFormat has no zone set, so the start time is shown in the device's zone.
                SimpleDateFormat localFormat = new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault());
                comment = String.format("Match starts at %s", localFormat.format(startTime));
                Log.e("time", "time: " + comment);
            } catch (Exception e) {
                e.printStackTrace();
                comment = match.comment;
            }
        }

        // TextUtils.isEmpty is true for null too, so a missing comment also hides the view.
        int visibility = TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE;
        holder.commentText.setText(comment);
        holder.commentText.setVisibility(visibility);

        holder.winnerOddsText.setText(match.rate_team);
        // A null rate shows as "null" here, but TextUtils.isEmpty below hides these views in that
        // case.
        holder.rate1Text.setText(String.valueOf(match.rate));
        holder.rate2Text.setText(String.valueOf(match.rate2));

        // Odds are hidden when rate is empty or both rates are zero. rate2 is parsed only when
        // rate parses to zero; a rate that is not a number counts as zero.
        if (TextUtils.isEmpty(match.rate) || (parseRate(match.rate) == 0 && parseRate(match.rate2) == 0)) {
            // Example: rate "0" with rate2 "0.00" lands here; rate "0" with rate2 "52", or rate
            // "abc" with rate2 "1.5", shows the odds.
            holder.winnerOddsLayout.setVisibility(View.GONE);
            holder.rate1Text.setVisibility(View.GONE);
            holder.rate2Text.setVisibility(View.GONE);
            // The comment's background tracks the odds: a white drawable when they are hidden, the
            // gray color when they show.
            holder.commentText.setBackgroundResource(R.drawable.bg_list_item_white);
        } else {
            holder.winnerOddsLayout.setVisibility(View.VISIBLE);
            holder.rate1Text.setVisibility(View.VISIBLE);
            holder.rate2Text.setVisibility(View.VISIBLE);
            holder.commentText.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
        }
    }

    /**
     * Returns 0 for text that Float.parseFloat rejects, so "-" gives 0 while "1.25" gives 1.25.
     */
    static float parseRate(String rate) {
        try {
            return Float.parseFloat(rate);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Non-static, so onClick can reach the adapter's listener.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView seriesText,
                matchNumberText,
                t1Text,
                t2Text,
                team1Text,
                team2Text,
                scoreT1Text,
                scoreT2Text,
                oversT1Text,
                oversT2Text,
                commentText,
                winnerOddsText,
                rate1Text,
                rate2Text;

        public LinearLayout winnerOddsLayout;

        public MatchViewHolder(View itemView) {
            super(itemView);
            seriesText = itemView.findViewById(R.id.txtSeries);
            matchNumberText = itemView.findViewById(R.id.txtMatchNo);
            t1Text = itemView.findViewById(R.id.txtT1);
            t2Text = itemView.findViewById(R.id.txtT2);
            team1Text = itemView.findViewById(R.id.txtTeam1);
            team2Text = itemView.findViewById(R.id.txtTeam2);
            scoreT1Text = itemView.findViewById(R.id.txtScoreT1);
            scoreT2Text = itemView.findViewById(R.id.txtScoreT2);
            oversT1Text = itemView.findViewById(R.id.txtOversT1);
            oversT2Text = itemView.findViewById(R.id.txtOversT2);
            commentText = itemView.findViewById(R.id.txtComment);
            winnerOddsText = itemView.findViewById(R.id.txtWinnerOdds);
            rate1Text = itemView.findViewById(R.id.txtRate1);
            rate2Text = itemView.findViewById(R.id.txtRate2);
            winnerOddsLayout = itemView.findViewById(R.id.llWinnerOdds);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int clickedPosition = getAdapterPosition();
            // A row tapped while the list is being updated has no position yet.
            if (clickedPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The holder's activity supplies the app object, the match list and the interstitial
            // for the tap.
            MainCallbackHolder callbackHolder = (MainCallbackHolder) listener;
            // Sets the app's refreshPending flag before the match screen opens.
            DraraFenApp.getApp(callbackHolder.activity).refreshPending = true;
            MainActivity activity = callbackHolder.activity;
            // The match is looked up in activity.adapter.matches at the clicked position, not in
            // this adapter's own list.
            LiveMatchActivity.launch(activity, activity.adapter.matches.get(clickedPosition));
            // The interstitial is asked for after LiveMatchActivity.launch returns.
            callbackHolder.activity.showInterstitial();
        }
    }
}
