/*
 * Bridges the game's activity to ad, analytics, store and leaderboard services through one lazily
 * created instance that holds the activity. init must run first, because every instance method and
 * every static helper reaches the activity through getInstance().getAppActivity(). The separate
 * init methods then set up the exit dialog, analytics, Chartboost and Unity Ads. Static methods
 * act as entry points that fetch the singleton. Both ad listeners report a completed rewarded
 * video through NativeUtils.onRewardedVideoSuccess. Activity lifecycle calls are forwarded to
 * Chartboost, and a static flag carries a pending all-leaderboards request across the sign-in
 * flow.
 */
package com.lansatro.studio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.R;

public class SDKFrog
{
    /**
     * Log tag used by the Chartboost delegate messages.
     */
    private static final String TAG = "Kid";

    private AppActivity _appActivity = null;
    private FirebaseAnalytics _firebaseAnalytics;
    private Dialog _dlgExit;
    private NativeExpressAdView _nativeExpressAdView;

    /**
     * Request code passed with both leaderboard intents to startActivityForResult.
     */
    private static final int REQUEST_LEADERBOARD = 1002;
    /**
     * Set when showAllLeaderboards had to start sign-in first; onSignInSucceeded consumes it.
     */
    private static boolean showingLeaderboards = false;

    /**
     * Private so the only instance comes from getInstance.
     */
    private SDKFrog() {}

    private static SDKFrog _instance = null;
    public static SDKFrog getInstance()
    {
        // Creates the instance on the first call and returns that same object on every later call.
        return (_instance == null) ? _instance = new SDKFrog() : _instance;
    }

    public void init(AppActivity act)
    {
        // Stores the activity that every other method uses; calling anything else before this
        // leaves _appActivity null.
        _appActivity = act;
    }

    public AppActivity getAppActivity()
    {
        return _appActivity;
    }

    public FirebaseAnalytics getFirebaseAnalytics()
    {
        // Null until initFirebaseAnalytics has run.
        return _firebaseAnalytics;
    }

    /**
     * Builds the exit confirmation dialog once and keeps it in _dlgExit so showDialogExit can show
     * it repeatedly; it must run before showDialogExit, which uses _dlgExit directly. Yes hands
     * control to native code through onExitGameNow, while No does nothing, and the dialog closes
     * on either button.
     */
    public void initDialogExit()
    {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(_appActivity);
        builder.setTitle(R.string.app_name);
        builder.setMessage(com.lansatro.zombie.smasher.R.string.sure_quit)
            .setPositiveButton(com.lansatro.zombie.smasher.R.string.exit_yes, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    NativeUtils.onExitGameNow();
                }
            })
            .setNegativeButton(com.lansatro.zombie.smasher.R.string.exit_no, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    // User cancelled the dialog
                }
            });
        // 3. Get the AlertDialog from create()
        _dlgExit = builder.create();
    }

    public void initFirebaseAnalytics()
    {
        _firebaseAnalytics = FirebaseAnalytics.getInstance(_appActivity);
    }

    public void initChartboost()
    {
        // App id and signature come from the game's string resources; the registered _cbDelegate
        // caches the default ads once didInitialize fires.
        Chartboost.startWithAppId(_appActivity, _appActivity.getString(com.lansatro.zombie.smasher.R.string.chartboost_app_id), _appActivity.getString(com.lansatro.zombie.smasher.R.string.chartboost_app_signature));

        Chartboost.setDelegate(_cbDelegate);

        Chartboost.onCreate(_appActivity);
    }

    /**
     * Tries to launch the intent outright rather than only querying for a handler: it returns true
     * once the activity has started and false when no activity can handle it, so a true result
     * means the intent is already open.
     */
    public boolean checkActivityAvailable(Intent intent)
    {
        try
        {
            _appActivity.startActivity(intent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
        }

        return false;
    }

    public void initUnityAds()
    {
        // Completion events arrive at _unityAdsListener.
        UnityAds.initialize(_appActivity, _appActivity.getString(com.lansatro.zombie.smasher.R.string.unity_app_id), _unityAdsListener);
    }

    /**
     * Builds and shows a one-button dialog on the UI thread, so it can be called from any thread;
     * OK just dismisses it.
     */
    public void showMessageBoxOK(final String title, final String message)
    {
        _appActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                AlertDialog alertDialog = new AlertDialog.Builder(_appActivity).create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        });
    }

    public void showDialogExit()
    {
        // Posted to the UI thread because dialogs must be shown there.
        _appActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                _dlgExit.show();
            }
        });
    }

    public AdRequest createAdmobRequest()
    {
        // Returns a plain request with no targeting or test-device settings.
        return new AdRequest.Builder().build();
    }

    /**
     * Only onUnityAdsFinish acts: a fully watched video grants the reward, while the other
     * callbacks do nothing.
     */
    private IUnityAdsListener _unityAdsListener = new IUnityAdsListener()
    {
        @Override
        public void onUnityAdsReady(String s)
        {
        }

        @Override
        public void onUnityAdsStart(String s)
        {
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState)
        {
            // SKIPPED and ERROR finish states fall through without a reward.
            if(finishState == UnityAds.FinishState.COMPLETED)
                NativeUtils.onRewardedVideoSuccess();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    };

    /**
     * Caches ads once the SDK is ready and grants the reward when a rewarded video completes; the
     * other callbacks only log.
     */
    private ChartboostDelegate _cbDelegate = new ChartboostDelegate()
    {
        @Override
        public void didInitialize()
        {
            // Pre-loads both ad types at the "Default" location that the show methods later use.
            Chartboost.cacheInterstitial("Default");
            Chartboost.cacheRewardedVideo("Default");
        }

        @Override
        public void didCacheInterstitial(String location)
        {
            Log.d(TAG, "Chartboost-didCacheInterstitial");
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
        {
            Log.d(TAG, "Chartboost-didFailToLoadInterstitial: " + error.name());
        }

        @Override
        public void didCacheRewardedVideo(String location)
        {
            Log.d(TAG, "Chartboost-didCacheRewardedVideo");
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward)
        {
            Log.d(TAG, "Chartboost-didCompleteRewardedVideo: " + reward);
            // The reward amount is only logged; native code receives just the success
            // notification.
            NativeUtils.onRewardedVideoSuccess();
        }
    };

    /**
     * Static wrapper so callers without the instance can open the exit dialog.
     */
    public static void nativeShowDialogExit(){ getInstance().showDialogExit(); }

    public static void rateAppDirectToStore()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getInstance().getAppActivity().getPackageName()));
        if(!getInstance().checkActivityAvailable(intent))
        {
            // In case of PlayStore isn't installed in phone, we will try opening the store url in web browser
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getInstance().getAppActivity().getPackageName()));
            if(!getInstance().checkActivityAvailable(intent))
            {
                // Reached only when neither the store app nor a browser handled the intent.
                Toast.makeText(getInstance().getAppActivity(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Prefers Unity Ads when one is ready, then a cached Chartboost video. If neither is available
     * it only starts caching a Chartboost video, so this call shows nothing and a later call may
     * succeed. Either provider's completion callback grants the reward.
     */
    public static void showRewardedVideo(){
        if (UnityAds.isReady())
            UnityAds.show(getInstance().getAppActivity());
          else
            if (Chartboost.hasRewardedVideo("Default"))
                Chartboost.showRewardedVideo("Default");
            else
                Chartboost.cacheRewardedVideo("Default");
    }

    public static void showOtherInterstitialsAds()
    {
        // Relies on the interstitial cached at "Default" in didInitialize.
        Chartboost.showInterstitial("Default");
    }

    /**
     * Logs a SELECT_CONTENT event with content type game_activity, using param as both item id and
     * item name; initFirebaseAnalytics must have run first.
     */
    public static void sendLogEventFirebaseSelectSomething(String param)
    {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "game_activity");
        params.putString(FirebaseAnalytics.Param.ITEM_ID, param);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, param);
        getInstance().getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Starts interactive sign-in only when the activity exists and the player is not already
     * signed in.
     */
    public static void checkAndSignInGPS()
    {
        if(getInstance().getAppActivity() != null && !getInstance().getAppActivity().isSignedIn())
            getInstance().getAppActivity().beginUserInitiatedSignIn();
    }

    /**
     * Opens one leaderboard by id when signed in; otherwise it shows a message and, unlike
     * showAllLeaderboards, neither starts sign-in nor remembers the request.
     */
    public static void showLeaderboard(String id)
    {
        if(getInstance().getAppActivity() != null)
        {
            if(getInstance().getAppActivity().isSignedIn())
            {
                Intent intent = Games.Leaderboards.getLeaderboardIntent(getInstance().getAppActivity().getApiClient(), id);
                getInstance().getAppActivity().startActivityForResult(intent, REQUEST_LEADERBOARD);
            }
            else
            {
                getInstance().showMessageBoxOK("Google Play Services","You need sign in Google Play Services! Try again!");
            }
        }
    }

    public static void showAllLeaderboards()
    {
        if(getInstance().getAppActivity() != null)
        {
            if (getInstance().getAppActivity().isSignedIn())
            {
                Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(getInstance().getAppActivity().getApiClient());
                getInstance().getAppActivity().startActivityForResult(intent, REQUEST_LEADERBOARD);
            }
            else
            {
                getInstance().getAppActivity().beginUserInitiatedSignIn();
                // Remembered so onSignInSucceeded can reopen the leaderboards once sign-in
                // completes.
                showingLeaderboards = true;
            }
        }
    }

    public static void onSignInSucceeded()
    {
        // Opens the leaderboards that showAllLeaderboards asked for before signing in.
        if(showingLeaderboards)
        {
            // Cleared first so a later successful sign-in does not reopen the leaderboards a
            // second time.
            showingLeaderboards = false;
            showAllLeaderboards();
        }
    }

    /**
     * Submits only when signed in; a score sent while signed out is dropped, not queued.
     */
    public static void submitValueToLeaderboard(String idLeaderboard, int value)
    {
        if(getInstance().getAppActivity() != null)
        {
            if(getInstance().getAppActivity().isSignedIn())
                Games.Leaderboards.submitScore(getInstance().getAppActivity().getApiClient(), idLeaderboard, value);
        }
    }

    public static boolean isRewardedVideoAvailable()
    {
        // True when either provider could play a video now, matching the two branches of
        // showRewardedVideo that actually show one.
        return UnityAds.isReady() || Chartboost.hasRewardedVideo("Default");
    }

    /**
     * These lifecycle methods forward the activity's matching callbacks to Chartboost and rely on
     * init having stored the activity.
     */
    public void onStart()
    {
        Chartboost.onStart(_appActivity);
    }

    public void onPause()
    {
        Chartboost.onPause(_appActivity);
    }

    public void onResume()
    {
        Chartboost.onResume(_appActivity);
    }

    public void onStop()
    {
        Chartboost.onStop(_appActivity);
    }

    public void onDestroy()
    {
        Chartboost.onDestroy(_appActivity);
    }

    public boolean onBackPressed()
    {
        // Returns what Chartboost.onBackPressed reports, so the activity can decide whether to run
        // its own back handling.
        return Chartboost.onBackPressed();
    }
}
