/*
 * Handles taps on advanced configuration rows by row id, which AdvancedConfigAdapter sets to the
 * row's type code. Id 0 opens the PIN dialog with request code 1, the code
 * AdvancedConfigDialog.submitPin accepts. Ids 1 and 2 toggle the row's switch, which fires that
 * switch's own change listener to post and store the new value.
 */
package app.parentalcontrol;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import app.config.BuildInfo;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.dialog.InputPinDialog;

public final class AdvancedConfigItemClickListener implements AdapterView.OnItemClickListener {
    public final AdvancedConfigDialog dialog;

    public AdvancedConfigItemClickListener(AdvancedConfigDialog advancedConfigDialog) {
        this.dialog = advancedConfigDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        int defaultPosition = AdvancedConfigDialog.DEFAULT_POSITION;
        AdvancedConfigDialog advancedConfigDialog = this.dialog;
        int versionCode = BuildInfo.versionCode;
        // item 0 asks for the PIN, the switch items toggle their switch
        if (l == 0L) {
            // Without a fragment manager the PIN dialog is created but never shown.
            InputPinDialog inputPinDialog = InputPinDialog.newInstance(advancedConfigDialog, 1);
            FragmentManager fragmentManager = advancedConfigDialog.getFragmentManager();
            if (fragmentManager != null) {
                inputPinDialog.show(fragmentManager, "input_pin_dialog");
            }
            return;
        }
        if (l == 1L) {
            ((SwitchCompat) view.findViewById(R.id.swItem)).toggle();
            return;
        }
        // Any other id is ignored.
        if (l != 2L) return;
        ((SwitchCompat) view.findViewById(R.id.swItem)).toggle();
    }

}
