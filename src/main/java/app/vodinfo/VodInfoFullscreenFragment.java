/*
 * Fullscreen detail screen for one video. onCreateView inflates a layout that fits the device,
 * resolves the item from the videoId argument and binds the views; showVod then fills in the art,
 * text, prices, credits, duration and a row of similar videos. Playing, buying and renting go out
 * as NotificationCenter posts, or through a BuyRentDialog whose answer comes back in onResult,
 * which queues a buy request. The fields vod and currentVideoId are shared state: arguments,
 * onNotification and showVod write them, and onPlayClicked compares them. Updates in
 * onNotification are posted to the root view so that showVod runs with the layout in place; before
 * a view exists, only vod is stored for onCreateView to show.
 */
package app.vodinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.dialog.BuyRentDialog;

import app.focus.BaseFragment;
import app.data.ApiMethod;
import app.data.CategoryName;
import app.data.Config;
import app.data.CurrencySettings;
import app.data.DataStore;
import app.data.VodItem;
import app.dispatch.MultiActionCallback;
import app.drm.cas.PriorityCasQueue;
import app.drm.cas.Utils;
import app.event.PlayVideoData;
import app.event.VodInfoRefreshedData;
import app.settings.ClientConfigSettings;
import app.ui.StringUtils;
import app.config.BuildInfo;
import app.task.Task;
import app.task.TaskExecutor;
import welvidor.TaskDispatchCallback;
import notification.NotificationCenter;
import notification.NotificationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class VodInfoFullscreenFragment
  extends BaseFragment
  implements BuyRentDialog.BuyRentCallback
{
  public static final int defaultCode = 0;
  public Button buyButton;
  public ImageButton backButton;
  public TextView descriptionView;
  public ScrollView descriptionScroll;
  public TextView directorLabelView;
  public TextView directorView;
  public TextView durationView;
  public ImageView extraImageView;
  public ImageView backgroundImageView;
  public TextView genreView;
  /**
   * Read from the isTablet boolean resource in onCreateView. Together with the touchscreen check
   * it picks the layout, and touch phones get inline "Stars:" and "Director: " labels.
   */
  public boolean isTablet = false;
  // Consumes D-pad navigation keys; "down" moves focus into the similar videos row
  public final View.OnKeyListener keyListener = new View.OnKeyListener()
  {
    // Only unmodified key-down events are handled (action 0 is ACTION_DOWN); anything else returns
    // false so the view still gets it. Key codes 19, 21 and 22 are D-pad up, left and right: they
    // are consumed with no action, which stops the default focus search for those directions. Code
    // 20, D-pad down, is consumed and calls moveBy(-1) on the similar-videos adapter, but only
    // once the adapter exists and reports both loaded and visible. Every other key returns false.
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
      event.toString();
      int level = BuildInfo.versionCode;
      if (!event.hasNoModifiers()) {
        return false;
      }
      if (event.getAction() != 0) {
        return false;
      }
      switch (event.getKeyCode())
      {
      case 19: 
      case 21: 
      case 22: 
        break;
      case 20: 
      {
        VodListener adapter = VodInfoFullscreenFragment.this.similarVodsAdapter;
        if (adapter != null && adapter.isLoaded && adapter.isVisible) {
          adapter.moveBy(-1L);
        }
        break;
      }
      default: 
        return false;
      }
      return true;
    }
  };
  public ProgressBar loadingBar;
  public ImageView parentalRatingImage;
  public TextView parentalRatingView;
  public ImageButton playButton;
  public ImageView posterView;
  public Button rentButton;
  public RatingBar ratingBar;
  /**
   * -1 means no open video. It is set from the currentVideoId argument and from a Long second
   * argument in onNotification, and onPlayClicked compares it with vod.id.
   */
  public long currentVideoId = -1L;
  public ScrollView similarVodsScroll;
  /**
   * Null until showVod finds at least one matching category; the key listener checks for null
   * before using it.
   */
  public VodListener similarVodsAdapter = null;
  public TextView starsView;
  public TextView starsLabelView;
  public TextView titleView;
  /**
   * The item on screen. onCreateView sets it from the arguments, and showVod and onNotification
   * also write it. The dialog listeners read it when they build PlayVideoData.
   */
  public VodItem vod;
  public TextView yearView;
  
  /**
   * Returns getActivity(), which is null while the fragment is not attached.
   */
  public final Activity getHostActivity()
  {
    return getActivity();
  }
  
  // the video shown here is gone from the catalogue: close the screen
  public final void onVodNotFound()
  {
    NotificationCenter.post(NotificationType.CloseFullscreenFragments, this, null);
  }
  
  /**
   * Takes one of three paths, and vod must be non-null; every caller checks this first. If the
   * open video is this item, the method closes this screen and maximizes the player. If saved
   * progress is above zero, a dialog offers two choices, and each choice posts the toggle and
   * PlayVideo itself. Otherwise it toggles the screen and plays with the flags true, false.
   */
  public final void onPlayClicked()
  {
    if (this.currentVideoId == this.vod.id)
    {
      Log.d("VodInfoFullscreenFrag", "video already opened");
      NotificationCenter.post(NotificationType.ToggleVodInfoFullscreenFragment, this, null);
      NotificationCenter.post(NotificationType.MaximizeVideo, this, null);
      return;
    }
    if (this.vod.getProgressPosition() > 0L)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.WrapContentDialog);
      builder.setMessage(R.string.vodInfoFullscreenFragment_videoAlreadyStarted);
      builder.setPositiveButton(R.string.vodInfoFullscreenFragment_continueWatching, new ContinueWatchingListener(this));
      builder.setNegativeButton(R.string.vodInfoFullscreenFragment_startFromTheBeginning, new StartFromBeginningListener(this));
      AlertDialog dialog = builder.create();
      // The show listener moves focus to the positive (continue) button, so a D-pad user can
      // confirm at once.
      dialog.setOnShowListener(new FocusPositiveButtonListener(dialog));
      dialog.show();
    }
    else
    {
      NotificationCenter.post(NotificationType.ToggleVodInfoFullscreenFragment, this, null);
      NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(this.vod, true, false));
    }
  }
  
  /**
   * Binds every detail view to item, so it must run on the UI thread; onNotification posts it to
   * the root view. A null item is ignored and the screen stays as it was. Views checked for null
   * below may be absent from the inflated layout; the others are used without a check.
   */
  public final void showVod(final VodItem item)
  {
    if (item == null) {
      return;
    }
    // Stored first, because the button handlers and dialog listeners read vod, not this argument.
    this.vod = item;
    item.getName();
    int level = BuildInfo.versionCode;
    // A pinned item skips the details request and hides the spinner (GONE is 8). Otherwise the
    // spinner is shown (VISIBLE is 0), and a background task asks DataStore to load details for
    // item.id, calling getActivity() when the task executes.
    if (item.isPinned)
    {
      if (this.loadingBar != null) {
        this.loadingBar.setVisibility(8);
      }
    }
    else
    {
      if (this.loadingBar != null) {
        this.loadingBar.setVisibility(0);
      }
      TaskExecutor.submit(new Task(2, "getEpgStream")
      {
        @Override
        public final void execute()
        {
          DataStore.getInstance().loadVodDetails(VodInfoFullscreenFragment.this.getActivity(), item.id);
        }
      });
    }
    // A non-empty extra image takes the poster's place, and the poster becomes INVISIBLE (4), so
    // it keeps its layout space. With no extra URL, the poster loads with the no_poster drawable
    // in the first argument, where the other calls pass 0, and the extra image is hidden.
    if ((this.extraImageView != null) && (item.getExtraUrl() != null) && (!item.getExtraUrl().equals("")))
    {
      Utils.loadImageIntoImageView(0, -1, -1, getActivity(), this.extraImageView, 1, item.getExtraUrl(), null);
      this.posterView.setVisibility(4);
      this.extraImageView.setVisibility(0);
    }
    else if (this.posterView != null)
    {
      Utils.loadImageIntoImageView(R.drawable.no_poster, -1, -1, getActivity(), this.posterView, 1, item.getPosterInfoUrl(), null);
      this.posterView.setVisibility(0);
      if (this.extraImageView != null) {
        this.extraImageView.setVisibility(4);
      }
    }
    if (this.backgroundImageView != null) {
      Utils.loadImageIntoImageView(0, -1, -1, getActivity(), this.backgroundImageView, 1, item.getBackgroundUrl(), null);
    }
    this.titleView.setText(item.getName());
    this.descriptionView.setText(item.description);
    // An active rental means the item can be played: buy and rent become GONE, and the play
    // button, if present, is shown and focused. Otherwise play is hidden and each purchase button
    // shows only when its buyable or rentable flag is set.
    if (item.isRentalActive())
    {
      this.buyButton.setVisibility(8);
      this.rentButton.setVisibility(8);
      if (this.playButton != null)
      {
        this.playButton.setVisibility(0);
        this.playButton.requestFocus();
      }
    }
    else
    {
      if (this.playButton != null) {
        this.playButton.setVisibility(8);
      }
      this.buyButton.setVisibility(item.buyable ? 0 : 8);
      this.rentButton.setVisibility(item.rentable ? 0 : 8);
      String buyFormat = getString(R.string.vodDetailsFragment_button_buyWithPrice);
      int buyPrice = item.buyPrice;
      Config buyConfig;
      CurrencySettings buyCurrency;
      String buyPriceText;
      // A price of -1, a missing client config or missing currency settings all give an empty
      // price text, and the label format is then filled with a blank amount. Otherwise
      // formatAmount renders the price.
      if ((buyPrice != -1) && ((buyConfig = DataStore.getInstance().getClientConfig()) != null) && ((buyCurrency = buyConfig.currencySettings) != null)) {
        buyPriceText = buyCurrency.formatAmount(buyPrice);
      } else {
        buyPriceText = "";
      }
      // Fills the localized buy label's format with the price text.
      this.buyButton.setText(String.format(buyFormat, new Object[] { buyPriceText }));
      String rentFormat = getString(R.string.vodDetailsFragment_button_rentWithPrice);
      int rentPrice = item.rentPrice;
      Config rentConfig;
      CurrencySettings rentCurrency;
      String rentPriceText;
      if ((rentPrice != -1) && ((rentConfig = DataStore.getInstance().getClientConfig()) != null) && ((rentCurrency = rentConfig.currencySettings) != null)) {
        rentPriceText = rentCurrency.formatAmount(rentPrice);
      } else {
        rentPriceText = "";
      }
      this.rentButton.setText(String.format(rentFormat, new Object[] { rentPriceText }));
      // Focus goes to buy first, then to rent; if neither is visible, no focus is requested here.
      if (this.buyButton.getVisibility() == 0) {
        this.buyButton.requestFocus();
      } else if (this.rentButton.getVisibility() == 0) {
        this.rentButton.requestFocus();
      }
    }
    // Row title: the "recommended" string, a space, then the item name.
    String recommendedTitle = getString(R.string.vodInfoFullscreenFragment_recommended) + " " + item.getName();
    ArrayList<Integer> categoryIds = item.categoryIds;
    Log.d("Video", "Called getSimilarCategories this.categories: " + categoryIds);
    // Keep only the categories that are known to the data store
    ArrayList<Integer> similarCategories = new ArrayList<>();
    // Each category id is checked against the catch-up channel list from DataStore with a linear
    // scan on CategoryName.id. Order is kept, and an id that appears twice in categoryIds is kept
    // twice. For example, ids [3, 7] with channels 7 and 9 give [7].
    for (Integer categoryId : categoryIds)
    {
      int id = categoryId;
      boolean found = false;
      Iterator iterator = DataStore.getInstance().getCatchupChannels().iterator();
      while (iterator.hasNext())
      {
        if (((CategoryName)iterator.next()).id == id)
        {
          found = true;
          break;
        }
      }
      if (found) {
        similarCategories.add(Integer.valueOf(id));
      }
    }
    Log.d("Video", "Called getSimilarCategories ret: " + similarCategories);
    // Unboxes the list into the int[] that the adapter takes.
    int size = similarCategories.size();
    int[] similarIds = new int[size];
    for (int index = 0; index < size; index++) {
      similarIds[index] = similarCategories.get(index);
    }
    // A new adapter is built and started only when some category matched; if none matched,
    // similarVodsAdapter keeps whatever it held before.
    if (size > 0)
    {
      this.similarVodsAdapter = new VodListener(this, this.similarVodsScroll, recommendedTitle, similarIds, item.id);
      this.similarVodsAdapter.start(true);
    }
    // Shown only when getRating() returns a positive value; zero or below hides the view.
    if (this.yearView != null)
    {
      int year = item.getRating();
      if (year > 0)
      {
        this.yearView.setText(StringUtils.concat("", year));
        this.yearView.setVisibility(0);
      }
      else
      {
        this.yearView.setVisibility(8);
      }
    }
    if (this.genreView != null)
    {
      String genres = item.getGenreNames();
      // Null or empty genre text hides the view.
      if ((genres != null) && (!genres.equals("")))
      {
        this.genreView.setText(genres);
        this.genreView.setVisibility(0);
      }
      else
      {
        this.genreView.setVisibility(8);
      }
    }
    // The parentalRatingNorm setting picks the form. At 2 it is an icon, hidden when
    // setParentalRatingIcon returns false. Otherwise it is text such as "+16" for rating 16,
    // hidden when the rating is 0 or below.
    if (ClientConfigSettings.getInstance().parentalRatingNorm == 2)
    {
      int parentalRating = item.parentalRating;
      if (Utils.setParentalRatingIcon(this.parentalRatingImage, parentalRating)) {
        this.parentalRatingImage.setVisibility(0);
      } else {
        this.parentalRatingImage.setVisibility(8);
      }
    }
    else
    {
      int parentalRating = item.parentalRating;
      if (parentalRating > 0)
      {
        this.parentalRatingView.setText(StringUtils.concat("+", parentalRating));
        this.parentalRatingView.setVisibility(0);
      }
      else
      {
        this.parentalRatingView.setVisibility(8);
      }
    }
    if (this.starsView != null)
    {
      String stars = item.getActorNames();
      // Null or empty actor text hides both the label and the value. On tablets and on non-touch
      // devices, the separate label view is shown instead of a prefix.
      if ((stars != null) && (!stars.equals("")))
      {
        if (MainApplication.isTouchscreenNonTv(this.starsView.getContext()))
        {
          // Phones show the label inline with the value
          if (!this.isTablet) {
            stars = getString(R.string.vodDetailsFragment_textView_stars) + ": " + stars;
          } else {
            this.starsLabelView.setVisibility(0);
          }
        }
        else
        {
          this.starsLabelView.setVisibility(0);
        }
        this.starsView.setText(stars);
        this.starsView.setVisibility(0);
      }
      else
      {
        this.starsLabelView.setVisibility(8);
        this.starsView.setVisibility(8);
      }
    }
    if (this.directorView != null)
    {
      String directors = item.getDirectorNames();
      // The director label and value are shown or hidden together.
      if ((directors != null) && (!directors.equals("")))
      {
        this.directorLabelView.setVisibility(0);
        this.directorView.setText(directors);
        this.directorView.setVisibility(0);
      }
      else
      {
        this.directorLabelView.setVisibility(8);
        this.directorView.setVisibility(8);
      }
    }
    Math.max(item.rating, 0);
    int ratingLevel = BuildInfo.versionCode;
    // Negative ratings are clamped to 0. onCreateView set the bar's maximum to 50, so a rating of
    // 35 fills 35 of 50 steps.
    this.ratingBar.setProgress(Math.max(item.rating, 0));
    TextView durationText = this.durationView;
    if (durationText != null)
    {
      Context context = durationText.getContext();
      int duration = item.duration;
      // Duration is treated as seconds. For 5430, hours is 1 and minutes is (5430 % 3600) / 60 =
      // 30, which selects the hour form; 90 gives 0 hours and 1 minute.
      int hours = duration / 3600;
      int minutes = duration % 3600 / 60;
      // The duration text is built from the hours and minutes with their unit strings
      String text;
      if (hours > 0) {
        text = hours + " " + context.getResources().getString(R.string.video_hour_short) + " " + minutes + " " + context.getResources().getString(R.string.video_minutes);
      } else if (minutes > 1) {
        text = minutes + " " + context.getResources().getString(R.string.video_minutes);
      } else {
        text = minutes + " " + context.getString(R.string.Video_minute);
      }
      durationText.setText(text);
    }
  }
  
  /**
   * Picks the layout, resolves the item, binds views and listeners, registers for refresh
   * notifications and shows the item. It returns null, with nothing registered, when the id names
   * no known item and an activity exists to pop the back stack.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    int level = BuildInfo.versionCode;
    boolean touchscreen = MainApplication.isTouchscreenNonTv(inflater.getContext());
    this.isTablet = getResources().getBoolean(R.bool.isTablet);
    View view;
    // Touch phones get the mobile layout, leanback devices get the TV layout, and touch tablets
    // and other non-touch devices share the standard layout.
    if (touchscreen)
    {
      if (this.isTablet) {
        view = inflater.inflate(R.layout.vod_info_fullscreen_fragment, container, false);
      } else {
        view = inflater.inflate(R.layout.vod_info_fullscreen_fragment_mobile, container, false);
      }
    }
    else if (MainApplication.isLeanbackDevice(inflater.getContext()))
    {
      view = inflater.inflate(R.layout.vod_info_fullscreen_fragment_android_tv, container, false);
    }
    else
    {
      view = inflater.inflate(R.layout.vod_info_fullscreen_fragment, container, false);
    }
    // Arguments are optional; without them, vod and currentVideoId keep their current values.
    Bundle arguments = getArguments();
    if (arguments != null)
    {
      arguments.toString();
      // videoId is read as an int and currentVideoId as a long; both default to -1 when absent.
      int videoId = arguments.getInt("videoId", -1);
      this.currentVideoId = arguments.getLong("currentVideoId", -1L);
      this.vod = DataStore.getInstance().getVod(videoId);
      if (this.vod != null) {
        this.vod.toString();
      }
      // An unknown id pops this fragment off the back stack and returns no view. Without an
      // activity, the method goes on with vod null, and showVod is skipped below.
      if (this.vod == null)
      {
        Activity activity = getActivity();
        if (activity != null)
        {
          activity.getFragmentManager().popBackStack();
          return null;
        }
      }
    }
    // An id missing from the inflated layout leaves its field null. The views used below without
    // checks (back, buy and rent buttons, rating bar, scroll views, parental views, labels) must
    // exist in every layout.
    this.posterView = ((ImageView)view.findViewById(R.id.poster));
    this.playButton = ((ImageButton)view.findViewById(R.id.ibView));
    this.loadingBar = ((ProgressBar)view.findViewById(R.id.pbVodInfoLoading));
    this.buyButton = ((Button)view.findViewById(R.id.bBuy));
    this.rentButton = ((Button)view.findViewById(R.id.bRent));
    this.titleView = ((TextView)view.findViewById(R.id.tvTitle));
    this.descriptionView = ((TextView)view.findViewById(R.id.tvDescription));
    this.descriptionScroll = ((ScrollView)view.findViewById(R.id.svDescription));
    this.genreView = ((TextView)view.findViewById(R.id.tvGenre));
    this.backButton = ((ImageButton)view.findViewById(R.id.bBack));
    this.extraImageView = ((ImageView)view.findViewById(R.id.extraImage));
    this.backgroundImageView = ((ImageView)view.findViewById(R.id.backgroundImage));
    this.yearView = ((TextView)view.findViewById(R.id.tvYear));
    this.parentalRatingView = ((TextView)view.findViewById(R.id.tvParentalRating));
    this.parentalRatingImage = ((ImageView)view.findViewById(R.id.ivParentalRating));
    this.durationView = ((TextView)view.findViewById(R.id.tvDuration));
    this.starsLabelView = ((TextView)view.findViewById(R.id.tvStarsLabel));
    this.starsView = ((TextView)view.findViewById(R.id.tvStars));
    this.directorLabelView = ((TextView)view.findViewById(R.id.tvDirectorLabel));
    this.directorView = ((TextView)view.findViewById(R.id.tvDirector));
    this.ratingBar = ((RatingBar)view.findViewById(R.id.ratingBar));
    // Sets the scale against which showVod's clamped rating is measured.
    this.ratingBar.setMax(50);
    this.similarVodsScroll = ((ScrollView)view.findViewById(R.id.similarVodsScrollView));
    LinearLayout actionList = (LinearLayout)this.similarVodsScroll.findViewById(R.id.actionListLinearLayout);
    // Touch phones append ": " to the director label so it reads inline; non-touch devices hide
    // the back button.
    if (touchscreen)
    {
      if (!this.isTablet) {
        this.directorLabelView.setText(this.directorLabelView.getText() + ": ");
      }
    }
    else
    {
      this.backButton.setVisibility(8);
    }
    // Both parental-rating views start GONE; showVod reveals the one that the setting selects.
    this.parentalRatingImage.setVisibility(8);
    this.parentalRatingView.setVisibility(8);
    if (!touchscreen)
    {
      final ScrollView scroll = this.descriptionScroll;
      final TextView description = this.descriptionView;
      // Scrolls the description endlessly when it is taller than its container
      description.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
      {
        @Override
        public final void onLayoutChange(View changed, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
        {
          // Returns early when the bounds are unchanged, so repeated layout passes do not restart
          // the animation.
          if ((left == oldLeft) && (top == oldTop) && (right == oldRight) && (bottom == oldBottom)) {
            return;
          }
          int textHeight = description.getHeight();
          int scrollHeight = scroll.getHeight();
          if (scrollHeight < textHeight)
          {
            // Moves the text up by its own height at 70 ms per pixel. It restarts (mode 1,
            // RESTART) endlessly (count -1, INFINITE) after a 5000 ms start delay, so 400 px of
            // text gives a 28000 ms cycle. If the text fits, any running animation is cleared.
            Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -textHeight);
            animation.setDuration(textHeight * 70);
            animation.setRepeatMode(1);
            animation.setRepeatCount(-1);
            animation.setStartOffset(5000L);
            animation.setInterpolator(new LinearInterpolator());
            VodInfoFullscreenFragment.this.descriptionView.startAnimation(animation);
          }
          else
          {
            VodInfoFullscreenFragment.this.descriptionView.clearAnimation();
          }
        }
      });
    }
    // Back posts CloseFullscreenFragments, the same message that onVodNotFound sends.
    this.backButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View clicked)
      {
        int code = defaultCode;
        NotificationCenter.post(NotificationType.CloseFullscreenFragments, VodInfoFullscreenFragment.this, null);
      }
    });
    if (this.playButton != null)
    {
      // Play acts only while the rental is active; otherwise a tap does nothing.
      this.playButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View clicked)
        {
          VodItem current = VodInfoFullscreenFragment.this.vod;
          if ((current != null) && (current.isRentalActive())) {
            VodInfoFullscreenFragment.this.onPlayClicked();
          }
        }
      });
      this.playButton.setOnKeyListener(this.keyListener);
    }
    // Buy and rent fall through to onPlayClicked when the rental is already active. Otherwise they
    // open BuyRentDialog with buy set to true here and false for rent, and the answer arrives in
    // onResult.
    this.buyButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View clicked)
      {
        VodItem current = VodInfoFullscreenFragment.this.vod;
        if (current != null)
        {
          if (current.isRentalActive()) {
            VodInfoFullscreenFragment.this.onPlayClicked();
          } else {
            BuyRentDialog.newInstance(VodInfoFullscreenFragment.this, VodInfoFullscreenFragment.this.vod, true).show(VodInfoFullscreenFragment.this.getParentFragmentManager(), "buy_rent_dialog");
          }
        }
      }
    });
    this.buyButton.setOnKeyListener(this.keyListener);
    this.rentButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View clicked)
      {
        VodItem current = VodInfoFullscreenFragment.this.vod;
        if (current != null)
        {
          if (current.isRentalActive()) {
            VodInfoFullscreenFragment.this.onPlayClicked();
          } else {
            BuyRentDialog.newInstance(VodInfoFullscreenFragment.this, VodInfoFullscreenFragment.this.vod, false).show(VodInfoFullscreenFragment.this.getParentFragmentManager(), "buy_rent_dialog");
          }
        }
      }
    });
    this.rentButton.setOnKeyListener(this.keyListener);
    // Subscribes with this fragment as owner to content and info refresh messages; the
    // VodInfoRefreshed listener is typed to VodInfoRefreshedData.
    NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, new TaskDispatchCallback(this, 3), false);
    NotificationCenter.addTypedListener(NotificationType.VodInfoRefreshed, VodInfoRefreshedData.class, this, new MultiActionCallback(this, 1), false);
    // Called only after every view field is bound, because showVod reads them.
    if (this.vod != null) {
      showVod(this.vod);
    }
    // On touch devices, the root gets 80 px of top padding and bottom padding equal to the system
    // navigation_bar_height. The bottom padding is 0 when there is no context or the dimension
    // resource is missing.
    if (touchscreen)
    {
      Context context = getContext();
      int navigationBarHeight;
      if (context != null)
      {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
          navigationBarHeight = resources.getDimensionPixelSize(identifier);
        } else {
          navigationBarHeight = 0;
        }
      }
      else
      {
        navigationBarHeight = 0;
      }
      view.setPadding(0, 80, 0, navigationBarHeight);
    }
    return view;
  }
  
  /**
   * BuyRentDialog calls this back; a declined dialog does nothing. A confirmed one sends vodId,
   * expectedPrice and buy as strings, with expectedPrice taken from buyPrice or rentPrice
   * according to the buy flag. For example, renting item 12 at rentPrice 499 sends "12", "499",
   * "false". The request goes through PriorityCasQueue as ApiMethod.buyVideo with a buying or
   * renting message naming the item, and BuyVideoCallback receives the outcome.
   */
  @Override
  public final void onResult(boolean confirmed, VodItem item, boolean buy)
  {
    if (confirmed)
    {
      HashMap params = new HashMap();
      params.put("vodId", "" + item.id);
      params.put("expectedPrice", new StringBuilder("").append(buy ? item.buyPrice : item.rentPrice).toString());
      params.put("buy", "" + buy);
      String message;
      if (buy) {
        message = String.format(getString(R.string.CableViewAction_textView_buyingVideo), new Object[] { item.getName() });
      } else {
        message = String.format(getString(R.string.CableViewAction_textView_rentingVideo), new Object[] { item.getName() });
      }
      PriorityCasQueue.enqueue(new BuyVideoCallback(this, getActivity(), item, buy), getActivity(), ApiMethod.buyVideo, params, message, -1, 30000);
    }
  }
  
  /**
   * Null or empty args are ignored. A Long in args[1] becomes currentVideoId, and args[0] may be a
   * VodItem or an Integer id looked up in DataStore; any other type changes nothing more. With a
   * root view, showVod runs through root.post on the view's thread after this call returns;
   * without one, only vod is stored for onCreateView.
   */
  public final void onNotification(final Object... args)
  {
    if ((args == null) || (args.length == 0)) {
      return;
    }
    if (args.length > 1)
    {
      Object second = args[1];
      if ((second instanceof Long)) {
        this.currentVideoId = ((Long)second).longValue();
      }
    }
    Object first = args[0];
    if ((first instanceof VodItem))
    {
      View root = this.getView();
      if (root != null)
      {
        root.post(new Runnable()
        {
          @Override
          public final void run()
          {
            VodItem posted = (VodItem)args[0];
            VodInfoFullscreenFragment.this.showVod(posted);
          }
        });
      }
      else
      {
        this.vod = ((VodItem)first);
      }
    }
    else if ((first instanceof Integer))
    {
      int videoId = ((Integer)first).intValue();
      // A lookup miss gives null, which showVod ignores.
      final VodItem found = DataStore.getInstance().getVod(videoId);
      View root = this.getView();
      if (root != null)
      {
        root.post(new Runnable()
        {
          @Override
          public final void run()
          {
            VodInfoFullscreenFragment.this.showVod(found);
          }
        });
      }
      else
      {
        this.vod = found;
      }
    }
  }
}
