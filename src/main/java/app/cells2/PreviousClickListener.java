/*
 * Scrolls the row one position back on click. The check p > 0 skips both the first item and -1 for
 * a view not in the adapter, and the listener is cast to ServicesActionRow without a check.
 */
package app.cells2;

import android.view.View;

public final class PreviousClickListener implements View.OnClickListener {

    public final ServiceCell holder;

    public PreviousClickListener(ServiceCell aHolder) {
        this.holder = aHolder;
    }

    @Override
    public void onClick(View v) {

        Advert a = holder.listener;
        if( a != null ) {
            ServicesActionRow r = (ServicesActionRow)a;
            int p = r.recyclerView.getChildAdapterPosition(holder.itemView);
            if( p > 0 ) {
                r.recyclerView.smoothScrollToPosition(p - 1);
            }
        }
    }
}
