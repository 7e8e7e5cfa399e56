/*
 * Clears the search fragment's query, reports the now empty query to its presenter, and hides the
 * query text so only the hint shows again.
 */
package app.search;

import android.view.View;

public final class ClearQueryRunnable implements Runnable {
    public final SearchFragment fragment;

    public ClearQueryRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SearchFragment fragment = this.fragment;
        fragment.queryText.setText("");
        SearchFragment.notifyQueryChanged(fragment, fragment.queryText.getText().toString());
        fragment.queryText.setVisibility(View.GONE);
        fragment.queryHintText.setVisibility(View.VISIBLE);
    }
}
