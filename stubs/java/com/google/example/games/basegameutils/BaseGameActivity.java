package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the games sign-in helper's base activity: sign-in is accepted, and its result
 * arrives later on the main thread, as the real one does.
 */
public abstract class BaseGameActivity extends Activity
{
    private final GoogleApiClient _apiClient = new GoogleApiClient();

    public abstract void onSignInSucceeded();

    public GoogleApiClient getApiClient()
    {
        return _apiClient;
    }

    public boolean isSignedIn()
    {
        return _apiClient.isConnected();
    }

    public void beginUserInitiatedSignIn()
    {
        // Sign-in here never fails, unlike the real helper.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                _apiClient.connect();
                onSignInSucceeded();
            }
        });
    }
}
