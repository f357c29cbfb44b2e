/*
 * Forwards the activity's creation, lifecycle, Back key and sign-in callback to the SDKFrog
 * singleton, which holds the ad, analytics and games-service logic. onCreate hands SDKFrog this
 * activity before the four init calls. The start and resume hooks run after the superclass call,
 * while pause, stop and destroy run before it.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.google.example.games.basegameutils.BaseGameActivity;
import com.lansatro.studio.SDKFrog;

public class AppActivity extends BaseGameActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SDKFrog.getInstance().init(this);
        SDKFrog.getInstance().initDialogExit();
        SDKFrog.getInstance().initFirebaseAnalytics();
        SDKFrog.getInstance().initChartboost();
        SDKFrog.getInstance().initUnityAds();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        SDKFrog.getInstance().onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SDKFrog.getInstance().onResume();
    }

    @Override
    protected void onPause()
    {
        SDKFrog.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        SDKFrog.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        SDKFrog.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // A true result means SDKFrog consumed the press, for example by closing an open
        // interstitial, so the activity stays open.
        if (!SDKFrog.getInstance().onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onSignInSucceeded()
    {
        SDKFrog.onSignInSucceeded();
    }
}
