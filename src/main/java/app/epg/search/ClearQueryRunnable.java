/*
 * Empties the fragment's query box, sends the empty query through notifyQueryChanged, then hides
 * the query text and shows the hint in its place.
 */
package app.epg.search;

import android.view.View;

public final class ClearQueryRunnable implements Runnable
{
  public final EpgSearchFragment fragment;

  public ClearQueryRunnable(EpgSearchFragment fragment)
  {
    this.fragment = fragment;
  }

  public void run()
  {
    fragment.queryText.setText("");
    EpgSearchFragment.notifyQueryChanged(fragment, fragment.queryText.getText().toString());
    fragment.queryText.setVisibility(View.GONE);
    fragment.queryHintText.setVisibility(View.VISIBLE);
  }
}
