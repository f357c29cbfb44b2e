package com.lansatro.studio;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native code (the engine and its C++), which is not rebuilt: Robolectric
 * calls it in place of NativeUtils' native methods.
 */
@Implements(NativeUtils.class)
public class ShadowNativeUtils
{
    private static final String TAG = "NativeUtils";

    @Implementation
    protected static void onRewardedVideoSuccess()
    {
        Log.i(TAG, "The game grants the reward");
    }

    @Implementation
    protected static void onExitGameNow()
    {
        Log.i(TAG, "The game exits");
        SDKFrog.getInstance().getAppActivity().finish();
    }
}
