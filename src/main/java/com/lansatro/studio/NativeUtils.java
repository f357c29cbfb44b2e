/*
 * Native entry points that Java code calls to report rewarded videos and exit.
 */
package com.lansatro.studio;

public class NativeUtils
{
    // Called from SDKFrog
    public static native void onRewardedVideoSuccess();
    public static native void onExitGameNow();
}
