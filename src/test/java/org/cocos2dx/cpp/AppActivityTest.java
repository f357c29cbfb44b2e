/*
 * Robolectric tests that drive AppActivity and call SDKFrog's entry points, then check the effects
 * through the library stubs and Robolectric shadows: logs, dialogs, toasts, started intents and
 * sign-in state. Each test gets a freshly created and resumed activity from launch. Sign-in
 * results are posted to the main looper, so tests call idle before checking them.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.lansatro.studio.SDKFrog;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
    private ActivityController<AppActivity> _controller;
    private AppActivity _activity;

    @Before
    public void launch()
    {
        // setup() takes the activity through create, start and resume. Every SDK is then
        // initialized, and the Chartboost stub, which shows ads only while started and resumed,
        // can play them.
        _controller = Robolectric.buildActivity(AppActivity.class).setup();
        _activity = _controller.get();
    }

    private static void idle()
    {
        // Runs what was posted to the main thread, such as the Runnable that the BaseGameActivity
        // stub posts to complete sign-in.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String tag, String message)
    {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    private static long rewards()
    {
        // Counts every NativeUtils entry, including the one written on game exit, so it equals the
        // rewards granted only in tests that never exit.
        return ShadowLog.getLogsForTag("NativeUtils").size();
    }

    private void signIn()
    {
        SDKFrog.checkAndSignInGPS();
        idle();
    }

    @Test
    public void startInitsEverySdk()
    {
        // Creation alone must leave a Unity ad loaded, a Chartboost rewarded video cached under
        // Default, and an interstitial cache logged under the Kid tag.
        assertEquals(_activity, SDKFrog.getInstance().getAppActivity());
        assertTrue(UnityAds.isReady());
        assertTrue(Chartboost.hasRewardedVideo("Default"));
        assertTrue(logged("Kid", "Chartboost-didCacheInterstitial"));
    }

    @Test
    public void exitDialogNoClosesAndYesExits()
    {
        SDKFrog.nativeShowDialogExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Zombie Smasher", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure you want to quit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(_activity.isFinishing());
        SDKFrog.nativeShowDialogExit();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(_activity.isFinishing());
    }

    @Test
    public void messageBoxOkCloses()
    {
        SDKFrog.getInstance().showMessageBoxOK("Title", "Message");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private void addStore(String uri)
    {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        // Makes the exact VIEW intent for this URI resolvable. With checkActivities on, starting
        // it then succeeds instead of throwing ActivityNotFoundException.
        shadowOf(_activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), store);
    }

    @Test
    public void rateOpensMarketElseWebElseToast()
    {
        String page = "details?id=com.lansatro.zombie.smasher";
        shadowOf(_activity.getApplication()).checkActivities(true);
        // Trace: with no store resolvable a toast appears, and with only the web page registered
        // the web page opens. Once the market URI resolves as well, it is preferred over the web
        // page.
        SDKFrog.rateAppDirectToStore();
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
        addStore("https://play.google.com/store/apps/" + page);
        SDKFrog.rateAppDirectToStore();
        assertEquals("https://play.google.com/store/apps/" + page, shadowOf(_activity).getNextStartedActivity().getDataString());
        addStore("market://" + page);
        SDKFrog.rateAppDirectToStore();
        assertEquals("market://" + page, shadowOf(_activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rewardedVideoPlaysUnityThenChartboostThenOnlyCaches()
    {
        // Trace: Unity's one loaded ad plays first for reward count 1, and Chartboost's Default
        // video plays next for count 2, leaving nothing. The third call grants nothing, yet the
        // test expects a video to be available again afterwards.
        assertTrue(SDKFrog.isRewardedVideoAvailable());
        SDKFrog.showRewardedVideo();
        assertEquals(1, rewards());
        assertFalse(UnityAds.isReady());
        assertTrue(SDKFrog.isRewardedVideoAvailable());
        SDKFrog.showRewardedVideo();
        assertEquals(2, rewards());
        assertFalse(SDKFrog.isRewardedVideoAvailable());
        SDKFrog.showRewardedVideo();
        assertEquals(2, rewards());
        assertTrue(SDKFrog.isRewardedVideoAvailable());
    }

    @Test
    public void interstitialIsClosedByBackAndFailsWhenNoneIsCached()
    {
        // The first show opens the interstitial cached at start, and Back only closes it. The stub
        // removed that ad, so the second show fails with NO_AD_FOUND, and Back then falls through
        // and finishes the activity.
        SDKFrog.showOtherInterstitialsAds();
        _activity.onBackPressed();
        assertFalse(_activity.isFinishing());
        SDKFrog.showOtherInterstitialsAds();
        assertTrue(logged("Kid", "Chartboost-didFailToLoadInterstitial: NO_AD_FOUND"));
        _activity.onBackPressed();
        assertTrue(_activity.isFinishing());
    }

    @Test
    public void analyticsLogsSelectContent()
    {
        SDKFrog.sendLogEventFirebaseSelectSomething("x");
        String event = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(event, event.startsWith("select_content ") && event.contains("content_type=game_activity")
            && event.contains("item_id=x") && event.contains("item_name=x"));
    }

    @Test
    public void checkAndSignInSignsIn()
    {
        signIn();
        assertTrue(_activity.isSignedIn());
    }

    @Test
    public void leaderboardShowsBestSubmittedScore()
    {
        signIn();
        // The stub keeps the maximum per ID, so after 5 then 3 the screen must carry 5.
        SDKFrog.submitValueToLeaderboard("best", 5);
        SDKFrog.submitValueToLeaderboard("best", 3);
        SDKFrog.showLeaderboard("best");
        ShadowActivity.IntentForResult screen = shadowOf(_activity).getNextStartedActivityForResult();
        assertEquals(1002, screen.requestCode);
        assertEquals(5, screen.intent.getLongExtra("bestScore", 0));
    }

    @Test
    public void allLeaderboardsSignsInThenOpens()
    {
        SDKFrog.showAllLeaderboards();
        // While signed out, nothing opens at once; sign-in completes on idle, and the leaderboards
        // screen opens only after that.
        assertEquals(null, shadowOf(_activity).getNextStartedActivity());
        idle();
        assertTrue(_activity.isSignedIn());
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(_activity).getNextStartedActivity().getAction());
    }

    @Test
    public void signedOutDropsScoreAndLeaderboardAsksToSignIn()
    {
        // No other test submits to this ID, so the stub's static score map cannot already hold a
        // value for it.
        SDKFrog.submitValueToLeaderboard("dropped", 7);
        SDKFrog.showLeaderboard("dropped");
        idle();
        assertEquals("You need sign in Google Play Services! Try again!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(_activity.isSignedIn());
        signIn();
        SDKFrog.showLeaderboard("dropped");
        // -1 is getLongExtra's fallback, so this passes only if the 7 sent while signed out never
        // reached the stub.
        assertEquals(-1, shadowOf(_activity).getNextStartedActivity().getLongExtra("bestScore", -1));
    }

    @Test
    public void lifecycleReachesChartboost()
    {
        // While paused, the stub refuses to show, so Back finds no ad. Stop clears the ad opened
        // after resume, and destroy empties Chartboost's caches, while the never-shown Unity ad
        // keeps a rewarded video available.
        _controller.pause();
        SDKFrog.showOtherInterstitialsAds();
        assertFalse(SDKFrog.getInstance().onBackPressed());
        _controller.resume();
        SDKFrog.showOtherInterstitialsAds();
        _controller.pause().stop();
        assertFalse(SDKFrog.getInstance().onBackPressed());
        _controller.destroy();
        assertFalse(Chartboost.hasRewardedVideo("Default"));
        assertTrue(SDKFrog.isRewardedVideoAvailable());
    }

    @Test
    public void admobRequestIsBuilt()
    {
        assertNotNull(SDKFrog.getInstance().createAdmobRequest());
    }
}
