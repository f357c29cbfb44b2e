package com.google.android.gms.ads;

/** Stand-in for AdMob's native ad view: only the type that SDKFrog's field names. */
public class NativeExpressAdView
{
}
