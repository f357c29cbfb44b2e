package com.chartboost.sdk.Model;

/** Stand-in for the Chartboost SDK's errors: only the one its stand-in reports. */
public class CBError
{
    public enum CBImpressionError
    {
        NO_AD_FOUND
    }
}
