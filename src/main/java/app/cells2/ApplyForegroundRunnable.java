/*
 * Shows the rounded border on the cell's card when visible is true, using the mobile drawable for
 * mobile cells, and clears it otherwise; there is no scaling and no check that the view is shown.
 */
package app.cells2;

import android.view.View;

import com.bromteck.multicables.android.streaming.R;

public record ApplyForegroundRunnable(View view, EpgCellHolder cell, boolean visible) implements Runnable {

    @Override
    public void run() {

        if( visible ) {

            cell.cardView.setForeground(view.getResources().getDrawable(
                    cell.isMobile ?R.drawable.service_border_rounded_mobile : R.drawable.service_border_rounded, null));
        }
        else {
            cell.cardView.setForeground(null);
        }
    }
}
