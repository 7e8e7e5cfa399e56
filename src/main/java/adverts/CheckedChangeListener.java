/*
 * Keeps the advert list in step with the counter radio group. When a radio button is checked, its
 * index among the group's children becomes the list position to smooth-scroll to.
 */
package adverts;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        AdvertsFragment owner = this.owner;
        int childCount = owner.counterGroup.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            View childAt = owner.counterGroup.getChildAt(index);
            // Matching is by child index, so checking the third child scrolls to position 2. Null
            // children are skipped, and nothing scrolls when no id matches.
            if (childAt != null && childAt.getId() == checkedId) {
                RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(owner.advertList.getContext());
                scroller.setTargetPosition(index);
                owner.layoutManager.startSmoothScroll(scroller);
                return;
            }
        }
    }

    public CheckedChangeListener(AdvertsFragment owner) {
        this.owner = owner;
    }

    public final AdvertsFragment owner;
}
