/*
 * When the view gains focus, passes focus on to the nearest view below it through
 * MainActivity.focusView.
 */
package app.epg.search;

import android.view.View;

import com.soldatec.android.streaming.activity.MainActivity;

public final class FocusSearchListener
    implements View.OnFocusChangeListener
{
  public FocusSearchListener() {}

  @Override public void onFocusChange(View v, boolean hasFocus)
  {
    if (hasFocus)
    {
      View nv = v.focusSearch(View.FOCUS_DOWN);
      MainActivity.focusView(nv);
    }
  }
}
