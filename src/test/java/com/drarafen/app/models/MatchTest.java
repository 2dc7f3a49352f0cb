/*
 * Writes a Match to a Parcel and reads it back through CREATOR. Key, inning, title, venue and who
 * survive the round trip, while score comes back null because it isn't written.
 */
package com.drarafen.app.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    @Test
    public void parcelCarriesTheListFieldsButNotTheScores() {
        Match match = new Match();
        match.key = "ind-aus";
        match.inning = "2";
        match.title = "India vs Australia";
        match.venue = "Mumbai";
        match.who = "IND";
        match.score = "152";
        Parcel parcel = Parcel.obtain();
        match.writeToParcel(parcel, 0);
        // Rewind to the start, or the read would begin past the written data.
        parcel.setDataPosition(0);
        Match copy = Match.CREATOR.createFromParcel(parcel);
        assertEquals("ind-aus", copy.key);
        assertEquals("2", copy.inning);
        assertEquals("India vs Australia", copy.title);
        assertEquals("Mumbai", copy.venue);
        assertEquals("IND", copy.who);
        assertNull(copy.score);
    }
}
