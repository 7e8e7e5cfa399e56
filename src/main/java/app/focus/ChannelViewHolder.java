/*
 * A RecyclerView holder base for channel cards that sets up each item view's key and focus
 * listeners. A focus change goes through applyFocusAnimation, which picks an effect from
 * ClientConfigSettings.designServiceAnimation and posts one of the focus runnables to the view;
 * then the subclass's onFocusGained runs. Digit keys build a channel number of up to four digits
 * in keyCount, channelNumber and digits, and echo it through UpdateChangeChannelText
 * notifications. A delayed commitRunnable on the shared main-thread handler then looks the number
 * up in DataStore and posts FocusServiceChannel. Other keys post maximize or EPG notifications or
 * move through the navigation row.
 */
package app.focus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.data.DataStore;
import app.drm.cas.TimedItem;
import app.event.FocusServiceChannelData;
import app.event.UpdateChangeChannelTextData;
import app.settings.ClientConfigSettings;
import notification.NotificationCenter;
import notification.NotificationType;

public abstract class ChannelViewHolder<X extends ItemData> extends RecyclerView.ViewHolder
{
    /**
     * A single handler on the main looper, shared by every holder; because each holder has its own
     * commitRunnable instance, removeCallbacks with it cancels only that holder's pending commit.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ActionItem2 navigation;
    public final ActionListFragment fragment;
    public final CardView card;
    public final X item;
    public final boolean isMobile;
    public final boolean isPhone;

    /**
     * Loaded lazily by applyFocusAnimation and read by AnimationStartRunnable and
     * FocusAnimationRunnable; it stays null until the first focus change in mode 1 or 4.
     */
    public Animation scaleUpAnimation;
    public Animation scaleDownAnimation;

    /**
     * Text of the digits typed so far. It is reset to an empty string on the first digit of each
     * number, so it is null until the first digit key arrives.
     */
    public String digits;
    /**
     * Count of digits typed in the current number, modulo 4, so it wraps back to 0 after the
     * fourth digit; commitRunnable also sets it to 0.
     */
    public int keyCount = 0;
    /**
     * Number built from the typed digits; for example, keys 0, 4, 2 give 42.
     */
    public int channelNumber = 0;

    public ChannelViewHolder(X item, ActionListFragment fragment, ActionItem2 navigation, View view)
    {
        super(view);
        this.isPhone = !MainApplication.isTouchscreenNonTv(view.getContext());
        this.item = item;
        Context context = view.getContext();
        this.card = view.findViewById(R.id.cardView);
        this.fragment = fragment;
        this.navigation = navigation;
        this.isMobile = MainApplication.isTouchscreenNonTv(context);

        // Every key goes through handleKeyEvent, and its return value tells the view whether the
        // key was consumed.
        view.setOnKeyListener((v, keyCode, event) -> handleKeyEvent(event));

        view.setOnFocusChangeListener((v, hasFocus) ->
        {
            applyFocusAnimation(v, hasFocus);

            // On focus gain the subclass hook runs after the effect is posted; on phones (isPhone)
            // the item's row is also asked to scroll to this view.
            if (hasFocus)
            {
                onFocusGained();

                if (this.isPhone)
                {
                    item.row.scrollTo(view);
                }
            }
            else
            {
                // Losing focus also clears the selected state, so a card is not left selected
                // after focus moves on.
                if (v.isSelected())
                {
                    v.setSelected(false);
                }
            }
        });
    }

    public abstract void onFocusGained();

    /**
     * Both scale modes load their animation pair only when either one is null, so whichever of
     * mode 1 or 4 runs first fixes which resources this holder keeps. The 110 variants are used on
     * touchscreen non-TV or leanback devices and the 120 variants elsewhere. Every effect is
     * posted rather than run directly, so it starts after the focus change is dispatched, and the
     * runnable checks visibility at that point.
     */
    public void applyFocusAnimation(View v, boolean isFocused)
    {
        if(ClientConfigSettings.getInstance().designServiceAnimation == 4)
        {
            if(scaleUpAnimation == null || scaleDownAnimation == null)
            {
                Context context = v.getContext();
                if(MainApplication.isTouchscreenNonTv(context) || MainApplication.isLeanbackDevice(context))
                {
                    scaleUpAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up_110_instantly);
                    scaleDownAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down_110_instantly);
                }
                else
                {
                    scaleUpAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up_120_instantly);
                    scaleDownAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down_120_instantly);
                }
                // The scale-up keeps its end state so a focused card stays enlarged; the
                // scale-down does not, so the view returns to its laid-out size when it ends.
                scaleUpAnimation.setFillAfter(true);
                scaleDownAnimation.setFillAfter(false);
            }
            v.post(new FocusAnimationRunnable(v, this, isFocused));
        }

        if(ClientConfigSettings.getInstance().designServiceAnimation == 1)
        {
            if(scaleUpAnimation == null || scaleDownAnimation == null)
            {
                Context context = v.getContext();
                if(MainApplication.isTouchscreenNonTv(context) || MainApplication.isLeanbackDevice(context))
                {
                    scaleUpAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up_110);
                    scaleDownAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down_110);
                }
                else
                {
                    scaleUpAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up_120);
                    scaleDownAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down_120);
                }
                scaleUpAnimation.setFillAfter(true);
                scaleDownAnimation.setFillAfter(false);
            }
            v.post(new AnimationStartRunnable(v, this, isFocused));
        }

        // Modes 3 and 2 need no loaded animations, and any value other than 1 to 4 posts nothing.
        if(ClientConfigSettings.getInstance().designServiceAnimation == 3)
        {
            v.post(new FocusBorderRunnable(v, isFocused));
        }
        else if (ClientConfigSettings.getInstance().designServiceAnimation == 2)
        {
            v.post(new FocusBackgroundRunnable(v, isFocused));
        }
    }


    /**
     * Always reports the key as handled.
     */
    public boolean onMaximizeRequested()
    {
        NotificationCenter.post(NotificationType.MaximizeVideo, this, null);
        return true;
    }

    public boolean handleKeyEvent(KeyEvent event)
    {
        event.toString();

        // Only key presses are handled; releases return false so other handlers still see them.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
        {
            return false;
        }

        int keyCode = event.getKeyCode();
        ActionItem2 nav = this.navigation;

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    Log.i("AbViewHolder", "keyNumberPressed");
                    // Digit value from 0 to 9, because KEYCODE_0 to KEYCODE_9 are consecutive key
                    // codes.
                    int i = event.getKeyCode() - KeyEvent.KEYCODE_0;
                    // Дугаар оруулах: дөрөв дэх цифрийн дараа сувгийг шууд сонгоно
                    switch (keyCount)
                    {
                        // The first digit starts a new number and restarts the 2-second commit
                        // timer, and each later digit is appended. For example, 1 then 2 then 3
                        // gives 123, committed 2 seconds after the 3. A fourth digit, as in 1234,
                        // shortens the delay to 100 ms.
                        case 0:
                            channelNumber = i;
                            digits = "";
                            mainHandler.removeCallbacks(commitRunnable);
                            mainHandler.postDelayed(commitRunnable, 2000);
                            break;
                        case 1:
                            channelNumber = 10 * channelNumber + i;
                            mainHandler.removeCallbacks(commitRunnable);
                            mainHandler.postDelayed(commitRunnable, 2000);
                            break;
                        case 2:
                            channelNumber = 10 * channelNumber + i;
                            mainHandler.removeCallbacks(commitRunnable);
                            mainHandler.postDelayed(commitRunnable, 2000);
                            break;
                        case 3:
                            channelNumber = 10 * channelNumber + i;
                            mainHandler.removeCallbacks(commitRunnable);
                            mainHandler.postDelayed(commitRunnable, 100);
                            break;
                        default:
                            break;
                    }
                    // Wraps to 0 after the fourth digit so the next digit starts a fresh number;
                    // the new character is appended after case 0 has reset digits to an empty
                    // string.
                    keyCount = (keyCount + 1) % 4;
                    digits += String.valueOf(i);
                    // Each digit is echoed with the full string so far, and the key is consumed.
                    NotificationCenter.post(NotificationType.UpdateChangeChannelText, this, new UpdateChangeChannelTextData(digits));
                    return true;
                }
                return false;

            case KeyEvent.KEYCODE_NOTIFICATION:
            case KeyEvent.KEYCODE_F2:
            // Key code 1007 is matched as a raw number alongside the two named keys.
            case 1007:
                return onMaximizeRequested();

            // Up and down return whatever the navigation row reports, so a move it does not handle
            // falls back to the view's default key handling.
            case KeyEvent.KEYCODE_DPAD_UP:
                return nav.moveUp();

            case KeyEvent.KEYCODE_DPAD_DOWN:
                return nav.moveDown();

            case KeyEvent.KEYCODE_F9:
            case KeyEvent.KEYCODE_GUIDE:
                NotificationCenter.post(NotificationType.KeyEpgPressed, this, null);
                return true;

            case KeyEvent.KEYCODE_PROG_BLUE:
                // Үйлдэл хийхгүй, үл тоомсорлоно
                return false;

            default:
                return false;
        }
    }

    // Оруулсан дугаараар сувгийг хайж фокуслоно
    public final Runnable commitRunnable = () ->
    {
        Log.i("AbViewHolder", "changeServiceChannel called");
        // Runs on the main thread after the delay. The number is looked up first with findVodById
        // and, only if that returns null, with findItemById. The found item's timestamp is posted
        // in FocusServiceChannelData; if neither lookup finds it, nothing is focused.
        TimedItem service = DataStore.getInstance().findVodById(channelNumber);

        if (service != null)
        {
            NotificationCenter.post(NotificationType.FocusServiceChannel, ChannelViewHolder.this, new FocusServiceChannelData(service.getTimestamp()));
        }
        else
        {
            service = DataStore.getInstance().findItemById(channelNumber);

            if (service != null)
            {
                NotificationCenter.post(NotificationType.FocusServiceChannel, ChannelViewHolder.this, new FocusServiceChannelData(service.getTimestamp()));
            }
        }

        // The state is cleared and the displayed text blanked whether or not a match was found, so
        // the next digit starts from zero.
        keyCount = 0;
        channelNumber = 0;
        NotificationCenter.post(NotificationType.UpdateChangeChannelText, this, new UpdateChangeChannelTextData(""));
    };
}
