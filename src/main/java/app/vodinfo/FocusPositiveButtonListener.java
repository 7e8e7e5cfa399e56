/*
 * When the dialog is shown, this makes its positive button focusable, even in touch mode, and
 * gives it focus, so key navigation starts there. Index -1 is DialogInterface.BUTTON_POSITIVE, and
 * the button comes from the stored dialog, not the callback argument.
 */
package app.vodinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class FocusPositiveButtonListener
  implements DialogInterface.OnShowListener
{
  public final AlertDialog dialog;
  
  public FocusPositiveButtonListener(AlertDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onShow(DialogInterface shownDialog)
  {
    View button = this.dialog.getButton(-1);
    button.setFocusable(true);
    button.setFocusableInTouchMode(true);
    button.requestFocus();
  }
}
