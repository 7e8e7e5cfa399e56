/*
 * Window-insets listener that returns the insets exactly as given, so it neither pads the view nor
 * consumes any insets.
 */
package app.dispatch;

import android.os.Handler;
import android.view.View;
import android.view.WindowInsets;

import com.soldatec.android.streaming.activity.MainActivity;

/**
 * Insets listener that passes the insets through unchanged.
 */
public final class NoOpInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Handler mainHandler = MainActivity.mainHandler;
        return windowInsets;
    }
}
