/*
 * Keeps the audio route in step with plugged devices and the user's choices. A broadcast receiver
 * turns wired-headset and Bluetooth-headset connection changes into plug events, and AudioDirector
 * picks the route that each event or call state calls for. apply then hands that route to
 * RouterChangeHelper and on to every listener. init has to run first: it fetches the AudioManager,
 * registers the receiver and creates the helper. setInCall and changeAudioRouter return early
 * while the AudioManager or the helper is still null.
 */
package com.huawei.rtc.audiorouter;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.huawei.rtc.utils.HRTCEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's audio router: AudioDirector decides the route from the plugged devices and the
 * user's choices, RouterChangeHelper applies it to Android's AudioManager, and listeners hear
 * each new route (0 speaker, 1 earpiece, 2 headset, 3 bluetooth).
 */
public class HWAudioManager {
    /**
     * Created on the first getInstance call, then shared by every caller.
     */
    private static HWAudioManager sInstance;
    /**
     * Holds the routing decision state; init and entering a call re-seed it with the devices
     * plugged at that moment.
     */
    private final AudioDirector mDirector = new AudioDirector();
    /**
     * Copy-on-write, so apply can iterate it while listeners are added or removed from other
     * threads.
     */
    private final List<AudioRouterChangeReceiver> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Stays null until the first init, and its being set is what keeps a later init from
     * registering the receiver a second time.
     */
    private AudioManager mAudioManager;
    /**
     * Replaced by a fresh helper on every init call.
     */
    private RouterChangeHelper mHelper;
    /**
     * Written by setInCall even before init; setDefaultSpeakerMode reads it to decide whether to
     * re-route at once.
     */
    private boolean mInCall;

    private final BroadcastReceiver mPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // Only a "state" extra of 1 counts as plugged; any other value, including the
                // default 0 when the extra is missing, is an unplug.
                boolean plugged = intent.getIntExtra("state", 0) == 1;
                mHelper.setWireHeadSetConnected(plugged);
                onPlug(AudioRouterConstant.MODE_HEADSET, plugged);
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                // Intermediate states such as connecting or disconnecting are ignored, so each
                // plug event reflects a settled connection.
                if (state == BluetoothProfile.STATE_CONNECTED || state == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean plugged = state == BluetoothProfile.STATE_CONNECTED;
                    mHelper.setBluetoothHeadSetConnected(plugged);
                    onPlug(AudioRouterConstant.MODE_BLUETOOTH, plugged);
                }
            }
        }
    };

    public static synchronized HWAudioManager getInstance() {
        if (sInstance == null) {
            sInstance = new HWAudioManager();
        }
        return sInstance;
    }

    /**
     * Starts watching headset and Bluetooth plugs. Called again, it only refreshes the devices.
     */
    public synchronized void init(Context context, int mode) {
        if (mAudioManager == null) {
            // Both the AudioManager and the receiver registration are taken from the application
            // context, not from the caller's context.
            Context app = context.getApplicationContext();
            mAudioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
            IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            app.registerReceiver(mPlugReceiver, filter);
        }
        mHelper = new RouterChangeHelper(mAudioManager);
        // Seeds the director with whatever pluggedModes reports right now.
        mDirector.init(pluggedModes());
    }

    /**
     * Lists headset before Bluetooth; the list is empty when the helper reports neither.
     */
    private List<Integer> pluggedModes() {
        List<Integer> modes = new ArrayList<>();
        if (mHelper.isWireHeadSetConnected()) {
            modes.add(AudioRouterConstant.MODE_HEADSET);
        }
        if (mHelper.isBluetoothHeadSetConnected()) {
            modes.add(AudioRouterConstant.MODE_BLUETOOTH);
        }
        return modes;
    }

    private void onPlug(int mode, boolean plugged) {
        // The director answers with either the route to switch to or MODE_NO_NEED_CHANGE.
        int route = mDirector.devicePlugForChange(mode,
                plugged ? AudioRouterConstant.PLUGIN_INSERT : AudioRouterConstant.PLUGIN_EXTRACT);
        apply(route);
    }

    private void apply(int route) {
        // MODE_NO_NEED_CHANGE skips both the AudioManager change and the listener callbacks, so
        // listeners only hear real route switches.
        if (route == AudioRouterConstant.MODE_NO_NEED_CHANGE) {
            return;
        }
        mHelper.audioRouteChangeWithMode(route);
        for (AudioRouterChangeReceiver listener : mListeners) {
            listener.onAudioRouterChanged(route);
        }
    }

    public void addRouterChangeListener(AudioRouterChangeReceiver listener) {
        // The contains check keeps a listener from being called twice per route change.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeRouterChangeListener(AudioRouterChangeReceiver listener) {
        mListeners.remove(listener);
    }

    /**
     * Entering a call puts AudioManager in communication mode and routes by the plugged devices;
     * leaving it restores the normal mode.
     */
    public synchronized void setInCall(int mode, boolean inCall) {
        // Recorded before the null check, so a call flagged before init still counts for
        // setDefaultSpeakerMode.
        mInCall = inCall;
        if (mAudioManager == null) {
            return;
        }
        if (inCall) {
            // Communication mode is set before any route is applied for the call.
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // Re-seeds the director so the first in-call route reflects the devices plugged now,
            // not those seen at init.
            mDirector.init(pluggedModes());
            apply(mDirector.getAudioRouter(false));
        } else {
            mHelper.enableBluetooth(0);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public boolean getInCall() {
        return mInCall;
    }

    /**
     * Switches to the speaker, or away from it, when the current route is not already so.
     */
    public synchronized int changeAudioRouter(boolean speaker) {
        if (mHelper == null) {
            // Non-zero result when init has not run; 0 means the request was handled.
            return 90000001;
        }
        int route = mDirector.getAudioRouter(false);
        // The director is asked to toggle only when the current route disagrees with the request.
        // For example, route 1 (earpiece) with speaker true calls userClickForChange. Route 0 with
        // speaker true re-applies 0 unchanged.
        if ((route == AudioRouterConstant.MODE_SPEAKER) != speaker) {
            route = mDirector.userClickForChange();
        }
        apply(route);
        return 0;
    }

    public synchronized int setDefaultSpeakerMode(HRTCEnums.HRTCSpeakerModel model) {
        // Any model other than the speaker mode maps to the earpiece.
        mDirector.setDefaultAudioMode(model == HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_SPEAKER
                ? AudioRouterConstant.MODE_SPEAKER : AudioRouterConstant.MODE_EARPIECE);
        // Outside a call, or before init, the new default is only stored for the director's later
        // decisions.
        if (mInCall && mHelper != null) {
            apply(mDirector.getAudioRouter(true));
        }
        return 0;
    }
}
