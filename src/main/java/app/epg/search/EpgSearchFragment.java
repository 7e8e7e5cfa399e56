/*
 * Drives an on-screen EPG search keyboard: 28 letter keys plus delete, space and delete-all
 * buttons edit a TextView query, and each edit goes through notifyQueryChanged to the attached
 * presenter's showError. The presenter answers through the EpgSearchPresenter callbacks
 * (setResults, showKeyboard, clearSearch), which fill the RecyclerView adapter and toggle the
 * no-events text. Focus is handled by hand for D-pad use: container focus jumps to the first key,
 * and an empty result list sends focus back to the last focused button. refreshEpg reloads the
 * adapter's item list and starts a repeating 12-hour timer that calls the presenter's
 * showEmptyState and clearResults.
 */
package app.epg.search;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.bromteck.multicables.android.streaming.R;

import app.data.DataStore;
import app.data.EpgEvent2;
import app.dispatch.EventDispatcher2;
import app.dispatch.UiActionDispatcher;
import app.dispatch.ActionDispatcher;
import app.focus.BaseFragment;
import notification.NotificationCenter;
import notification.NotificationType;
import app.settings.ClientConfigSettings;

public class EpgSearchFragment extends BaseFragment implements EpgSearchPresenter
{
  /**
   * Set only by attachPresenter and null until then; notifyQueryChanged dereferences it without a
   * check, so a presenter must be attached before any key input arrives.
   */
  public EpgSearchView presenter;
  /**
   * Filled in onCreateView with the 28 letter keys b1 to b28, in the same order as the label array
   * they are labelled from.
   */
  public final ArrayList<Button> keyButtons;
  public TextView queryText;
  public TextView queryHintText;
  public TextView noEventsText;
  public ConstraintLayout keyboardLayout;
  public Button firstKeyButton;
  /**
   * The most recent keyboard button to take focus; the results list hands focus back to it when
   * the list has no rows.
   */
  public Button lastFocusedButton;
  public ConstraintLayout fragmentContainer;
  public EpgSearchAdapter resultsAdapter;
  public RecyclerView resultsList;
  public Button btnDelete;
  public Button btnSpace;
  public Button btnDeleteAll;

  /**
   * Static, so one main-thread handler is shared by every instance, and refreshEpg's
   * removeCallbacksAndMessages(null) clears all of its pending tasks.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Each run first reposts itself 12 hours later (12 × 60 × 60 × 1000 = 43,200,000 ms), so once
   * started the cycle keeps going until refreshEpg cancels and restarts it.
   */
  public final Runnable refreshRunnable =
      new Runnable()
      {
        public void run()
        {
          mainHandler.postDelayed(this, 12 * 60 * 60 * 1000); // 12h
	  if (presenter != null)
	  {
	    presenter.showEmptyState();
	    presenter.clearResults();
	  }
        }
      };

  public EpgSearchFragment()
  {
    keyButtons = new ArrayList<>();
    presenter = null;
    lastFocusedButton = null;
  }

  /**
   * Always true, so every isSearchActive guard in EpgSearchPresenter2 passes.
   */
  @Override
  public boolean isSearchActive()
  {
    return true;
  }

  /**
   * Used for an empty query: empties the list and also hides the no-events text, leaving a blank
   * result area.
   */
  @Override
  public void clearSearch()
  {
    noEventsText.setVisibility(View.GONE);

    ArrayList<EpgEvent2> list = new ArrayList<>();
    resultsAdapter.setItems(list);
  }

  /**
   * Empties the list and shows the no-events text; EpgSearchPresenter2 calls this when a search
   * reports no data or an empty result list.
   */
  @Override
  public void showKeyboard()
  {
    ArrayList<EpgEvent2> list = new ArrayList<>();
    resultsAdapter.setItems(list);
    noEventsText.setVisibility(View.VISIBLE);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Runs on every resume; EpgSearchPresenter2.start queues a fresh EPG request each time.
    if (presenter != null)
    {
      presenter.start();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.search_fragment, container, false);

    queryText = (TextView) view.findViewById(R.id.tvQueryString);
    queryHintText = (TextView) view.findViewById(R.id.tvQueryStringHint);
    queryText.setText("");

    fragmentContainer = (ConstraintLayout) view.findViewById(R.id.fragment_container);
    keyboardLayout = (ConstraintLayout) view.findViewById(R.id.keyboardLayout);

    // The query starts empty, so the hint is shown and the query text hidden; every later edit
    // swaps these two to match the new length.
    queryText.setVisibility(View.GONE);
    queryHintText.setVisibility(View.VISIBLE);

    firstKeyButton = (Button) view.findViewById(R.id.b1);

    // Cleared first so that inflating the view again does not leave buttons from an earlier
    // inflate in the list.
    keyButtons.clear();
    keyButtons.add(firstKeyButton);

    keyButtons.add((Button) view.findViewById(R.id.b2));
    keyButtons.add((Button) view.findViewById(R.id.b3));
    keyButtons.add((Button) view.findViewById(R.id.b4));
    keyButtons.add((Button) view.findViewById(R.id.b5));
    keyButtons.add((Button) view.findViewById(R.id.b6));
    keyButtons.add((Button) view.findViewById(R.id.b7));
    keyButtons.add((Button) view.findViewById(R.id.b8));
    keyButtons.add((Button) view.findViewById(R.id.b9));
    keyButtons.add((Button) view.findViewById(R.id.b10));
    keyButtons.add((Button) view.findViewById(R.id.b11));
    keyButtons.add((Button) view.findViewById(R.id.b12));
    keyButtons.add((Button) view.findViewById(R.id.b13));
    keyButtons.add((Button) view.findViewById(R.id.b14));
    keyButtons.add((Button) view.findViewById(R.id.b15));
    keyButtons.add((Button) view.findViewById(R.id.b16));
    keyButtons.add((Button) view.findViewById(R.id.b17));
    keyButtons.add((Button) view.findViewById(R.id.b18));
    keyButtons.add((Button) view.findViewById(R.id.b19));
    keyButtons.add((Button) view.findViewById(R.id.b20));
    keyButtons.add((Button) view.findViewById(R.id.b21));
    keyButtons.add((Button) view.findViewById(R.id.b22));
    keyButtons.add((Button) view.findViewById(R.id.b23));
    keyButtons.add((Button) view.findViewById(R.id.b24));
    keyButtons.add((Button) view.findViewById(R.id.b25));
    keyButtons.add((Button) view.findViewById(R.id.b26));
    keyButtons.add((Button) view.findViewById(R.id.b27));
    keyButtons.add((Button) view.findViewById(R.id.b28));

    // Set up the list Adapter
    resultsList = (RecyclerView) view.findViewById(R.id.rvElements);
    noEventsText = (TextView) view.findViewById(R.id.tvNoEvents);
    noEventsText.setVisibility(View.GONE);

    Button resultsTitle = (Button) view.findViewById(R.id.bResultsTitle);
    // When the results title gains focus it passes focus straight on to the view below it.
    resultsTitle.setOnFocusChangeListener(new FocusSearchListener());

    // Set up the List Manager
    LinearLayoutManager llm = null;
    // A layout value of 1 gives a single vertical list; any other value gives a 3-column grid.
    // GridLayoutManager extends LinearLayoutManager, so either fits llm.
    if (ClientConfigSettings.getInstance().epgSearchLayout == 1)
    {
      llm = new LinearLayoutManager(inflater.getContext());
      llm.setOrientation(LinearLayoutManager.VERTICAL);
    }
    else
    {
      llm = new GridLayoutManager(inflater.getContext(), 3);
    }

    resultsList.setLayoutManager(llm);

    // Get keys arrays
    Resources res = getContext().getResources();
    // Labels are assigned by index, so the array needs at least 28 entries: entry i labels button
    // b(i+1).
    String[] keys_text = res.getStringArray(R.array.keyboard_spanish_main);

    for (int i = 0; i < keyButtons.size(); i++)
    {
      final Button keyButton = (Button) keyButtons.get(i);
      keyButton.setText(keys_text[i]);
      // Record this key so focus can be restored to it from an empty result list.
      keyButton.setOnFocusChangeListener(
	  new View.OnFocusChangeListener()
	  {
	    @Override
	    public void onFocusChange(View v, boolean hasFocus)
	    {
	      if (hasFocus)
	      {
		lastFocusedButton = keyButton;
	      }
	    }
	  });
      keyButton.setOnClickListener(
	  new View.OnClickListener()
	  {
	    @Override
	    public void onClick(View v)
	    {
	      // A click appends the key's own label and shows the query text in place of the hint.
	      queryText.append(keyButton.getText().toString());
	      notifyQueryChanged(EpgSearchFragment.this, queryText.getText().toString());
	      queryText.setVisibility(View.VISIBLE);
	      queryHintText.setVisibility(View.GONE);
	    }
	  });

      keyButton.setOnKeyListener(
	  new View.OnKeyListener()
	  {
	    @Override
	    public boolean onKey(View v, int keyCode, KeyEvent event)
	    {
	      // Only unmodified key-up events are handled here; key-down and modified events return
	      // false and go on to the button's normal handling.
	      if (!event.hasNoModifiers()) return false;

	      if (event.getAction() != KeyEvent.ACTION_UP) return false;
	      switch (event.getKeyCode())
	      {
		case KeyEvent.KEYCODE_1:
	        case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_3:
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_6:
		case KeyEvent.KEYCODE_7:
		case KeyEvent.KEYCODE_8:
		case KeyEvent.KEYCODE_9:
		case KeyEvent.KEYCODE_0:
		{
		  // Maps a number key to its digit: KEYCODE_1 is 8 and KEYCODE_0 is 7, so KEYCODE_5 (12)
		  // gives 12 − 8 + 1 = 5 and KEYCODE_0 gives 7 − 8 + 1 = 0. The digit is appended
		  // whichever letter key has focus.
		  int num = (event.getKeyCode() - KeyEvent.KEYCODE_1) + 1;

		  queryText.append(String.valueOf(num));
		  notifyQueryChanged(EpgSearchFragment.this, queryText.getText().toString());
		  queryText.setVisibility(View.VISIBLE);
		  queryHintText.setVisibility(View.GONE);
		  return true;
		}

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_NUMPAD_ENTER:
		case KeyEvent.KEYCODE_ENTER:
		{
		  // Select or Enter appends the focused key's label; returning true consumes the up event,
		  // so the button's own key handling does not also click it and append the label twice.
		  queryText.append(keyButton.getText().toString());
		  notifyQueryChanged(EpgSearchFragment.this, queryText.getText().toString());
		  queryText.setVisibility(View.VISIBLE);
		  queryHintText.setVisibility(View.GONE);
		  keyButton.setSelected(false);
		  return true;
		}

		// Handle backspace
		case KeyEvent.KEYCODE_DEL:
		{
		  // cs still holds the text read before setText, so a length of 1 there means this
		  // deletion has just emptied the box and the hint comes back. On an empty query nothing
		  // changes, but the key is still consumed.
		  CharSequence cs = queryText.getText();
		  if (cs.length() > 0)
		  {
		    queryText.setText(cs.subSequence(0, cs.length() - 1));
		    notifyQueryChanged(EpgSearchFragment.this, queryText.getText().toString());
		    if (cs.length() == 1)
		    {
		      queryText.setVisibility(View.GONE);
		      queryHintText.setVisibility(View.VISIBLE);
		    }
		  }
		  boolean isSelected = keyButton.isSelected();
		  return true;
		}

		default:
		{
		  // Any other key-up event returns false and goes on to the button's usual handling.
		  return false;
		}
	      }
	    }
	  });
    }

    btnDelete = (Button) view.findViewById(R.id.bDelete);
    btnDelete.setOnClickListener(
	new View.OnClickListener()
	{
	  @Override
	  public void onClick(View v)
	  {
	    // Same one-character removal as the DEL key case, triggered from the on-screen delete
	    // button.
	    CharSequence cs = queryText.getText();
	    if (cs.length() > 0)
	    {
	      queryText.setText(cs.subSequence(0, cs.length() - 1));
	      notifyQueryChanged(EpgSearchFragment.this, queryText.getText().toString());
	      if ( cs.length() == 1 )
	      {
		queryText.setVisibility(View.GONE);
		queryHintText.setVisibility(View.VISIBLE);
	      }
	    }
	  }
	  });

    // Each of the three action buttons also records itself as lastFocusedButton when focused.
    btnDelete.setOnFocusChangeListener(
	new View.OnFocusChangeListener()
	{
	  public void onFocusChange(View v, boolean hasFocus)
	  {
	    if (hasFocus)
	    {
	      lastFocusedButton = btnDelete;
	    }
	  }
	});

    btnSpace = (Button) view.findViewById(R.id.bSpace);
    btnSpace.setOnClickListener(
	new View.OnClickListener()
	{
	  @Override
	  public void onClick(View v)
	  {
	    // Spaces are appended as they are, so a query may end with or consist only of spaces and
	    // is still passed on unchanged.
	    queryText.append(" ");
	    notifyQueryChanged(EpgSearchFragment.this, queryText.getText().toString());
	    queryText.setVisibility(View.VISIBLE);
	    queryHintText.setVisibility(View.GONE);
	  }
	  });

    btnSpace.setOnFocusChangeListener(
	new View.OnFocusChangeListener()
	{
	  public void onFocusChange(View v, boolean hasFocus)
	  {
	    if (hasFocus)
	    {
	      lastFocusedButton = btnSpace;
	    }
	  }
	});

    btnDeleteAll = (Button) view.findViewById(R.id.bDeleteAll);
    btnDeleteAll.setOnClickListener(
	new View.OnClickListener()
	{
	  @Override
	  public void onClick(View v)
	  {
	    // Besides sending the empty query on, delete-all hides the no-events text directly.
	    queryText.setText("");
	    notifyQueryChanged(EpgSearchFragment.this, queryText.getText().toString());
	    queryText.setVisibility(View.GONE);
	    queryHintText.setVisibility(View.VISIBLE);
	    noEventsText.setVisibility(View.GONE);
	  }
	  });

    btnDeleteAll.setOnFocusChangeListener(
	new View.OnFocusChangeListener()
	{
	  public void onFocusChange(View v, boolean hasFocus)
	  {
	    if (hasFocus)
	    {
	      lastFocusedButton = btnDeleteAll;
	    }
	  }
	});

    // Add listener to move focus to key when fragment is focused
    fragmentContainer.setOnFocusChangeListener(
	new View.OnFocusChangeListener()
	{
	  public void onFocusChange(View v, boolean hasFocus)
	  {
	    if (hasFocus)
	    {
	      firstKeyButton.requestFocus();
	    }
	  }
	});

    // The keyboard layout forwards focus to the first key as well, so entering either container
    // with the D-pad lands on b1.
    keyboardLayout.setOnFocusChangeListener(
	new View.OnFocusChangeListener()
	{
	  public void onFocusChange(View v, boolean hasFocus)
	  {
	    if (hasFocus)
	    {
	      firstKeyButton.requestFocus();
	    }
	  }
	});

    // Get notifications to refresh the list
    NotificationCenter.addListener(NotificationType.ProductsRefreshed,
	this,
	new EventDispatcher2(this, 2),
	false);

    NotificationCenter.addListener(NotificationType.ServicesRefreshed,
	this,
	new UiActionDispatcher(this, 4),
	false);

    NotificationCenter.addListener(NotificationType.StreamsRefreshed,
	this,
	new ActionDispatcher(this, 3),
	false);

    // The adapter is created only here, so clearSearch, showKeyboard, setResults and refreshEpg
    // all require onCreateView to have run first.
    resultsAdapter = new EpgSearchAdapter();
    resultsList.setAdapter(resultsAdapter);

    // Take focus when focusing RecyclerView or when last item is deleted
    resultsList.setOnFocusChangeListener(
	new View.OnFocusChangeListener()
	{
	  @Override
	  public void onFocusChange(View v, boolean hasFocus)
	  {
	    // With no rows, focus returns to the last keyboard button; if none has been focused yet,
	    // focus stays on the list.
	    if (hasFocus && resultsList.getChildCount() == 0)
	    {
	      if ( lastFocusedButton != null )
	      {
		lastFocusedButton.requestFocus();
		return;
	      }
	    }
	    // With rows, focus moves to the first attached child view.
	    if (hasFocus && resultsList.getChildCount() != 0)
	    {
	      View view = resultsList.getChildAt(0);
	      if (view != null)
	      {
		view.requestFocus();
	      }
	    }
	  }
	});

    return view;
  }

  // Alert Presenter about query changes
  public static void notifyQueryChanged(EpgSearchFragment fragment, String query)
  {
    // Every query edit ends up in the presenter's showError, which EpgSearchPresenter2 uses as its
    // query-changed entry point.
    fragment.presenter.showError(query);
  }

  /*
   * Handlers for SearchView interface methods.
   */

  @Override
  public void setResults(List<EpgEvent2> results)
  {
    resultsAdapter.setItems(results);

    // Results replace the no-events text and make the list visible.
    noEventsText.setVisibility(View.GONE);
    resultsList.setVisibility(View.VISIBLE);
  }

  @Override
  public void attachPresenter(Object obj)
  {
    // A non-EpgSearchView argument fails the cast, and getClass() throws NullPointerException on a
    // null argument before presenter is set. The new presenter is told showEmptyState at once.
    EpgSearchView searchPresenter = (EpgSearchView) obj;
    searchPresenter.getClass();
    presenter = searchPresenter;

    presenter.showEmptyState();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (presenter != null)
    {
      presenter.hideProgress();
    }
  }

  /* Refresh the list on epg refresh Notification */
  public void refreshEpg()
  {
    long ts = System.currentTimeMillis();
    DataStore ds = DataStore.getInstance();
    EpgSearchAdapter esa = resultsAdapter;
    // The filtered items replace the adapter's listeners contents while synchronized on that list,
    // so code locking the same list never sees a half-finished swap.
    ArrayList channels = ds.getBouquetFilteredItems(-2);
    synchronized (esa.listeners)
    {
      esa.listeners.clear();
      esa.listeners.addAll(channels);
    }

    if (presenter != null)
    {
      presenter.clearResults();
      // Dropping every pending task on the shared handler leaves exactly one refreshRunnable
      // queued, due 12 hours from now.
      mainHandler.removeCallbacksAndMessages(null); // remove delayed tasks
      mainHandler.postDelayed(refreshRunnable, 12 * 60 * 60 * 1000); // 12h
    }
    else
    {
      // With no presenter nothing is rescheduled, and any previously queued refresh is not
      // cancelled either.
      Log.e("EpgSearchFragment", "mPresenter is null");
    }
  }
}
