package com.unity3d.ads;

import android.app.Activity;

/**
 * Stand-in for the Unity Ads SDK, which is not rebuilt: initialize loads one ad at once, and show
 * plays it to its end, without any ad server.
 */
public class UnityAds
{
    public enum FinishState
    {
        COMPLETED, SKIPPED, ERROR
    }

    public enum UnityAdsError
    {
        SHOW_ERROR
    }

    private static IUnityAdsListener _listener;
    private static String _loadedPlacement;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener)
    {
        _listener = listener;
        _loadedPlacement = "rewardedVideo";
        _listener.onUnityAdsReady(_loadedPlacement);
    }

    public static boolean isReady()
    {
        return _loadedPlacement != null;
    }

    public static void show(Activity activity)
    {
        String placement = _loadedPlacement;
        // Nothing loads again after a show; the real SDK refills the placement.
        _loadedPlacement = null;
        if (placement == null)
        {
            _listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "No ad is loaded");
            return;
        }
        _listener.onUnityAdsStart(placement);
        _listener.onUnityAdsFinish(placement, FinishState.COMPLETED);
    }
}
