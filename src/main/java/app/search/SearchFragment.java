/*
 * Builds an on-screen keyboard search screen where 28 letter keys and the delete, space and
 * delete-all buttons edit queryText. Every edit sends the full text with searchMode to the
 * presenter through notifyQueryChanged. The presenter answers through clearResults,
 * showEmptyResults or showResults, which fill a five-column grid via the adapter. queryText and
 * queryHintText are toggled as a pair, so the hint shows whenever the query is empty. Focus is
 * steered for a key pad: the container and keyboard hand focus to the first key, and
 * lastFocusedKey lets an empty results list send focus back to the keyboard.
 */
package app.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.VodItem;
import app.dispatch.UiActionDispatcher;
import app.focus.BaseFragment;
import notification.NotificationCenter;
import notification.NotificationType;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment implements SearchView {
    public TextView queryText;
    public TextView queryHintText;
    public ConstraintLayout fragmentContainer;
    public ConstraintLayout keyboardLayout;
    public TextView noEventsText;
    /**
     * Holds the 28 keys b1 to b28 in that order; key i shows letters[i], so the keyboard string
     * array needs at least as many entries as this list.
     */
    public final ArrayList<Button> keyButtons = new ArrayList<>();
    public Button firstKeyButton;
    public Button deleteButton;
    public Button spaceButton;
    public Button deleteAllButton;

    /**
     * Null until attachPresenter runs; onStart and onActivityResult check for null, but
     * notifyQueryChanged does not, so a presenter must be attached before any key is used.
     */
    public SearchPresenterContract presenter = null;

    public SearchResultsAdapter resultsAdapter;
    /**
     * Last keyboard button that gained focus, or null before any did; the results list uses it to
     * hand focus back when it has no items.
     */
    public Button lastFocusedKey = null;
    public RecyclerView resultsList;
    /**
     * Search mode sent with every query; setSearchMode accepts only -2, -3 or -4, and
     * SearchPresenter maps -2 to searchVods and -3 and -4 to the movie and series caches.
     */
    public long searchMode = -3L;

    /**
     * Callers pass the whole current text, not just the last keystroke, so the presenter always
     * searches the full query.
     */
    public static void notifyQueryChanged(SearchFragment fragment, String query) {
        fragment.presenter.search(fragment.searchMode, query);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.search_fragment, container, false);
        queryText = fragmentView.findViewById(R.id.tvQueryString);
        queryHintText = fragmentView.findViewById(R.id.tvQueryStringHint);
        // Starts with an empty query, so the hint is visible and the query text is hidden.
        queryText.setText("");

        fragmentContainer = fragmentView.findViewById(R.id.fragment_container);
        keyboardLayout = fragmentView.findViewById(R.id.keyboardLayout);

        queryText.setVisibility(View.GONE);
        queryHintText.setVisibility(View.VISIBLE);

        firstKeyButton = fragmentView.findViewById(R.id.b1);
        // Clearing first keeps the list at 28 buttons if the view is created again, since this
        // field outlives the old view; otherwise old buttons would stay and the loop would index
        // past the letters array.
        keyButtons.clear();
        keyButtons.add(firstKeyButton);

        keyButtons.add(fragmentView.findViewById(R.id.b2));
        keyButtons.add(fragmentView.findViewById(R.id.b3));
        keyButtons.add(fragmentView.findViewById(R.id.b4));
        keyButtons.add(fragmentView.findViewById(R.id.b5));
        keyButtons.add(fragmentView.findViewById(R.id.b6));
        keyButtons.add(fragmentView.findViewById(R.id.b7));
        keyButtons.add(fragmentView.findViewById(R.id.b8));
        keyButtons.add(fragmentView.findViewById(R.id.b9));
        keyButtons.add(fragmentView.findViewById(R.id.b10));
        keyButtons.add(fragmentView.findViewById(R.id.b11));
        keyButtons.add(fragmentView.findViewById(R.id.b12));
        keyButtons.add(fragmentView.findViewById(R.id.b13));
        keyButtons.add(fragmentView.findViewById(R.id.b14));
        keyButtons.add(fragmentView.findViewById(R.id.b15));
        keyButtons.add(fragmentView.findViewById(R.id.b16));
        keyButtons.add(fragmentView.findViewById(R.id.b17));
        keyButtons.add(fragmentView.findViewById(R.id.b18));
        keyButtons.add(fragmentView.findViewById(R.id.b19));
        keyButtons.add(fragmentView.findViewById(R.id.b20));
        keyButtons.add(fragmentView.findViewById(R.id.b21));
        keyButtons.add(fragmentView.findViewById(R.id.b22));
        keyButtons.add(fragmentView.findViewById(R.id.b23));
        keyButtons.add(fragmentView.findViewById(R.id.b24));
        keyButtons.add(fragmentView.findViewById(R.id.b25));
        keyButtons.add(fragmentView.findViewById(R.id.b26));
        keyButtons.add(fragmentView.findViewById(R.id.b27));
        keyButtons.add(fragmentView.findViewById(R.id.b28));

        resultsList = fragmentView.findViewById(R.id.rvElements);
        noEventsText = fragmentView.findViewById(R.id.tvNoEvents);
        noEventsText.setText(R.string.epg_search_fragment_textView_tvNoVods);
        noEventsText.setVisibility(View.GONE);

        Button resultsTitle = fragmentView.findViewById(R.id.bResultsTitle);
        resultsTitle.setOnFocusChangeListener(new SearchFocusListener());


        // Results are laid out five per row.
        GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), 5);

        resultsList.setLayoutManager(layoutManager);

        // Key labels are taken from this array by position, so reordering the array relabels the
        // keys.
        String[] letters = getContext().getResources().getStringArray(R.array.keyboard_spanish_main);

        for (int i = 0; i < keyButtons.size(); i++) {
            final Button b = keyButtons.get(i);
            b.setText(letters[i]);

            // Records this key as lastFocusedKey each time it gains focus.
            b.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        lastFocusedKey = b;
                    }
                }
            });

            // Appends the key's label, for example "ab" plus key "c" gives "abc", then searches
            // and shows the query in place of the hint.
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    queryText.append(b.getText().toString());
                    notifyQueryChanged(SearchFragment.this, queryText.getText().toString());
                    queryText.setVisibility(View.VISIBLE);
                    queryHintText.setVisibility(View.GONE);
                }
            });

            b.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only unmodified key-up events are handled; key-down and modified events
                    // return false so the default handling still runs.
                    if (!event.hasNoModifiers()) return false;
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return false;
                    }

                    int keycode = event.getKeyCode();

                    switch (keycode) {
                        // Consuming the key-up here keeps the view's own key-up click handling
                        // from also running the click listener, which would append the letter
                        // twice.
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_NUMPAD_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            queryText.append(b.getText().toString());
                            notifyQueryChanged(SearchFragment.this, queryText.getText().toString());
                            queryText.setVisibility(View.VISIBLE);
                            queryHintText.setVisibility(View.GONE);
                            b.setSelected(false);
                            return true;

                        // Removes the last character, so "abc" becomes "ab"; query still holds the
                        // text from before setText, so a length of 1 means the field is now empty
                        // and the hint returns. An empty query changes nothing, but the event is
                        // still consumed.
                        case KeyEvent.KEYCODE_DEL:
                            CharSequence query = queryText.getText();
                            if (query.length() > 0) {
                                queryText.setText(query.subSequence(0, query.length() - 1));
                                notifyQueryChanged(SearchFragment.this, queryText.getText().toString());

                                if (query.length() == 1) {
                                    queryText.setVisibility(View.GONE);
                                    queryHintText.setVisibility(View.VISIBLE);
                                }
                            }

                            b.isSelected();

                            break;

                        // Digit keys type their digit whichever letter key has focus, for example
                        // KEYCODE_5 appends "5".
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
                            // KEYCODE_0 is 7, so this yields the typed digit
                            int i = event.getKeyCode() - 7;
                            queryText.append(String.valueOf(i));
                            notifyQueryChanged(SearchFragment.this, queryText.getText().toString());
                            queryText.setVisibility(View.VISIBLE);
                            queryHintText.setVisibility(View.GONE);
                            return true;
                        // Other keys, such as directional presses, return false so focus can move
                        // between keys.
                        default:
                            return false;
                    }
                    return true;
                }
            });
        }


        // Same trimming as the KEYCODE_DEL branch, run by a click on the delete button.
        deleteButton = fragmentView.findViewById(R.id.bDelete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CharSequence query = queryText.getText();
                if (query.length() > 0) {
                    queryText.setText(query.subSequence(0, query.length() - 1));
                    notifyQueryChanged(SearchFragment.this, queryText.getText().toString());

                    if (query.length() == 1) {
                        queryText.setVisibility(View.GONE);
                        queryHintText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        deleteButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusedKey = deleteButton;
                }
            }
        });

        spaceButton = fragmentView.findViewById(R.id.bSpace);
        // A space counts as content, so a query of only spaces is shown and searched.
        spaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryText.append(" ");
                notifyQueryChanged(SearchFragment.this, queryText.getText().toString());
                queryText.setVisibility(View.VISIBLE);
                queryHintText.setVisibility(View.GONE);
            }
        });
        spaceButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusedKey = spaceButton;
                }
            }
        });


        deleteAllButton = fragmentView.findViewById(R.id.bDeleteAll);
        // Besides emptying the query, this also hides the no-results text directly.
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryText.setText("");
                notifyQueryChanged(SearchFragment.this, queryText.getText().toString());
                queryText.setVisibility(View.GONE);
                queryHintText.setVisibility(View.VISIBLE);
                noEventsText.setVisibility(View.GONE);
            }
        });
        deleteAllButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusedKey = deleteAllButton;
                }
            }
        });

        // Focus landing on the container or the keyboard layout is redirected to the first key, so
        // the keyboard always ends up with a focused key.
        fragmentContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    firstKeyButton.requestFocus();
                }
            }
        });

        keyboardLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    firstKeyButton.requestFocus();
                }
            }
        });

        // Subscribes this fragment to VodContentRefreshed notifications, delivered through a
        // UiActionDispatcher bound to it.
        NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, new UiActionDispatcher(this, 5), false);

        getContext();
        getActivity();
        resultsAdapter = new SearchResultsAdapter();
        resultsList.setAdapter(resultsAdapter);

        // With no children and a previously focused key, focus goes back to that key; with
        // children, it moves to the first attached child, which after scrolling is the first one
        // on screen rather than item 0. With no children and no remembered key, the list keeps
        // focus.
        resultsList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && resultsList.getChildCount() == 0 && lastFocusedKey != null) {
                    lastFocusedKey.requestFocus();
                    return;
                }

                if (hasFocus && resultsList.getChildCount() != 0) {
                    View firstItem = resultsList.getChildAt(0);
                    if (firstItem != null)
                        firstItem.requestFocus();
                }
            }
        });

        return fragmentView;
    }

    /**
     * The cast throws ClassCastException for a wrong type and getClass() throws
     * NullPointerException for null, so only a real presenter is stored.
     */
    @Override
    public final void attachPresenter(Object o) {
        final SearchPresenterContract presenter = (SearchPresenterContract) o;
        presenter.getClass();
        this.presenter = presenter;
    }

    /**
     * Always true, so SearchPresenter never skips reporting to this view.
     */
    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    /**
     * Used for an empty query: empties the grid without showing the no-results message.
     */
    @Override
    public final void clearResults() {
        noEventsText.setVisibility(View.GONE);
        ArrayList<VodItem> list = new ArrayList<>();
        resultsAdapter.setItems(list);
    }

    /**
     * Used when a search matched nothing: empties the grid and shows the no-results message.
     */
    @Override
    public final void showEmptyResults() {
        ArrayList<VodItem> list = new ArrayList<>();
        resultsAdapter.setItems(list);
        noEventsText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showResults(ArrayList list) {
        resultsAdapter.setItems(list);
        noEventsText.setVisibility(View.GONE);
        resultsList.setVisibility(View.VISIBLE);
    }

    /**
     * SearchPresenter calls this for a mode outside -2, -3 and -4; no view state changes.
     */
    @Override
    public final void onSearchError() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from another activity resumes the presenter, if one is attached.
        super.onActivityResult(requestCode, resultCode, data);
        if(presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (presenter != null)
            presenter.start();
    }

    /**
     * Focuses the first key once the view exists, and stores the mode only if it is -2, -3 or -4;
     * any other value keeps the previous mode. No search runs here: setSearchMode(-4) followed by
     * typing "a" calls search(-4, "a"). Always returns true.
     */
    public final boolean setSearchMode(long searchMode) {
        if (firstKeyButton != null)
            MainActivity.focusView(firstKeyButton);
        if (searchMode == -2L || searchMode == -3L || searchMode == -4L) {
            this.searchMode = searchMode;
        }
        return true;
    }
}
