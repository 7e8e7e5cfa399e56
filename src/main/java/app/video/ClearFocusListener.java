/*
 * Focus listener that drops focus from the view it is attached to as soon as that view gains it.
 */
package app.video;

import android.view.View;

public final class ClearFocusListener implements View.OnFocusChangeListener {
  public ClearFocusListener(){
  }

    @Override
    public final void onFocusChange(View view,boolean hasFocus){
    if (hasFocus){
      view.clearFocus();
    }
  }
}
