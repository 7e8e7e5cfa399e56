package app.dispatch;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.cells2.ServicesActionRow;
import app.data.Bouquet;
import app.focus.ActionItem2;

/**
 * Builds one services row per bouquet on the UI thread (BouquetsRefreshed).
 */
public final class TvRowsBuilder extends DynamicRowsBuilder {
    public final int columns;

    public TvRowsBuilder(ArrayList<Bouquet> bouquets, ActionListFragment fragment, NestedScrollView scrollView, LinearLayout container, int index, ActionListFragment rowHost, int columns) {
        super(bouquets, fragment, scrollView, container, index, rowHost);
        this.columns = columns;
    }

    @Override
    public final int layout() {
        return this.fragment.mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_recycler_view;
    }

    @Override
    public final ActionItem2 createRow(Object item, View view) {
        Bouquet bouquet = (Bouquet) item;
        Integer title = Bouquet.localizedNames.get(bouquet.name.toLowerCase());
        return new ServicesActionRow(this.fragment, this.scrollView, view, title != null ? view.getContext().getString(title) : bouquet.name, 1, this.columns, bouquet.bouquetId);
    }
}
