/*
 * Key listener for two owners, chosen by kind. The main fragment turns a few key codes into
 * notifications. The player controls view records navigation keys and hands the rest to its
 * callback. Both branches act only on key-down events with no modifier keys held. Key-up events
 * and modified keys return false, so other listeners still see them.
 */
package app.dispatch;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import com.soldatec.android.streaming.activity.MainFragment;
import app.event.NavigateToWindowData;
import app.video.PlayerControlsView;
import app.video.VideoFragment;

import java.util.Date;
import java.util.Objects;

public final class FragmentKeyListener implements View.OnKeyListener {

    public final int kind;
    public final ListenerOwner target;

    public FragmentKeyListener(ListenerOwner target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Starts false, so any path that does not set it reports the key as not consumed.
        boolean handled = false;
        switch (kind) {
            case 0:
                MainFragment fragment = (MainFragment) target;
                Handler handler = MainFragment.mainHandler;
                event.toString();
                if (event.hasNoModifiers() && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Set before the key switch and reset in its default, so only the listed codes
                    // count as consumed.
                    handled = true;
                    switch (event.getKeyCode()) {
                        case 83:
                        case 132:
                            NotificationCenter.post(NotificationType.MaximizeVideo, fragment, null);
                            break;
                        case 139:
                        case KeyEvent.KEYCODE_GUIDE:
                            VideoFragment videoFragment = fragment.videoFragment;
                            if (videoFragment != null) {
                                // The EPG navigation carries the current item's duration from the
                                // video fragment. With no video fragment, -1 is sent instead.
                                NavigateToWindowData data = new NavigateToWindowData(NavigateToWindowData.NavigationPoint.EPG, videoFragment.getItemDurationMs());
                                NotificationCenter.post(NotificationType.NavigateToWindow, fragment, data);
                            } else {
                                NavigateToWindowData data = new NavigateToWindowData(NavigateToWindowData.NavigationPoint.EPG, -1L);
                                NotificationCenter.post(NotificationType.NavigateToWindow, fragment, data);
                            }
                            break;
                        case 1007:
                            NotificationCenter.post(NotificationType.MaximizeVideo, fragment, null);
                            break;
                        default:
                            // Unlisted keys are left for the next handler.
                            handled = false;
                    }
                }
                break;
            default:
                PlayerControlsView playerControlsView = (PlayerControlsView) target;
                Handler handler2 = PlayerControlsView.mainHandler;
                Objects.toString(event);
                if (event.hasNoModifiers() && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // This branch never sets handled, so it returns false unless the callback
                    // consumes the key.
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // Only records the interaction; the key is not consumed here
                            playerControlsView.lastInteractionTime = new Date();
                            break;
                        default:
                            // The callback is cast to the player fragment's click handler, so a
                            // view wired with another callback type throws ClassCastException
                            // here. The handler's answer becomes this listener's result.
                            VideoFragment.PlayerFragmentClickHandler playerFragmentClickHandler = (VideoFragment.PlayerFragmentClickHandler) playerControlsView.callback;
                            return playerFragmentClickHandler.handleKeyEvent(event);
                    }
                }

                break;
        }

        return handled;
    }
}
