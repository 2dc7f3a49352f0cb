/*
 * Carries one match's listing data as public strings and can be passed between Android components
 * as a Parcelable. CREATOR rebuilds each instance through the Parcel constructor, which reads the
 * same fields that writeToParcel writes, in the same order. Only 22 of the 29 fields are
 * parcelled. Instances are sorted by parsing order as an int.
 */
package com.drarafen.app.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Match implements Parcelable {
    /**
     * newArray builds a Match[], so typed arrays unparcel correctly.
     */
    public static final Parcelable.Creator<Match> CREATOR = new Parcelable.Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel parcel) {
            return new Match(parcel);
        }

        @Override
        public Match[] newArray(int i) {
            return new Match[i];
        }
    };
    /**
     * Every field is a String, including numeric values such as order, which the comparators parse
     * with Integer.parseInt.
     */
    public String status;
    public String key;
    public String t1;
    public String t2;
    public String comment;
    public String who;
    public String rate;
    public String rate_team;
    public String title;
    public String wicket2;
    public String date;
    public String venue;
    public String match_number;
    public String flag1;
    public String ballsdone2;
    public String rate2;
    public String flag2;
    public String team2;
    public String ballsdone;
    public String target;
    public String score2;
    public String wicket;
    public String score;
    public String inning;
    public String team1;
    public String order;
    public String series_name;
    public String type;
    public String total_balls;

    public Match() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Values are read by position, because a Parcel stores no field names, so this order must
     * mirror writeToParcel exactly. Swapping two lines would silently load, for example, date into
     * flag1. The fields wicket, wicket2, score, score2, ballsdone, ballsdone2 and total_balls are
     * neither written nor read, so they are null after unparcelling.
     */
    public Match(Parcel parcel) {
        
        this.key = parcel.readString();
        this.comment = parcel.readString();
        this.date = parcel.readString();
        this.flag1 = parcel.readString();
        this.flag2 = parcel.readString();
        this.inning = parcel.readString();
        this.match_number = parcel.readString();
        this.order = parcel.readString();
        this.rate = parcel.readString();
        this.rate2 = parcel.readString();
        this.rate_team = parcel.readString();
        this.series_name = parcel.readString();
        this.status = parcel.readString();
        this.t1 = parcel.readString();
        this.t2 = parcel.readString();
        this.target = parcel.readString();
        this.team1 = parcel.readString();
        this.team2 = parcel.readString();
        this.title = parcel.readString();
        this.type = parcel.readString();
        this.venue = parcel.readString();
        this.who = parcel.readString();

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null, and readString returns it as null, so unset fields survive the
        // round trip. Any field added here needs a matching read at the same position in the
        // constructor.
        parcel.writeString(this.key);
        parcel.writeString(this.comment);
        parcel.writeString(this.date);
        parcel.writeString(this.flag1);
        parcel.writeString(this.flag2);
        parcel.writeString(this.inning);
        parcel.writeString(this.match_number);
        parcel.writeString(this.order);
        parcel.writeString(this.rate);
        parcel.writeString(this.rate2);
        parcel.writeString(this.rate_team);
        parcel.writeString(this.series_name);
        parcel.writeString(this.status);
        parcel.writeString(this.t1);
        parcel.writeString(this.t2);
        parcel.writeString(this.target);
        parcel.writeString(this.team1);
        parcel.writeString(this.team2);
        parcel.writeString(this.title);
        parcel.writeString(this.type);
        parcel.writeString(this.venue);
        parcel.writeString(this.who);
    }
}
