/*
 * Handles the result of a buy or rent request sent through the CAS queue. On success it refreshes
 * the purchased item's VOD info and then the client data, both inside one submitted task. On error
 * it shows a toast chosen by the isBuy flag and by whether the server message reports insufficient
 * funds. A timeout is only logged. The fragment field supplies the localized texts, so it must
 * still be attached when onError runs, because getString throws on a detached fragment.
 */
package app.vodinfo;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.CasError;

import org.json.JSONObject;

import app.data.DataStore;
import app.data.VodItem;

import app.drm.cas.CasCallback;

import app.util.Logger2;

import app.task.Task;
import app.task.TaskExecutor;

public final class BuyVideoCallback extends CasCallback {
    /**
     * The item named in every toast; its id is fetched again after a successful purchase.
     */
    public final VodItem item;
    /**
     * True for a purchase and false for a rental; it picks between the buy and rent texts.
     */
    public final boolean isBuy;
    public final Fragment fragment;

    public BuyVideoCallback(Fragment fragment, FragmentActivity activity, VodItem item, boolean isBuy) {
        super(activity, false);
        this.item = item;
        this.isBuy = isBuy;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final Activity activity, JSONObject result) {
        Log.i("SeriesInfoFullscreenFra", "onSuccessUiThread on callCasFunction buyVideo: " + result.toString());
        TaskExecutor.submit(new Task(9, "getEpgStream") {
            @Override
            public void run() {
                // The item info is fetched before the client data is refreshed, and both calls run
                // in that order within the one task.
                DataStore.getInstance().fetchVodInfo(activity, item.id);
                DataStore.getInstance().refreshClientData(activity);
            }
        });
    }

    @Override
    public void onError(Activity activity, CasError watchError) {
        Logger2.appendAndLogError(new StringBuilder("Error on callCasFunction buyVideo: "), watchError.message, "SeriesInfoFullscreenFra");
        // This is a substring match, so any server message containing the phrase gets the
        // not-enough-money text, with the item name filling its placeholder.
        if (watchError.message.contains("Not enough money")) {
            if (this.isBuy) {
                Toast.makeText(activity, String.format(fragment.getString(R.string.vodInfoFullscreenFragment_notEnoughMoneyBuyError), item.getName()), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, String.format(fragment.getString(R.string.vodInfoFullscreenFragment_notEnoughMoneyRentError), item.getName()), Toast.LENGTH_LONG).show();
            }
        } else {
            if (this.isBuy) {
                // The server message is appended to the resource text before formatting, so the
                // item name fills the resource's placeholder and the message follows after a
                // colon.
                Toast.makeText(activity, String.format(fragment.getString(R.string.vodInfoFullscreenFragment_buyError) + ": " + watchError.message, item.getName()), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, String.format(fragment.getString(R.string.vodInfoFullscreenFragment_rentError) + ": " + watchError.message, item.getName()), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onTimeout(Activity activity) {
        Log.d("SeriesInfoFullscreenFra", "timeout on callCasFunction buyVideo");
    }
}
