package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/** Stand-in for the Chartboost SDK's callback class: every callback does nothing by default. */
public abstract class ChartboostDelegate
{
    public void didInitialize() {}

    public void didCacheInterstitial(String location) {}

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {}

    public void didCacheRewardedVideo(String location) {}

    public void didCompleteRewardedVideo(String location, int reward) {}
}
