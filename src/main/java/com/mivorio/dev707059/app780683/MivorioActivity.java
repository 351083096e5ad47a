package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base of the app's screens: gives the activity its theme, and in setupLayout its content,
 * toolbar and title, and tracks the page view.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    /** Sets the content, the toolbar where the screen has one, and the title; tracks the page. */
    protected void setupLayout() {
        setContentLayout();
        if (usesToolbar()) {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        }
        setTitle(getActivityTitle());
        FlurryTracker.trackPageView(getScreenName());
    }

    /** The theme the activity is given before its content is set. */
    @Override
    public int getThemeResId() {
        return ThemeResolver.resolve(this);
    }

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    protected abstract boolean shouldShowAds();

    /** The bottom-menu screens, named relative to the package. */
    public abstract String[] getActivityClasses();

    /** The page name that analytics logs; none by default. */
    protected String getScreenName() {
        return null;
    }

    protected boolean isDrawerEnabled() {
        return false;
    }

    protected boolean usesToolbar() {
        return false;
    }

    public static class AdHelper {
        /** Whether ads of the given network may show in the activity: never for "none". */
        public boolean isAdEnabled(Activity activity, String network) {
            return activity != null && network != null && !"none".equals(network);
        }
    }
}
