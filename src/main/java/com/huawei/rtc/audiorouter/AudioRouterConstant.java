package com.huawei.rtc.audiorouter;

/**
 * @Description: Constant values for audio route, describe the current  audio route mode.
 */
public class AudioRouterConstant {
    /*
     * The auto audio route changing scene include Hand-free, Earpiece and other plugins changing scene.
     */
    public static final int MODE_AUTO = -1;
    /**
     * Several values coincide: CONF and SPEAKER are 0, IM and EARPIECE are 1, AUTO and
     * NO_NEED_CHANGE are -1. Comparisons cannot tell these apart.
     */
    public static final int MODE_CONF = 0;
    public static final int MODE_IM = 1;
    public static final int MODE_SPEAKER = 0;
    public static final int MODE_EARPIECE = 1;
    public static final int MODE_HEADSET = 2;
    public static final int MODE_BLUETOOTH = 3;
    public static final int MODE_NO_NEED_CHANGE = -1;
    // Bluetooth, headset, non-inserted
    public static final int BLUETOOTH_CONNECTED = 2;
    public static final int HEADSET_CONNECTED = 1;
    public static final int NO_PLUGIN_CONNECTED = 0;
    // 0 pull out  1 plug in
    public static final int PLUGIN_EXTRACT = 0;
    public static final int PLUGIN_INSERT = 1;
}
