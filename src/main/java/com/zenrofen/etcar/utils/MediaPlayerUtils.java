/*
 * Plays the device's default notification sound once, as a ringtone.
 */
package com.zenrofen.etcar.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

public class MediaPlayerUtils {
    /**
     * Plays the device's notification sound for a new order.
     */
    public static void playSound(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone returns null when the sound can't be loaded, and then nothing plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
