/*
 * View holder for a VOD search cell. It looks up the icon and name views, picks an icon height in
 * dp by device type, and installs a focus listener. That listener posts focus effects onto the
 * cell according to the client's designServiceAnimation setting.
 */
package app.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.BuildInfo;
import app.settings.ClientConfigSettings;
import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import welvidor.FocusUpdateTask;

public final class VodCellViewHolder extends RecyclerView.ViewHolder
{
    public final ImageView icon;
    public final TextView nameView;
    /**
     * Pixel height shared by all cells and filled lazily by SearchResultsAdapter; -1 means it has
     * not been computed yet.
     */
    public static int defaultIconSize = -1;
    public int iconHeight;

    public VodCellViewHolder(final View view) {
        super(view);
        // 190 dp by default and 152 dp on touchscreen non-TV or leanback devices;
        // SearchResultsAdapter converts it with dpToPx.
        this.iconHeight = 190;
        this.icon = (ImageView)view.findViewById(R.id.cellIcon);
        this.nameView = (TextView)view.findViewById(R.id.vodName);
        if (MainApplication.isTouchscreenNonTv(view.getContext()) || MainApplication.isLeanbackDevice(view.getContext())) {
            this.iconHeight = 152;
        }
        view.setOnFocusChangeListener((View.OnFocusChangeListener)new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(final View view, final boolean b) {
                int b2 = BuildInfo.logLevel;
                view.toString();
                VodCellViewHolder.this.getClass();
                // Setting 1 posts only FocusUpdateTask, 2 only the background tint and 3 only the
                // border. Setting 4 posts both FocusUpdateTask and the border, and any other value
                // posts nothing.
                if (ClientConfigSettings.getInstance().designServiceAnimation == 1 || ClientConfigSettings.getInstance().designServiceAnimation == 4) {
                    view.post((Runnable)new FocusUpdateTask(1, view, b));
                }
                else if (ClientConfigSettings.getInstance().designServiceAnimation == 2) {
                    view.post((Runnable)new FocusBackgroundRunnable(view, b));
                }
                if (ClientConfigSettings.getInstance().designServiceAnimation == 3 || ClientConfigSettings.getInstance().designServiceAnimation == 4) {
                    view.post((Runnable)new FocusDecorRunnable(view, b));
                }
            }
        });
    }
}
