/*
 * Fullscreen screen for one series. onCreateView inflates a layout for the device kind, resolves
 * the series from the "videoId" argument through DataStore and hands it to bindSeries. bindSeries
 * fills the header views, flattens all seasons' episodes into the episode adapter, builds the
 * season spinner and moves focus to a chosen episode. When isWatched is false it also queues a
 * getVodSeriesInfo request; results reach the screen through invoke, which posts a
 * SelectEpisodeTask on the view. Buying or renting goes through onResult, which queues a buyVideo
 * request handled by BuyVideoCallback.
 */
package app.vodinfo;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.dialog.BuyRentDialog;

import app.event.VodSeriesInfoRefreshedData;

import com.soldatec.android.streaming.dialog.BaseDialogFragment;
import app.focus.FullscreenCloseableFragment;
import app.focus.TryFocusRunnable;

import app.data.ApiMethod;
import app.data.DataStore;
import app.data.VodItem;
import app.data.VodSeriesCallback;

import app.drm.cas.PriorityCasQueue;
import app.drm.cas.ListDiffCallback;
import app.drm.cas.Utils;

import app.settings.ClientConfigSettings;

import notification.NotificationCenter;
import notification.NotificationType;

import app.task.Task;
import app.task.TaskExecutor;

import app.ui.StringUtils;


import handlers.EpisodeActionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SeriesInfoFragment extends FullscreenCloseableFragment implements BuyRentDialog.BuyRentCallback {

    public ImageButton backButton;
    public ImageView posterView;
    public ImageView extraImageView;
    public ImageView backgroundImageView;
    public ProgressBar loadingBar;
    public TextView titleView;
    public TextView descriptionView;
    public TextView genreView;
    public ScrollView descriptionScroll;
    public TextView yearView, starsLabelView, directorLabelView, episodesLabelView;
    public TextView parentalRatingView;
    public TextView starsView, directorView;
    public ImageView parentalRatingIcon;
    public RatingBar ratingBar;
    public Spinner seasonSpinner;
    /**
     * Distinct season numbers in first-seen order. Index i matches spinner position i, which the
     * spinner listener uses to pick the filter value. bindSeries replaces this with a new list on
     * every call.
     */
    public ArrayList<Integer> seasonNumbers = new ArrayList<>();
    public RecyclerView elementsList;
    public SeriesEpisodesAdapter adapter;
    /**
     * Flattened episodes of all seasons, refilled on each bind and used as the new list when
     * diffing against the adapter's list.
     */
    public final ArrayList<VodItem> episodes = new ArrayList<>();
    /**
     * Lower bound for the rating bar progress, so a negative rating shows as an empty bar.
     */
    public static final int DEFAULT_VALUE = 0;

    public VodItem series;
    public long selectedId = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Built with the fragment itself and passed to the episode adapter, so episode actions route
     * back to this screen.
     */
    public final EpisodeActionHandler actionHandler = new EpisodeActionHandler( this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A touch tablet gets the default layout, a touch phone the mobile one, a Leanback device
        // the TV one, and any other device the default layout.
        final boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        final boolean isTouchscreenDevice = MainApplication.isTouchscreenNonTv(inflater.getContext());

        View rootView;
        if (isTouchscreenDevice) {
            if (isTablet) {
                rootView = inflater.inflate(R.layout.series_info_fullscreen_fragment, container, false);
            } else {
                rootView = inflater.inflate(R.layout.series_info_fullscreen_fragment_mobile, container, false);
            }
        } else if (MainApplication.isLeanbackDevice(inflater.getContext())) {
            rootView = inflater.inflate(R.layout.series_info_fullscreen_fragment_android_tv, container, false);
        } else {
            rootView = inflater.inflate(R.layout.series_info_fullscreen_fragment, container, false);
        }

        Bundle args = getArguments();
        if (args != null) {
            // A missing argument yields -1, which is looked up like any other id. When no series
            // is found and an activity exists, the activity's platform back stack is popped and no
            // view is returned. With no activity, inflation continues with series left null.
            int seriesId = args.getInt("videoId", -1);
            series = DataStore.getInstance().getVod(seriesId);
            if (series == null) {
                Activity activity = getActivity();
                if (activity != null) {
                    FragmentManager fm = activity.getFragmentManager();
                    fm.popBackStack();
                    return null;
                }
            }
        }

        posterView = rootView.findViewById(R.id.poster);
        loadingBar = rootView.findViewById(R.id.pbVodInfoLoading);
        titleView = rootView.findViewById(R.id.tvTitle);
        descriptionView = rootView.findViewById(R.id.tvDescription);
        descriptionScroll = rootView.findViewById(R.id.svDescription);
        genreView = rootView.findViewById(R.id.tvGenre);
        backButton = rootView.findViewById(R.id.bBack);
        extraImageView = rootView.findViewById(R.id.extraImage);
        backgroundImageView = rootView.findViewById(R.id.backgroundImage);
        yearView = rootView.findViewById(R.id.tvYear);
        parentalRatingView = rootView.findViewById(R.id.tvParentalRating);
        parentalRatingIcon = rootView.findViewById(R.id.ivParentalRating);
        starsLabelView = rootView.findViewById(R.id.tvStarsLabel);
        starsView = rootView.findViewById(R.id.tvStars);
        directorLabelView = rootView.findViewById(R.id.tvDirectorLabel);
        directorView = rootView.findViewById(R.id.tvDirector);
        episodesLabelView = rootView.findViewById(R.id.tvEpisodesLabel);
        elementsList = rootView.findViewById(R.id.rvElements);
        seasonSpinner = rootView.findViewById(R.id.seasonSpinner);
        ratingBar = rootView.findViewById(R.id.ratingBar);
        // A maximum of 50 is the scale for the progress set in bindSeries; for example, a rating
        // of 35 fills 70% of the bar.
        ratingBar.setMax(50);

        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false);
        elementsList.setLayoutManager(layoutManager);

        if (!isTouchscreenDevice) {
            backButton.setVisibility(View.GONE);
        }

        seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Filters the adapter by the season number as a string. The position indexes
                // seasonNumbers, which bindSeries builds in the same order as the spinner labels.
                adapter.getFilter().filter(seasonNumbers.get(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        
        // The spinner and parental views stay hidden until bindSeries knows the seasons and the
        // rating.
        seasonSpinner.setVisibility(View.GONE);
        parentalRatingIcon.setVisibility(View.GONE);
        parentalRatingView.setVisibility(View.GONE);

        backButton.setOnClickListener(new DelegatingClickListener(this, 0));

        // Registers for series-info refresh events with this fragment as owner; EventDispatcher
        // receives the refreshed data.
        NotificationCenter.addTypedListener(NotificationType.VodSeriesInfoRefreshed, VodSeriesInfoRefreshedData.class, this, new EventDispatcher(this, 0), false);

        // The adapter must exist before bindSeries runs, because bindSeries writes episodes into
        // the adapter's allEpisodes list and reads that list back to choose focus.
        adapter = new SeriesEpisodesAdapter(actionHandler, series);
        elementsList.setAdapter(adapter);
        // Credits, the episodes label and the rating start hidden or empty, so a screen without
        // series data shows no values.
        starsLabelView.setVisibility(View.INVISIBLE);
        starsView.setVisibility(View.INVISIBLE);
        directorLabelView.setVisibility(View.INVISIBLE);
        directorView.setVisibility(View.INVISIBLE);
        episodesLabelView.setVisibility(View.INVISIBLE);
        ratingBar.setProgress(0);

        if (series != null) {
            bindSeries(series);
        }

        if (isTouchscreenDevice) {
            int navBarHeight = 0;
            Context ctx = getContext();
            if (ctx != null) {
                Resources resources = ctx.getResources();
                // getIdentifier returns 0 when the system has no such dimension, and the bottom
                // padding then stays 0.
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    navBarHeight = resources.getDimensionPixelSize(resourceId);
                }
            }

            // The top padding is a fixed 80 pixels; the bottom padding keeps content above the
            // system navigation bar.
            rootView.setPadding(0, 80, 0, navBarHeight);
        }

        if (!isTouchscreenDevice) {
            ScrollView sv = descriptionScroll;
            TextView tv = descriptionView;
            // On non-touch devices the description text is watched for layout changes together
            // with its scroll view.
            tv.addOnLayoutChangeListener(new LayoutChangeListener(this, tv, sv));
        }

        return rootView;
    }

    /**
     * This method touches views directly, so callers run it on the UI thread. It relies on adapter
     * being set, which onCreateView ensures before calling it.
     */
    public void bindSeries(VodItem series) {
        this.series = series;

        // When isWatched is true, no request is made and the loading bar is hidden. Otherwise the
        // bar stays visible while getVodSeriesInfo is queued.
        if (series.isWatched) {
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
        } else {
            if (loadingBar != null) {
                loadingBar.setVisibility(View.VISIBLE);
            }
            TaskExecutor.submit(new Task(2, "getEpgStream") {
                @Override
                public void run() {
                    // The task can run after the fragment is detached, so a null activity simply
                    // drops the request.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        int seriesId = series.id;
                        DataStore dataStore = DataStore.getInstance();
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("seriesId", "" + seriesId);
                        // The request goes through the priority CAS queue with a VodSeriesCallback
                        // bound to DataStore, and the series id travels as a string parameter.
                        PriorityCasQueue.enqueueFull(new VodSeriesCallback(dataStore, activity), activity, ApiMethod.getVodSeriesInfo, params, null, -1, 30000, null, 2);
                    }
                }
            });
        }
        titleView.setText(series.getName());

        // display an extra image
        if (extraImageView != null && series.getExtraUrl() != null && !series.getExtraUrl().equals("")) {
            Utils.loadImageIntoImageView(0, -1, -1, getActivity(), extraImageView, 1, series.getExtraUrl(), null);
            // A non-empty extra image replaces the poster. Otherwise the poster loads with
            // no_poster as its placeholder and the extra image is hidden.
            posterView.setVisibility(View.INVISIBLE);
            extraImageView.setVisibility(View.VISIBLE);
        } else {
            // e.g. no image provided. display a default image instead
            if (posterView != null) {
                Utils.loadImageIntoImageView(R.drawable.no_poster, -1, -1, getActivity(), posterView, 1, series.getPosterInfoUrl(), null);
                posterView.setVisibility(View.VISIBLE);
                if (extraImageView != null) {
                    extraImageView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // display a background image
        if (backgroundImageView != null) {
            Utils.loadImageIntoImageView(0, -1, -1, getActivity(), backgroundImageView, 1, series.getBackgroundUrl(), null);
        }

        // Episodes are concatenated season by season, in the order of series.seasons.
        episodes.clear();
        Iterator<VodItem> seasonsIterator = series.seasons.iterator();
        while (seasonsIterator.hasNext()) {
            VodItem season = seasonsIterator.next();
            episodes.addAll(season.episodes);
        }
        episodesLabelView.setVisibility(View.VISIBLE);

        if (adapter != null) {
            ArrayList<VodItem> elementsItems = adapter.allEpisodes;
            if (episodes == null) {
                elementsItems.clear();
                adapter.notifyDataSetChanged();
            } else {
                // The diff is computed before the adapter's list is cleared because it compares
                // the old contents with the new; clearing first would report every row as an
                // insertion.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<>(elementsItems, episodes));
                elementsItems.clear();
                elementsItems.addAll(episodes);
                // The list contents are swapped first, and dispatching the diff afterwards updates
                // only the rows that changed.
                diffResult.dispatchUpdatesTo(adapter);
            }

            List<String> seasons = new ArrayList<>();
            seasonNumbers = new ArrayList<>();

            for (VodItem element : episodes) {
                // Each season number is kept once, in first-seen order. For example, episodes from
                // seasons 1, 1, 2, 1 give [1, 2], which become labels made of the resource text
                // plus the number.
                if (!seasonNumbers.contains(element.seasonNumber)) {
                    seasonNumbers.add(element.seasonNumber);
                }
            }

            for (int season : seasonNumbers) {
                seasons.add(getResources().getString(R.string.vodDetailsFragment_textView_season) + " " + season);
            }

            // Spinner adapter
            ArrayAdapter<String> adapterSeason = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, seasons.toArray(new String[0]));
            adapterSeason.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            seasonSpinner.setAdapter(adapterSeason);
            // With no episodes there are no seasons, so the spinner is hidden.
            if (seasonNumbers.isEmpty()) {
                seasonSpinner.setVisibility(View.GONE);
            } else {
                seasonSpinner.setVisibility(View.VISIBLE);
            }
        }

        // description
        descriptionView.setText(series.description);

        int year = series.getRating();
        // Only positive values are shown; 0 or below clears the field.
        String yearText = year > 0 ? StringUtils.concat("", year) : "";
        yearView.setText(yearText);

        // e.g. comedy, arts, family
        if (genreView != null) {
            String genre = series.getGenreNames();
            if (genre != null && !genre.equals("")) {
                genreView.setText(genre);
                genreView.setVisibility(View.VISIBLE);
            } else {
                genreView.setVisibility(View.GONE);
            }
        }

        // Norm 2 shows an icon when setParentalRatingIcon reports that it set one. Any other norm
        // shows text such as "+12" for a rating of 12 and hides the text for 0 or below.
        if (ClientConfigSettings.getInstance().parentalRatingNorm == 2) {
            int parentalRatingDb = series.parentalRating;
            boolean isValueSet = Utils.setParentalRatingIcon(parentalRatingIcon, parentalRatingDb);
            if (isValueSet) {
                parentalRatingIcon.setVisibility(View.VISIBLE);
            } else {
                parentalRatingIcon.setVisibility(View.GONE);
            }
        } else {
            int parentalRating = series.parentalRating;
            if (parentalRating > 0) {
                String parentalRatingText = "+" + parentalRating;
                parentalRatingView.setText(parentalRatingText);
                parentalRatingView.setVisibility(View.VISIBLE);
            } else {
                parentalRatingView.setVisibility(View.GONE);
            }
        }

        if (starsView != null) {
            String starsText = series.getActorNames();
            if (starsText != null && !starsText.equals("")) {
                starsView.setText(starsText);
                starsLabelView.setVisibility(View.VISIBLE);
                starsView.setVisibility(View.VISIBLE);
            } else {
                starsLabelView.setVisibility(View.GONE);
                starsView.setVisibility(View.GONE);
            }
        }

        if (directorView != null) {
            String directorText = series.getDirectorNames();
            if (directorText != null && !directorText.equals("")) {
                directorView.setText(directorText);
                directorLabelView.setVisibility(View.VISIBLE);
                directorView.setVisibility(View.VISIBLE);
            } else {
                directorLabelView.setVisibility(View.GONE);
                directorView.setVisibility(View.GONE);
            }
        }

        // rating
        ratingBar.setProgress(Math.max(series.rating, DEFAULT_VALUE));

        // Pick the episode to focus, scanning backwards from the last one
        final ArrayList<VodItem> elementsItems = adapter.allEpisodes;
        int positionToSelect = -1;
        // The scan runs from the last episode down to index 1. An episode with a positive progress
        // position is chosen. An episode at position -10 chooses the one after it, unless it is
        // the last episode, which falls back to the first row. For example, five episodes with -10
        // at index 2 and 0 after it select index 3.
        for (int i = elementsItems.size() - 1; i > 0; --i) {
            VodItem ti = elementsItems.get(i);
            long position = ti.getProgressPosition();
            if (position > 0) {
                positionToSelect = i;
                break;
            }
            if (position == -10) {
                if (i == elementsItems.size() - 1) {
                    positionToSelect = -1;
                    break;
                }
                positionToSelect = i + 1;
                break;
            }
        }

        // When nothing matches, focus goes to the first row.
        if (positionToSelect != -1) {
            TryFocusRunnable.focusPosition(positionToSelect, elementsList);
        } else {
            TryFocusRunnable.focusPosition(0, elementsList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public interface Listener {
    }

    /**
     * A VodItem argument is posted to the view as a SelectEpisodeTask so that it runs on the UI
     * thread; without a view, the series is only stored. An Integer is treated as a series id and
     * looked up first, and unknown ids are ignored. Other argument types, and null or empty
     * arrays, do nothing.
     */
    @Override
    public void invoke(Object... args) {
        if (args == null) {
            return;
        }
        if (args.length == 0) {
            return;
        }
        if (args[0] instanceof VodItem) {
            if (getView() != null) {
                getView().post(new SelectEpisodeTask(this, args));
            } else {
                series = (VodItem) args[0];
            }
        } else if (args[0] instanceof Integer) {
            Integer seriesId = (Integer) args[0];
            VodItem newSeries = DataStore.getInstance().getVod(seriesId);
            if (newSeries == null) {
                return;
            }
            if (getView() != null) {
                getView().post(new SelectEpisodeTask(this, new Object[]{newSeries}));
            } else {
                series = newSeries;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Cancelling does nothing. On confirmation, the request carries the item id, the price
     * matching the choice (buy or rent price) and the buy flag as "true" or "false", and the
     * progress text names the item.
     */
    @Override
    public void onResult(boolean okRequested, final VodItem vodItem, final boolean buyRequested) {
        if (okRequested) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("vodId", "" + vodItem.id);
            params.put("expectedPrice", "" + (buyRequested ? vodItem.buyPrice : vodItem.rentPrice));
            params.put("buy", "" + buyRequested);
            String progressMessage = buyRequested ? String.format(getString(R.string.CableViewAction_textView_buyingVideo), vodItem.getName()) : String.format(getString(R.string.CableViewAction_textView_rentingVideo), vodItem.getName());
            // The same flag goes to BuyVideoCallback, so its error toast matches the request type.
            PriorityCasQueue.enqueue(new BuyVideoCallback(this, getActivity(), vodItem, buyRequested), getActivity(), ApiMethod.buyVideo, params, progressMessage, -1, 30000);
        }
    }
}
