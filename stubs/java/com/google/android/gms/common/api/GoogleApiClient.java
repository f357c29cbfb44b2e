package com.google.android.gms.common.api;

/** Stand-in for Google Play services' client: connecting always succeeds, as no server is here. */
public class GoogleApiClient
{
    private boolean _connected = false;

    public void connect()
    {
        // Connects at once, unlike the real client, which connects asynchronously.
        _connected = true;
    }

    public boolean isConnected()
    {
        return _connected;
    }
}
