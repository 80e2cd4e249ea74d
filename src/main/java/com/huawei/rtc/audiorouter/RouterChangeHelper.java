package com.huawei.rtc.audiorouter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.media.AudioManager;
import android.util.Log;

/**
 * @Description: Audio route switching management class, headset, hands-free, Bluetooth, earpiece switching
 */
public class RouterChangeHelper {
    private static final String TAG = "RouterChangeHelper";
    private AudioManager audioManager;

    private boolean isWireHeadSetConnected = false;
    private boolean isBluetoothHeadSetConnected = false;

    public RouterChangeHelper(AudioManager audioManager) {
        this.audioManager = audioManager;
        // On a device without Bluetooth, getDefaultAdapter returns null. The catch then clears the
        // Bluetooth flag and keeps the wired state that was already read.
        try {
            isWireHeadSetConnected = audioManager.isWiredHeadsetOn();
            isBluetoothHeadSetConnected = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET) != BluetoothHeadset.STATE_DISCONNECTED;
        } catch (Exception e) {
            Log.e(TAG, "getProfileConnectionState error: " + e.getMessage());
            isBluetoothHeadSetConnected = false;
        }
        Log.i(TAG, "isWireHeadSetConnected : " + isWireHeadSetConnected);
        Log.i(TAG, "isBluetoothHeadSetConnected : " + isBluetoothHeadSetConnected);
    }

    /**
     * Route scene switch method, treatment for speaker, receiver, headset and bluetooth mode.
     *
     * @param audioRoute The current audio route scene.
     */
    public void audioRouteChangeWithMode(int audioRoute) {
        // MODE_IM shares value 1 with MODE_EARPIECE, so it also routes to the earpiece. Any other
        // value is ignored.
        switch (audioRoute) {
            case AudioRouterConstant.MODE_SPEAKER:
                changeToSpeakerMode();
                break;
            case AudioRouterConstant.MODE_HEADSET:
                changeToHeadsetMode();
                break;

            case AudioRouterConstant.MODE_BLUETOOTH:
                changeToBlueTooth();
                break;

            case AudioRouterConstant.MODE_EARPIECE:
                changeSpeakerPhone();
                break;

            default:
                break;
        }
    }

    /**
     * earpiece switch. turning hands-free off.
     */
    public void changeSpeakerPhone() {
        Log.i(TAG, "changeSpeakerPhone create ");
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Hands-free switch, make playback device speaker. set audio out to speaker.
     */
    public void changeToSpeakerMode() {
        Log.i(TAG, "changeToSpeakerMode create ");
        // SCO is stopped first so audio does not stay on the Bluetooth headset after the speaker
        // is turned on.
        enableBluetooth(0);

        audioManager.setSpeakerphoneOn(true);
        Log.i(TAG, "changeToSpeakerMode setSpeakerphoneOn done ");
    }

    /**
     * Headset switching, set playback device to headset.
     */
    public void changeToHeadsetMode() {
        Log.i(TAG, "changeToHeadsetMode create ");
        enableBluetooth(0);

        audioManager.setSpeakerphoneOn(false);
        Log.i(TAG, "changeToHeadsetMode setSpeakerphoneOff done ");
    }

    /**
     * bluetooth switch, enable bluetooth, and use bluetooth for playback.
     */
    public void changeToBlueTooth() {
        Log.i(TAG, "changeToBlueTooth!!");
        enableBluetooth(1);
    }

    /**
     * Set bluetooth status.
     *
     * @param status the bluetooth status. 1.enable 0.disable.
     */
    public int enableBluetooth(final int status) {
        //1.enableSCO 0.disableSCO
        Log.i(TAG, "====>enableBluetooth mode: " + status);
        return setBluetoothScoService(status);
    }

    public int setBluetoothScoService(final int status) {
        if (status == 1) {
            // SCO starts only while HWAudioManager reports a call in progress. Otherwise the
            // request does nothing and still returns 0.
            if (HWAudioManager.getInstance().getInCall()) {
                audioManager.startBluetoothSco();
                Log.i(TAG, "setBluetoothScoService 启动蓝牙 ");
            }
        } else if (status == 0) {
            audioManager.stopBluetoothSco();
            Log.i(TAG, "setBluetoothScoService 关闭蓝牙 ");
        }
        // Always returns 0, whatever the status or outcome.
        return 0;
    }

    /**
     * Set Bluetooth SCO audio device to be the communication route.
     *
     * @param status 1.enableSCO 0.disableSCO
     **/
    public void enableBluetoothSco(final int status) {
        // Status values other than 0 or 1 leave SCO unchanged.
        if (status == 0) {
            audioManager.setBluetoothScoOn(false);
        } else if (status == 1) {
            audioManager.setBluetoothScoOn(true);
        }

    }

    /**
     * set A2dp On.
     */
    public void setBluetoothA2dpOn() {
        Log.i(TAG, "setBluetoothA2dpOn ");
        try {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
            Log.i(TAG, "setBluetoothA2dpOn isBluetoothScoOn = " + audioManager.isBluetoothScoOn());
            // Blocks the calling thread for 500 ms after SCO is stopped. If the sleep is
            // interrupted, setRouting is never reached.
            Thread.sleep(500);
            audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_BLUETOOTH_A2DP,
                    AudioManager.ROUTE_BLUETOOTH);
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * These flags are only refreshed through the setters, not read again from AudioManager.
     */
    public boolean isWireHeadSetConnected() {
        return isWireHeadSetConnected;
    }

    public void setWireHeadSetConnected(boolean wireHeadSetConnected) {
        isWireHeadSetConnected = wireHeadSetConnected;
    }

    public boolean isBluetoothHeadSetConnected() {
        return isBluetoothHeadSetConnected;
    }

    public void setBluetoothHeadSetConnected(boolean bluetoothHeadSetConnected) {
        isBluetoothHeadSetConnected = bluetoothHeadSetConnected;
    }

    // Plug port state, 0: Unplug. 1: headset. 2: bluetooth
    private int isHeadSetOrBluetoothConnect() {
        // Wired takes precedence, so the result is HEADSET_CONNECTED when both are connected.
        if (isWireHeadSetConnected) {
            return AudioRouterConstant.HEADSET_CONNECTED;
        } else if (isBluetoothHeadSetConnected) {
            return AudioRouterConstant.BLUETOOTH_CONNECTED;
        } else {
            return AudioRouterConstant.NO_PLUGIN_CONNECTED;
        }
    }
}
