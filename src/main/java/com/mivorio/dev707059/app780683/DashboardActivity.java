/*
 * An abstract base activity for dashboard screens. Subclasses decide whether the action bar is
 * hidden and whether a content-slot ad banner is shown. When the bar stays visible, onCreate finds
 * this activity's position among the names returned by getActivityClasses and keeps it in
 * selectedIndex. The options menu adds a share action that starts a share intent. Other menu items
 * go first to ThemeResolver and then to the superclass.
 */
package com.mivorio.dev707059.app780683;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView backgroundImage;
    /**
     * -1 means no position is known; it stays -1 if no listed name matches this class.
     */
    int selectedIndex;

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAds();

    public DashboardActivity() {
        this.selectedIndex = -1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (this.selectedIndex == -1) {
            String[] bottomMenuClassNames = getActivityClasses();
            String thisClassName = getClass().getName();
            // Listed names are relative to the package: with package "com.x", the entry "Home"
            // matches the class "com.x.Home".
            String packageName = getPackageName() + ".";
            int length = bottomMenuClassNames.length;
            for (int i = 0; i < length; i++) {
                if (thisClassName.equals(packageName + bottomMenuClassNames[i])) {
                    this.selectedIndex = i;
                    // The first match wins if a name is listed twice.
                    break;
                }
            }
        }
        if (shouldShowAds()) {
            // The layout must contain contentAdLayout for the banner to have a container.
            AdBanner.show(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.Slot.CONTENT);
        }
        // This runs whether or not an ad was shown.
        AdBanner.onContentCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        MenuItem mi = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (mi != null) {
            // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps share in the action bar instead of
            // the overflow menu.
            mi.setShowAsAction(2);
            if (mi != null) {
                mi.setShowAsAction(2);
                mi.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.backgroundImage != null) {
            this.backgroundImage.setImageDrawable(null);
            this.backgroundImage.setBackgroundDrawable(null);
            this.backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This returns true for share or for any item that ThemeResolver or the superclass
        // handles, and false only when none of them does.
        boolean z = true;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(DeviceCheck.createShareIntent(this));
                break;
            default:
                if (!ThemeResolver.handleOptionsItem(this, item)) {
                    if (!super.onOptionsItemSelected(item)) {
                        z = false;
                        break;
                    }
                }
                z = true;
                break;
        }
        return z;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
