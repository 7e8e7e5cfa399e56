/*
 * Rotates type-2 (video) adverts for three location types, 8, 9 and 10, each with its own list and
 * rotation index. loadAdverts fills the lists from the data store and resets indices that point
 * past a list's end; it runs at construction, and a dispatcher is registered for AdvertsRefreshed
 * notifications. getCurrentAdvert picks the advert at a type's index. playAdvert puts that advert
 * in front of the player's queue, arms a player message ten seconds in, and advances that type's
 * index so the next call plays the following advert.
 */
package adverts;

import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.ArrayList;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Timeline;

import app.data.Advert;
import app.data.CatchupEvent;
import app.data.Channel;
import app.data.DataStore;
import app.data.VodItem;
import app.dispatch.UiActionDispatcher;

import notification.ViewCache;


import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;

import player.VideoAdvertHolder;


public final class AdvertRotator implements ListenerOwner {
    public final ViewCache cache = new ViewCache(15);
    public ArrayList<Advert> type8Adverts = new ArrayList<>();
    public ArrayList<Advert> type9Adverts = new ArrayList<>();
    public ArrayList<Advert> type10Adverts = new ArrayList<>();
    /**
     * Rotation positions into the matching lists; loadAdverts and playAdvert keep each one below
     * its list's size, or at 0.
     */
    public int index8 = 0;
    public int index9 = 0;
    public int index10 = 0;
    public boolean autoPlay = true;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final RotationRunnable timerCallback = new RotationRunnable(this, 4);
    public ExoPlayer player;
    public StyledPlayerView playerView;

    public AdvertRotator() {
        loadAdverts();
        UiActionDispatcher bVar = new UiActionDispatcher(this, 3);
        NotificationCenter.addListener(NotificationType.AdvertsRefreshed, this, bVar, false);
    }

    @Override
    public final ViewCache getListeners() {
        return cache;
    }

    /**
     * Returns the advert at the type's current index, or null for an unknown type or an empty
     * list; for example, type 9 with two adverts and index9 at 1 gives the second advert.
     */
    public final Advert getCurrentAdvert(int i) {
        if (i != 8) {
            if (i != 9) {
                if (i != 10) {
                    return null;
                }
                if (type10Adverts.size() > 0) {
                    return (Advert) type10Adverts.get(index10);
                }
            } else if (type9Adverts.size() > 0) {
                return (Advert) type9Adverts.get(index9);
            }
        } else if (type8Adverts.size() > 0) {
            return (Advert) type8Adverts.get(index8);
        }
        return null;
    }

    /** The current advert before a stream of the kind of the item: 8 live channels, 9 VODs, 10 catch-up events. */
    public final Advert getCurrentAdvert(Channel<?> item) {
        return getCurrentAdvert(item instanceof VodItem ? 9 : item instanceof CatchupEvent ? 10 : 8);
    }

    /** Plays the current advert of the kind of the item before it (the player message targets hand on the item). */
    public final void playAdvert(ExoPlayer player, StyledPlayerView playerView, Channel<?> item, VideoAdvertHolder videoViewHolder) {
        Advert advert = getCurrentAdvert(item);
        if (advert != null) {
            playAdvert(player, playerView, advert, videoViewHolder);
        }
    }

    public final void loadAdverts() {
        DataStore dataStore = DataStore.getInstance();
        ArrayList<Advert> adverts1 = dataStore.getAdvertsByType(new Type8List());
        // removeIf drops every advert whose type is not 2, leaving only type-2 adverts.
        adverts1.removeIf(new FirstListFilter());
        type8Adverts = adverts1;
        // A refresh can shrink the list: with index8 at 4 and three adverts left, the index
        // restarts at 0. An empty list also gives 0, which getCurrentAdvert never reads.
        if (index8 >= type8Adverts.size()) index8 = 0;
        ArrayList<Advert> adverts2 = dataStore.getAdvertsByType(new Type9List());
        adverts2.removeIf(new SecondListFilter());
        type9Adverts = adverts2;
        if (index9 >= type9Adverts.size()) index9 = 0;
        ArrayList<Advert> adverts3 = dataStore.getAdvertsByType(new Type10List());
        adverts3.removeIf(new ThirdListFilter());
        type10Adverts = adverts3;
        if (index10 >= type10Adverts.size()) index10 = 0;
    }

    public final void playAdvert(
            ExoPlayer playerWrapper,
            StyledPlayerView playerView,
            Advert advert,
            VideoAdvertHolder videoViewHolder) {
        // A countdown left on the holder is cancelled and cleared so it cannot fire while the
        // advert plays.
        CountDownTimer countDownTimer = videoViewHolder.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            videoViewHolder.countDownTimer = null;
        }
        videoViewHolder.timerActive = false;
        Uri uri = Uri.parse(advert.advertFile);
        // Stored on the rotator, which the message target below receives.
        this.player = playerWrapper;
        this.playerView = playerView;
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
        ArrayList<MediaItem> arrayList = new ArrayList<>();
        arrayList.add(mediaItem);
        int i = 0;
        // The advert is queued first, followed by the items already in the player's timeline
        while (true) {
            // The timeline is read before setMediaItems, so it still lists the queued items; with
            // two windows the new list is the advert, item 0, then item 1.
            if (i < playerWrapper.getCurrentTimeline().getWindowCount()) {
                MediaItem m = playerWrapper.getCurrentTimeline().getWindow(i, new Timeline.Window()).mediaItem;
                arrayList.add(m);
                i++;
            } else {
                // Passing true for resetPosition starts playback at the advert's beginning rather
                // than at the old position.
                playerWrapper.setMediaItems(arrayList, true);
                playerView.setUseController(false);
                playerView.hideController();
                View view2 = videoViewHolder.overlayView;
                if (view2 != null) {
                    // 8 is View.GONE, so the overlay takes no space while the advert runs.
                    view2.setVisibility(8);
                }
                AdvertMessageTarget listener = new AdvertMessageTarget(this);
                PlayerMessage message = playerWrapper.createMessage(listener);
                Looper mainLooper = Looper.getMainLooper();
                message.setLooper(mainLooper);
                // Delivered on the main looper when playback reaches 10000 ms into window 0, which
                // is the advert, and removed after that one delivery.
                message.setPosition(0, 10000L);
                // The type is the int that the target's handleMessage receives.
                message.setType(2);
                message.setDeleteAfterDelivery(true);
                message.send();
                int locationType = advert.locationType;
                // The index advances after queuing and wraps at the end: with three adverts, 0
                // goes to 1 and 2 goes back to 0. Other location types change nothing.
                if (locationType == 8) {
                    if (index8 < type8Adverts.size() - 1) {
                        index8 = index8 + 1;
                        return;
                    } else {
                        index8 = 0;
                        return;
                    }
                } else if (locationType == 9) {
                    if (index9 < type9Adverts.size() - 1) {
                        index9 = index9 + 1;
                        return;
                    } else {
                        index9 = 0;
                        return;
                    }
                } else if (locationType == 10) {
                    if (index10 < type10Adverts.size() - 1) {
                        index10 = index10 + 1;
                        return;
                    } else {
                        index10 = 0;
                        return;
                    }
                }
                return;
            }
        }
    }
}
