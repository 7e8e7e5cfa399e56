package app.dispatch;

import android.view.View;
import android.widget.TextView;

import com.bromteck.multicables.android.streaming.R;
import com.google.android.material.navigation.NavigationView;
import com.soldatec.android.streaming.activity.MainActivity;

import app.data.UserInfo;

/**
 * ClientConfigRefreshed: shows the subscriber's name in the header of the navigation drawer.
 */
public final class ActivityDataRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final UserInfo userInfo;

    public ActivityDataRunnable(MainActivity activity, int kind, UserInfo userInfo) {
        this.kind = kind;
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        NavigationView navigationView = this.activity.navigationView;
        if (navigationView == null || navigationView.getHeaderCount() == 0) {
            return;
        }
        View header = navigationView.getHeaderView(0);
        TextView nameView = header.findViewById(R.id.navHeaderUserName);
        if (nameView != null) {
            nameView.setText((this.userInfo.firstName + " " + this.userInfo.lastName).trim());
        }
    }
}
