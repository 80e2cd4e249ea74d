package com.huawei.rtc.audiorouter;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Decides the audio route.
 *
 * <p>To have a simple audio route changing rules among public audio route
 * switching scenes: speaker, receiver and headset.
 */
class AudioDirector {
    private static final String TAG = "AudioDirector";
    
    /**
     * Used only while no plugin action exists. It toggles between speaker and receiver.
     */
    private AudioAction mSecondPriorityAction; // speaker & receiver  priority action
    /**
     * The last element is always the active plugin route. Every lookup reads index size() - 1.
     */
    private List<AudioAction> mFirstPriorityActions = new ArrayList<>(); // headset priority actions
    /**
     * Before setDefaultAudioMode this is MODE_AUTO, so the fallbacks in init and getAudioRouter
     * pick speaker first.
     */
    private int mDefaultAudioMode = AudioRouterConstant.MODE_AUTO;

    public AudioDirector() {

    }
    
    /**
     * Init the audio change helper to make the default change and background change
     * audio route action.
     *
     * <p>param 'audioModes' change action of router scene,such as WireHeadSet inserted.
     *
     * @return {@link AudioRouterConstant}
     */
    public synchronized int init(List<Integer> audioModes) {
        Log.i(TAG, "init : mFirstPriorityActions size is " + mFirstPriorityActions.size()
            + " content = " + mFirstPriorityActions.toString());
        if (mFirstPriorityActions.size() > 0) {
            mFirstPriorityActions.clear();
        }
    
        mSecondPriorityAction = null;
    
        if (!audioModes.isEmpty()) {
            Log.i(TAG, "init : inputs is " + audioModes.toString());
            for (Integer audioMode : audioModes) {
                // Modes 2 and 3 become plugin actions with speaker as background. MODE_IM gives
                // receiver first and any other value gives speaker first. The last such value in
                // the list wins.
                if (audioMode > AudioRouterConstant.MODE_IM) {
                    AudioAction audioAction = new AudioAction(audioMode, AudioRouterConstant.MODE_SPEAKER);
                    mFirstPriorityActions.add(audioAction);
                } else {
                    // init to receiver priority action.
                    if (audioMode == AudioRouterConstant.MODE_IM) {
                        mSecondPriorityAction = new AudioAction(
                            AudioRouterConstant.MODE_IM, AudioRouterConstant.MODE_SPEAKER);
                    } else {
                        // init to speaker priority action.
                        mSecondPriorityAction = new AudioAction(
                            AudioRouterConstant.MODE_SPEAKER, AudioRouterConstant.MODE_IM);
                    }
                }
            }
        } else {
            Log.i(TAG, "init : inputs is null!!");
        }
    
        if (mFirstPriorityActions.size() > 1) {
            Log.i(TAG, "init : mFirstPriorityActions size = " + mFirstPriorityActions.size());
            // With two plugins and headset on top, the swap puts the other device on top. For
            // example, [3, 2] becomes [2, 3], so bluetooth is active. With three or more entries,
            // swapping 0 and 1 leaves the top untouched.
            if (mFirstPriorityActions.get(mFirstPriorityActions.size() - 1)
                .getAudioMode() == AudioRouterConstant.MODE_HEADSET) {
                Collections.swap(mFirstPriorityActions, 0, 1);
            }
        }
    
        if (mSecondPriorityAction == null) {
            // getAudioRouter to speaker priority action.
            if (mDefaultAudioMode == AudioRouterConstant.MODE_SPEAKER ||
                mDefaultAudioMode == AudioRouterConstant.MODE_AUTO) {
                mSecondPriorityAction = new AudioAction(
                    AudioRouterConstant.MODE_SPEAKER, AudioRouterConstant.MODE_IM);
            } else {
                // getAudioRouter to receiver priority action.
                mSecondPriorityAction = new AudioAction(
                    AudioRouterConstant.MODE_IM, AudioRouterConstant.MODE_SPEAKER);
            }
        }
    
        // Reads the route without toggling anything.
        int audioMode = getAudioRouter(false);
        Log.i(TAG, "init : getAudioMode is " + audioMode);
        return audioMode;
    }
    
    /**
     * Get current audio route scene.
     */
    public synchronized int getAudioRouter(boolean changeFlag) {
        int audioMode;
        if (!mFirstPriorityActions.isEmpty()) {
            Log.i(TAG, "getAudioRouter : mFirstPriorityActions size == " + mFirstPriorityActions.size());
            // If the top plugin action has been switched to speaker or receiver, a change request
            // flips it back to its plugin mode.
            if (changeFlag && mFirstPriorityActions.get(mFirstPriorityActions.size() - 1)
                .getAudioMode() <= AudioRouterConstant.MODE_IM) {
                mFirstPriorityActions.get(mFirstPriorityActions.size() - 1).changeMode();
            }
            audioMode = mFirstPriorityActions.get(mFirstPriorityActions.size() - 1).getAudioMode();
        } else {
            if (mSecondPriorityAction == null) {
                Log.i(TAG, "getAudioRouter : mSecondPriorityAction == null!! ");
                // getAudioRouter to speaker priority action.
                if (mDefaultAudioMode == AudioRouterConstant.MODE_SPEAKER ||
                    mDefaultAudioMode == AudioRouterConstant.MODE_AUTO) {
                    mSecondPriorityAction = new AudioAction(
                        AudioRouterConstant.MODE_SPEAKER, AudioRouterConstant.MODE_IM);
                } else {
                    // getAudioRouter to receiver priority action.
                    mSecondPriorityAction = new AudioAction(
                        AudioRouterConstant.MODE_IM, AudioRouterConstant.MODE_SPEAKER);
                }
            }
            // A fixed default resets the fallback action to that default. Under MODE_AUTO the
            // user's last choice stays.
            if (changeFlag && mDefaultAudioMode != AudioRouterConstant.MODE_AUTO) {
                if (mSecondPriorityAction.getAudioMode() != mDefaultAudioMode) {
                    mSecondPriorityAction.changeMode();
                }
            }
            audioMode = mSecondPriorityAction.getAudioMode();
        }
    
        Log.i(TAG, "getAudioRouter : getAudioMode is " + audioMode);
        return audioMode;
    }

    /**
     * Click to change the audio route.
     */
    public synchronized int userClickForChange() {
        int modeNow;
        if (!mFirstPriorityActions.isEmpty()) {
            modeNow = mFirstPriorityActions.get(mFirstPriorityActions.size() - 1).changeMode();
        } else {
            // With a plugin active, a click toggles between plugin and speaker. Otherwise it
            // toggles between speaker and receiver.
            modeNow = mSecondPriorityAction.changeMode();
        }

        Log.i(TAG, "userClickForChange : change mode is " + modeNow);
        return modeNow;
    }
    
    /**
     * device plug info report and change audio route.
     */
    public int devicePlugForChange(int mode, int plugState) {
        // Any plugState other than insert or extract returns MODE_NO_NEED_CHANGE without touching
        // state.
        if (plugState == AudioRouterConstant.PLUGIN_INSERT) {
            return handleInsertPlugin(mode);
        } else if (plugState == AudioRouterConstant.PLUGIN_EXTRACT) {
            return handleExtractPlugin(mode);
        }
        return AudioRouterConstant.MODE_NO_NEED_CHANGE;
    }
    
    /**
     * handleExtractPlugin and
     * change audio route to new scene.
     * return new route mode // MODE_NO_NEED_CHANGE: no need to operate.
     */
    private synchronized int handleExtractPlugin(int mode) {
        int indexOf = indexOf(mode);
        Log.i(TAG, "handleExtractPlugin : mFirstPriorityActions = "
            + mFirstPriorityActions.toString() + " index = " + indexOf + " mode  = " + mode);
        // Unplugging a device that was never recorded requests no route change.
        if (indexOf == -1) {
            Log.i(TAG, "handleExtractPlugin : index = " + indexOf + " must return!!!! ");
            return AudioRouterConstant.MODE_NO_NEED_CHANGE;
        }
        // More than one plugin scene: fall back to the remaining top one.
        if (mFirstPriorityActions.size() > 1) {
            mFirstPriorityActions.remove(indexOf);
            int lastIndex = mFirstPriorityActions.size() - 1;
            // The new top may have been toggled to speaker by the user. It is flipped back so the
            // remaining device takes over.
            if (mFirstPriorityActions.get(lastIndex).getAudioMode() <= AudioRouterConstant.MODE_IM) {
                mFirstPriorityActions.get(lastIndex).changeMode();
            }
            Log.i(TAG, "handleExtractPlugin : actionMode1 = " + mFirstPriorityActions.get(lastIndex).getAudioMode());
            return mFirstPriorityActions.get(lastIndex).getAudioMode();
        } else {
            AudioAction removedAction = mFirstPriorityActions.remove(indexOf);
            if (mDefaultAudioMode != AudioRouterConstant.MODE_AUTO) {
                if (mSecondPriorityAction.getAudioMode() != mDefaultAudioMode) {
                    mSecondPriorityAction.changeMode();
                }
            }
            Log.d(TAG, "handleExtractPlugin mDefaultAudioMode : " + mDefaultAudioMode);
            Log.d(TAG, "handleExtractPlugin mSecondPriorityAction : " + mSecondPriorityAction.getAudioMode());
            // The removed device was already showing speaker or receiver. If the fallback is
            // speaker, audio needs no move and MODE_NO_NEED_CHANGE is returned.
            if (removedAction.getAudioMode() <= AudioRouterConstant.MODE_IM) {
                if (mSecondPriorityAction.getAudioMode() == AudioRouterConstant.MODE_SPEAKER) {
                    Log.i(TAG, "handleExtractPlugin : actionMode2 = -1");
                    return AudioRouterConstant.MODE_NO_NEED_CHANGE; // speaker  no need to change
                } else {
                    Log.i(TAG, "handleExtractPlugin : actionMode3 = " + mSecondPriorityAction.getAudioMode());
                    return mSecondPriorityAction.getAudioMode(); // return receiver
                }
            } else {
                Log.i(TAG, "handleExtractPlugin : actionMode3 = " + mSecondPriorityAction.getAudioMode());
                return mSecondPriorityAction.getAudioMode();
            }
        }
    }
    
    /**
     * handleInsertPlugin and
     * change audio route to new scene.
     */
    private synchronized int handleInsertPlugin(int mode) {
        int indexOf = indexOf(mode);
        Log.i(TAG, "handleInsertPlugin : mFirstPriorityActions size = " + mFirstPriorityActions.toString()
            + " index = " + indexOf + " mode  = " + mode);
        // Not repeated addition
        if (indexOf != -1) {
            try {
                mFirstPriorityActions.remove(indexOf);
            } catch (Exception e) {
                Log.i(TAG, "handleInsertPlugin : error == " + e.getMessage());
            }
        }
    
        // Re-adding at the end makes the most recently plugged device active, with speaker as its
        // background. Removing first keeps one entry per mode.
        AudioAction audioAction = new AudioAction(mode, AudioRouterConstant.MODE_SPEAKER);
        mFirstPriorityActions.add(audioAction);
        return mode;
    }

    /**
     * set the default audio change action.
     */
    public void setDefaultAudioMode(int defaultMode) {
        // Any value other than MODE_SPEAKER, including MODE_AUTO, gives receiver first here. This
        // differs from the fallbacks in init and getAudioRouter.
        if (defaultMode == AudioRouterConstant.MODE_SPEAKER) {
            mSecondPriorityAction = new AudioAction(
                AudioRouterConstant.MODE_SPEAKER, AudioRouterConstant.MODE_IM);
        } else {
            mSecondPriorityAction = new AudioAction(AudioRouterConstant.MODE_IM,
                AudioRouterConstant.MODE_SPEAKER);
        }
        mDefaultAudioMode = defaultMode;
    }
    
    /**
     * list index range of findIndex.
     */
    private synchronized int indexOf(int mode) {
        if (mFirstPriorityActions.isEmpty()) {
            Log.i(TAG, "indexOf : List is Empty !!");
            return -1;
        }
        for (int i = 0; i < mFirstPriorityActions.size(); i++) {
            // Matches on plugin mode, so an entry toggled to speaker is still found by its device.
            // The first match is returned.
            if (mFirstPriorityActions.get(i).getPluginMode() == mode) {
                return i;
            }
        }
        return -1;
    }
}
