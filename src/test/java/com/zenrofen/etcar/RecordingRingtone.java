package com.zenrofen.etcar;

import android.media.Ringtone;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Counts the ringtones played, in place of the device's audio output.
 */
@Implements(Ringtone.class)
public class RecordingRingtone {
    public static int played;

    @Implementation
    protected void play() {
        played++;
    }
}
