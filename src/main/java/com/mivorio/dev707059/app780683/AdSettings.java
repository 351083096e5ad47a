package com.mivorio.dev707059.app780683;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * Ad settings kept in the app's preferences: the ad network chosen for the app.
 */
public final class AdSettings implements Serializable {
    private static final String PREFERENCES = "ad_settings";

    final String network;

    private AdSettings(String network) {
        this.network = network;
    }

    /** The stored settings, or null when none are stored. */
    public static AdSettings load(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String network = preferences.getString("network", null);
        return network != null ? new AdSettings(network) : null;
    }
}
