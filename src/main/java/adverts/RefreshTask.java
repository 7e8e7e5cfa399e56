package adverts;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

// Rebuilds the advert counter dots after the list changed and starts the rotation
public final class RefreshTask implements Runnable {

	public final AdvertsFragment fragment;

	public final int kind;

	public RefreshTask(AdvertsFragment fragment, int kind) {
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public final void run() {
		AdvertsFragment owner = this.fragment;
		if (owner.adapter == null || owner.rootView == null) {
			return;
		}
		int count = owner.adapter.getItemCount();
		RadioGroup counter = owner.counterGroup;
		if (counter != null) {
			counter.removeAllViews();
			for (int i = 0; i < count; i++) {
				RadioButton dot = new RadioButton(counter.getContext());
				dot.setId(View.generateViewId());
				dot.setFocusable(false);
				dot.setClickable(owner.displayMode != 4);
				counter.addView(dot);
			}
			counter.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
		}
		owner.advertList.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		owner.currentAdId = -1;
		owner.scheduleNextAdvert();
	}
}
