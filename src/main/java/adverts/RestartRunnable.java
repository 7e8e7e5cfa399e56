package adverts;

import android.view.View;

// Shows the advert carousel again after it was hidden and goes on rotating
public final class RestartRunnable implements Runnable {

	public final AdvertsFragment fragment;

	public final int kind;

	public RestartRunnable(AdvertsFragment fragment, int kind) {
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public final void run() {
		AdvertsFragment owner = this.fragment;
		if (owner.adapter == null || owner.adapter.getItemCount() == 0) {
			return;
		}
		owner.advertList.setVisibility(View.VISIBLE);
		owner.uiHandler.post(owner.backShownRunnable);
		owner.currentAdId = -1;
		owner.scheduleNextAdvert();
	}
}
