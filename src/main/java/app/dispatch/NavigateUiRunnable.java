package app.dispatch;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;

import app.event.NavigateToWindowData;

/**
 * NavigateToWindow on MainActivity: closes the menu drawer and marks the menu entry of the window that is shown.
 */
public final class NavigateUiRunnable implements Runnable {
    public final MainActivity activity;
    public final NavigateToWindowData data;

    public NavigateUiRunnable(MainActivity activity, NavigateToWindowData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.drawerLayout != null) {
            activity.drawerLayout.closeDrawers();
        }
        if (activity.navigationView == null || this.data.navigationPoint == null) {
            return;
        }
        switch (this.data.navigationPoint) {
            case MainStbScreen:
                activity.navigationView.setCheckedItem(R.id.navHome);
                break;
            case LiveTV:
                activity.navigationView.setCheckedItem(R.id.navServices);
                break;
            case EPG:
                activity.navigationView.setCheckedItem(R.id.navEpg);
                break;
            case VOD:
                activity.navigationView.setCheckedItem(R.id.navVods);
                break;
            case Apps:
                activity.navigationView.setCheckedItem(R.id.navApps);
                break;
            default:
                break;
        }
    }
}
