/*
 * State lives in static fields: caching needs onCreate to have run, showing needs onStart and
 * onResume, and onDestroy clears everything.
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost ad SDK, which no registry here serves: it caches and plays ads at
 * once, without any ad server.
 */
public class Chartboost
{
    private static ChartboostDelegate _delegate;
    private static boolean _sessionStarted = false;
    private static boolean _activityStarted = false;
    private static boolean _activityResumed = false;
    private static boolean _adOpen = false;
    private static final Set<String> _interstitials = new HashSet<>();
    private static final Set<String> _rewardedVideos = new HashSet<>();

    /**
     * appId and appSignature are ignored here, while the real SDK uses them to identify the app.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature)
    {
        _sessionStarted = false;
        _adOpen = false;
        _interstitials.clear();
        _rewardedVideos.clear();
    }

    public static void setDelegate(ChartboostDelegate delegate)
    {
        _delegate = delegate;
    }

    public static void onCreate(Activity activity)
    {
        _sessionStarted = true;
        _delegate.didInitialize();
    }

    public static void cacheInterstitial(String location)
    {
        if (_sessionStarted && _interstitials.add(location))
            _delegate.didCacheInterstitial(location);
    }

    public static void cacheRewardedVideo(String location)
    {
        if (_sessionStarted && _rewardedVideos.add(location))
            _delegate.didCacheRewardedVideo(location);
    }

    public static boolean hasRewardedVideo(String location)
    {
        return _rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location)
    {
        if (_activityStarted && _activityResumed && _rewardedVideos.remove(location))
            _delegate.didCompleteRewardedVideo(location, 1);
    }

    public static void showInterstitial(String location)
    {
        if (!_activityStarted || !_activityResumed)
            return;
        if (_interstitials.remove(location))
            _adOpen = true;
        else
            _delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
    }

    public static boolean onBackPressed()
    {
        boolean closed = _adOpen;
        _adOpen = false;
        return closed;
    }

    public static void onStart(Activity activity)
    {
        _activityStarted = true;
    }

    public static void onResume(Activity activity)
    {
        _activityResumed = true;
    }

    public static void onPause(Activity activity)
    {
        _activityResumed = false;
    }

    public static void onStop(Activity activity)
    {
        _activityStarted = false;
        _adOpen = false;
    }

    public static void onDestroy(Activity activity)
    {
        startWithAppId(activity, null, null);
    }
}
