package handlers;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.dialog.BuyRentDialog;

import app.data.VodItem;
import app.event.PlayVideoData;
import app.vodinfo.DialogShowListener;
import app.vodinfo.PlayBuyClickListener;
import app.vodinfo.PlayRentClickListener;
import app.vodinfo.SeriesInfoFragment;
import episodes.EpisodeListener;
import notification.NotificationCenter;
import notification.NotificationType;

// Plays, resumes or offers to buy/rent the episode picked in the series info screen
public final class EpisodeActionHandler implements EpisodeListener {

    public final SeriesInfoFragment fragment;

    public EpisodeActionHandler(SeriesInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEpisodeSelected(VodItem episode) {
        if (episode == null) {
            return;
        }
        if (!episode.isRentalActive()) {
            FragmentManager fragmentManager = fragment.getParentFragmentManager();
            if (episode.buyable || episode.rentable) {
                BuyRentDialog.newInstance(fragment, episode, episode.buyable).show(fragmentManager, "buy_rent_dialog");
            } else {
                Log.w("SeriesInfoFragment", "episode " + episode.id + " can neither be bought nor rented");
            }
            return;
        }
        if (fragment.selectedId == episode.id) {
            Log.d("SeriesInfoFragment", "video already opened");
            NotificationCenter.post(NotificationType.ToggleSeriesInfoFullscreenFragment, this, null);
            NotificationCenter.post(NotificationType.MaximizeVideo, this, null);
            return;
        }
        Context context = fragment.getContext();
        if (episode.getProgressPosition() > 0 && context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.WrapContentDialog);
            builder.setMessage(R.string.vodInfoFullscreenFragment_videoAlreadyStarted);
            builder.setPositiveButton(R.string.vodInfoFullscreenFragment_continueWatching, new PlayBuyClickListener(episode));
            builder.setNegativeButton(R.string.vodInfoFullscreenFragment_startFromTheBeginning, new PlayRentClickListener(episode));
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener(dialog));
            dialog.show();
        } else {
            NotificationCenter.post(NotificationType.ToggleSeriesInfoFullscreenFragment, this, null);
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(episode, true, false));
        }
    }
}
