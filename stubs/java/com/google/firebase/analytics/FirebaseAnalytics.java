/*
 * getInstance ignores its Context, which Firebase's own getInstance uses to set up.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for Firebase Analytics, whose service can't be reached here: events go to the log. */
public class FirebaseAnalytics
{
    public static class Param
    {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
    }

    public static class Event
    {
        public static final String SELECT_CONTENT = "select_content";
    }

    private static FirebaseAnalytics _instance;

    public static synchronized FirebaseAnalytics getInstance(Context context)
    {
        return (_instance == null) ? _instance = new FirebaseAnalytics() : _instance;
    }

    public void logEvent(String name, Bundle params)
    {
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
