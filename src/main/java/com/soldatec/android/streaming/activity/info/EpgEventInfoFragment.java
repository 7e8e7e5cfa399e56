/*
 * Shows the details of one EPG event and its channel. onCreateView picks one of four layouts by
 * device type and tablet flag, hides the search, record and tune controls that
 * ClientConfigSettings turns off, and subscribes to EpgRefreshed, ProductsRefreshed and
 * StreamsRefreshed notifications. showEpgEvent fills the views only when the event or the product
 * differs from the last one shown. It uses descriptions already held by the event when the client
 * config has EPG CDN URLs; otherwise it asks for them through loadDetails, whose callbacks post
 * text to the UI thread. currentEpg is the shared state that those callbacks check to tell whether
 * their result still belongs to the event on screen.
 */
package com.soldatec.android.streaming.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.MainApplication;

import app.drm.cas.CasTaskBase;
import app.drm.cas.Utils;
import app.data.ChannelItem;
import app.data.Config;
import app.data.DataStore;
import app.data.EpgEvent;
import app.data.EpgEvent3;
import app.dispatch.FragmentEventDispatcher;
import app.dispatch.FragmentEventDispatcher2;
import app.dispatch.ResultCallback2;
import app.event.EpgRefreshedData;
import app.focus.BaseFragment;
import notification.NotificationCenter;
import notification.NotificationType;
import app.settings.ClientConfigSettings;

public class EpgEventInfoFragment extends BaseFragment {
    public static final int defaultCode = 0;

    public TextView shortDescView = null;
    public TextView extendedDescView;
    public ScrollView extendedDescScroll;
    public TextView serviceNameView = null;
    public TextView parentalRatingView;
    public TextView titleView;
    public TextView timeView;
    public TextView durationView = null;
    public TextView durationTextView = null;
    public ImageView searchButton;
    public TextView searchLabel;
    public ImageView recordButton;
    public TextView recordLabel;
    public ImageView tuneButton;
    public TextView tuneLabel;
    public TextView channelTimeView = null;
    public ImageView currentEventImage = null;
    public ImageView iconView = null;

    /**
     * Event last passed to showEpgEvent. The loadDetails callbacks compare it in isReady. Being
     * volatile, a new value is visible at once to callbacks running on other threads.
     */
    public volatile EpgEvent3 currentEpg;
    /**
     * Product last passed to showEpgEvent; together with currentEpg it forms the check that skips
     * repeated calls.
     */
    public ChannelItem<?> currentProduct;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        Context context = inflater.getContext();
        if (MainApplication.isTouchscreenNonTv(context)) {
            // In touchscreen mode, tablets use the landscape mobile layout and phones use the
            // plain mobile layout.
            if (getResources().getBoolean(R.bool.isTablet)) {
                view = inflater.inflate(R.layout.epg_event_info_fragment_mobile_land, container, false);
            } else {
                view = inflater.inflate(R.layout.epg_event_info_fragment_mobile, container, false);
            }
        } else if (MainApplication.isLeanbackDevice(context)) {
            view = inflater.inflate(R.layout.epg_event_info_fragment_android_tv, container, false);
        } else {
            view = inflater.inflate(R.layout.epg_event_info_fragment, container, false);
        }

        iconView = view.findViewById(R.id.cellIcon);

        shortDescView = view.findViewById(R.id.tvShortDescription);
        durationView = view.findViewById(R.id.tvDuration);
        durationTextView = view.findViewById(R.id.tvDurationText);
        serviceNameView = view.findViewById(R.id.tvServiceName);
        TextView channelStartView = view.findViewById(R.id.tvChannelStart);
        TextView channelEndView = view.findViewById(R.id.tvChannelEnd);

        channelStartView.setVisibility(View.GONE);
        channelEndView.setVisibility(View.GONE);

        if (ClientConfigSettings.getInstance().designShowTvChannelNumberAtStart) {
            channelTimeView = channelStartView;
        } else {
            channelTimeView = channelEndView;
        }
        // Every layout must contain both tvChannelStart and tvChannelEnd, because both are
        // dereferenced here without null checks.
        channelTimeView.setVisibility(View.VISIBLE);

        currentEventImage = view.findViewById(R.id.currentEventImage);
        // When EPG images are off, the field is set to null even if the layout has no such view,
        // so showEpgEvent never loads or clears an image.
        if (!ClientConfigSettings.getInstance().epgImages) {
            if (currentEventImage != null) {
                currentEventImage.setVisibility(ImageView.GONE);
            }
            currentEventImage = null;
        }

        titleView = view.findViewById(R.id.tvTitle);
        parentalRatingView = view.findViewById(R.id.tvParentalRating);
        extendedDescScroll = view.findViewById(R.id.svExtendedDescription);
        extendedDescView = view.findViewById(R.id.tvExtendedDescription);
        parentalRatingView = view.findViewById(R.id.tvParentalRating);
        timeView = view.findViewById(R.id.tvTime);


        searchButton = view.findViewById(R.id.ivSearchButton);
        searchLabel = view.findViewById(R.id.tvSearch);

        recordButton = view.findViewById(R.id.ivRecordButton);
        recordLabel = view.findViewById(R.id.tvRecord);

        tuneButton = view.findViewById(R.id.ivEpgScheduleTuneButton);
        tuneLabel = view.findViewById(R.id.tvEpgScheduleTune);

        // Search is hidden on leanback devices whatever epgSearch says; record and tune follow
        // only their own flags.
        if (!ClientConfigSettings.getInstance().epgSearch || MainApplication.isLeanbackDevice(context)) {
            if (searchButton != null) {
                searchButton.setVisibility(View.GONE);
            }
            if (searchLabel != null) {
                searchLabel.setVisibility(View.GONE);
            }
        }
        if (!ClientConfigSettings.getInstance().epgRecord) {
            if (recordButton != null) {
                recordButton.setVisibility(View.GONE);
            }
            if (recordLabel != null) {
                recordLabel.setVisibility(View.GONE);
            }
        }


        if (!ClientConfigSettings.getInstance().epgSchedule) {
            if (tuneButton != null) {
                tuneButton.setVisibility(View.GONE);
            }
            if (tuneLabel != null) {
                tuneLabel.setVisibility(View.GONE);
            }
        }


        extendedDescView.setMovementMethod(new ScrollingMovementMethod());
        extendedDescScroll.getLayoutParams();

        final TextView extendedDesc = extendedDescView;
        final ScrollView scroll = extendedDescScroll;

        NotificationCenter.addTypedListener(NotificationType.EpgRefreshed, EpgRefreshedData.class, this, new ResultCallback2(this, 1), false);
        NotificationCenter.addListener(NotificationType.ProductsRefreshed, this, new FragmentEventDispatcher(this, 4), false);
        NotificationCenter.addListener(NotificationType.StreamsRefreshed, this, new FragmentEventDispatcher2(this, 3), false);

        if (!MainApplication.isTouchscreenNonTv(context)) {
            // Scroll the extended description in a loop when it is taller than its scroll view
            extendedDesc.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Reacts only to a real change of bounds, so a relayout with the same bounds
                    // does not restart the loop.
                    if (
                            (left != oldLeft) ||
                                    (top != oldTop) ||
                                    (right != oldRight) ||
                                    (bottom != oldBottom)) {
                        int descriptionViewHeight = extendedDesc.getHeight();
                        int scrollViewHeight = scroll.getHeight();

                        if (scrollViewHeight < descriptionViewHeight) {
                            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -descriptionViewHeight);
                            // 70 ms per pixel: a 300 px extended description scrolls once in 21000
                            // ms, after a 5000 ms start offset.
                            animation.setDuration(descriptionViewHeight * 70);
                            animation.setRepeatMode(Animation.RESTART);
                            animation.setRepeatCount(Animation.INFINITE);
                            animation.setStartOffset(5000);
                            animation.setInterpolator(new LinearInterpolator());
                            extendedDescView.startAnimation(animation);
                        } else {
                            extendedDescView.clearAnimation();
                        }
                    }
                }
            });
        }

        return view;
    }

    public volatile int pendingIndex = -1;

    /**
     * Compares by reference, so passing the same event and product objects again does nothing,
     * even if their contents changed. A null event clears the image, the descriptions and the
     * duration label; a null product leaves the channel logo, name and number as they were.
     */
    public final void showEpgEvent(EpgEvent3 epgEvent, ChannelItem<?> product) {
        if (currentEpg != epgEvent || currentProduct != product) {
            currentEpg = epgEvent;
            currentProduct = product;

            // The empty strings clear stale time, duration and rating text; a title left null
            // shows the no-information string.
            String title = null;
            String parentalRating = "";
            String time = "";
            String duration = "";

            if (epgEvent != null) {
                if (durationTextView != null) {
                    durationTextView.setVisibility(View.VISIBLE);
                }

                // Title and descriptions come from the EpgEvent that getLanguage returns, while
                // image, rating, start and duration come from epgEvent itself.
                EpgEvent item = epgEvent.getLanguage();

                if (currentEventImage != null) {
                    // Clears the old bitmap before the asynchronous load, so the previous event's
                    // image does not linger.
                    currentEventImage.setImageBitmap(null);
                    Utils.loadImage(getActivity(), currentEventImage, epgEvent.imageUrl, null, 0, 2);
                }


                title = item.title;
                // A rating is shown only when it is positive, for example 12 becomes "+12"; 0 or
                // below leaves the view empty.
                if (epgEvent.parentalRating > 0) {
                    parentalRating = "+"+epgEvent.parentalRating;
                }


                boolean loadDescs = true;
                Config config = DataStore.getInstance().clientConfig;
                // Descriptions held by the event are used only when the config has EPG CDN URLs
                // and both strings are non-null; in any other case both are requested.
                if (config != null && config.hasEpgCdnUrls()) {
                    String shortDesc = item.shortDesc;
                    String extendedDesc = item.extendedDesc;
                    if (shortDesc != null && extendedDesc != null) {
                        loadDescs = false;
                        if (shortDescView != null) {
                            shortDescView.setText(shortDesc);
                        }
                        extendedDescView.setText(extendedDesc);
                    }
                }
                if (loadDescs) {
                    // Clears the text left by the previous event before the asynchronous request,
                    // so it cannot show under the new title.
                    if (shortDescView != null) {
                        shortDescView.setText(null);
                    }
                    extendedDescView.setText(null);

                    // The short description is requested only when this layout has a view for it;
                    // the extended description is always requested.
                    if (shortDescView != null) {
                        item.loadDetails(new CasTaskBase<String>(getActivity()) {
                            @Override
                            public final boolean isReady() {
                                // True once the event on screen is no longer equal to the event
                                // this request was made for.
                                return !epgEvent.equals(currentEpg);
                            }

                            @Override
                            public final void onError(CasError error) {
                                // These callbacks all write through showMessage into the
                                // short-description view. onStart writes the timeOut string and
                                // onFinish the loading string.
                                showMessage(EpgEventInfoFragment.this.getResources().getString(R.string.info_EpgEventInfoFragment_error));
                            }

                            @Override
                            public final void onMessage(String message) {
                                int code = EpgEventInfoFragment.defaultCode;
                                showMessage(message);
                            }

                            @Override
                            public final void onStart() {
                                showMessage(EpgEventInfoFragment.this.getResources().getString(R.string.info_EpgEventInfoFragment_timeOut));
                            }

                            @Override
                            public final void onFinish() {
                                showMessage(EpgEventInfoFragment.this.getResources().getString(R.string.info_EpgEventInfoFragment_loading));
                            }
                        }, "shortDesc");
                    }

                    item.loadDetails(new CasTaskBase<String>(getActivity()) {
                        @Override
                        public final boolean isReady() {
                            return !epgEvent.equals(currentEpg);
                        }

                        @Override
                        public final void onError(CasError error) {
                            String text = EpgEventInfoFragment.this.getResources().getString(R.string.info_EpgEventInfoFragment_error);
                            // getView() is null once the view is gone, and the update is then
                            // dropped. post() runs the text change on the UI thread, whatever
                            // thread the callback runs on.
                            View root = EpgEventInfoFragment.this.getView();
                            if (root != null) {
                                root.post(new Runnable() {
                                    public void run() {
                                        extendedDescView.setText(text);
                                    }
                                });
                            }
                        }

                        @Override
                        public final void onMessage(String message) {
                            int code = EpgEventInfoFragment.defaultCode;
                            View root = EpgEventInfoFragment.this.getView();
                            if (root != null) {
                                root.post(new Runnable() {
                                    public void run() {
                                        extendedDescView.setText(message);
                                    }
                                });
                            }
                        }

                        @Override
                        public final void onStart() {
                            String text = EpgEventInfoFragment.this.getResources().getString(R.string.info_EpgEventInfoFragment_timeOut);
                            View root = EpgEventInfoFragment.this.getView();
                            if (root != null) {
                                root.post(new Runnable() {
                                    public void run() {
                                        extendedDescView.setText(text);
                                    }
                                });
                            }
                        }

                        // Does nothing, so the text posted by onMessage or onError stays in place.
                        @Override
                        public final void onFinish() {
                        }
                    }, "extendedDesc");
                }

                // Milliseconds become whole minutes by integer division: 5400000 ms gives 90,
                // followed by a space and the minutes string.
                duration = epgEvent.getDuration() / 60000 + " " + getResources().getString(R.string.info_EpgEventInfoFragment_min);
                Context context = getContext();
                // Without an attached context the time stays empty.
                if (context != null) {
                    time = Utils.formatDate(context, epgEvent.getStart()) + " " + epgEvent.getTimeRange();
                }
            } else {
                if (durationTextView != null) {
                    // INVISIBLE keeps the label's space in the layout. showMessage(null) clears
                    // the short description, but only when this label exists.
                    durationTextView.setVisibility(TextView.INVISIBLE);
                    showMessage(null);
                }
                if (currentEventImage != null) {
                    currentEventImage.setImageBitmap(null);
                }
                if (shortDescView != null) {
                    shortDescView.setText(null);
                }
                extendedDescView.setText(null);
            }

            if (product != null) {
                if (iconView != null) {
                    Utils.loadImage(getActivity(), iconView, product.getLogoUrl(), null, R.drawable.default_logo_services, 1);
                }

                if (serviceNameView != null) {
                    serviceNameView.setText(product.getName());
                }

                if (channelTimeView != null) {
                    // The product number becomes its decimal text, for example 101 becomes "101".
                    String channelNumberText = Integer.toString(product.getNumber());
                    channelTimeView.setText(channelNumberText);
                }
            }

            if (title != null) {
                titleView.setText(title);
            } else {
                // Shown when getLanguage gave no title or no event was passed.
                titleView.setText(R.string.epgEventDetails_noInformation);
            }


            parentalRatingView.setText(parentalRating);

            if (durationTextView != null) {
                durationView.setText(duration);
            }

            timeView.setText(time);
        }
    }

    /**
     * Posts to the short-description view's message queue, so any thread may call it; null clears
     * the text. It does nothing when the layout has no short-description view.
     */
    public final void showMessage(final String message) {
        final TextView descView = shortDescView;
        if (descView != null) {
            descView.post(new Runnable() {
                public void run() {
                    descView.setText(message);
                }
            });
        }
    }
}
