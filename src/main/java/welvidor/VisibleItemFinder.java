/*
 * Keeps a RecyclerView together with the layout manager it had at construction. If the view's
 * layout manager changes later, the stored reference does not follow.
 */
package welvidor;

import androidx.recyclerview.widget.RecyclerView;

public final class VisibleItemFinder
{
    public final RecyclerView recyclerView;
    public final RecyclerView.LayoutManager layoutManager;

    public VisibleItemFinder ( RecyclerView recyclerView )
    {
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }
}
