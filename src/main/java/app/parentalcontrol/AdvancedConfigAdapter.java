/*
 * Supplies the rows of the advanced configuration list from a list of integer type codes: code 0
 * inflates the parental control entry, 1 a timeshift switch and 2 an independent volume switch.
 * Each layout comes in a touchscreen non-TV variant and a TV variant. Each switch starts from its
 * stored preference, or from the client config default when no preferences are available. On
 * change it posts a notification and writes the new value back under the same preference key.
 * getCount, getItem and getItemId all read the same itemTypes entries.
 */
package app.parentalcontrol;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.data.PreferencesStore;
import app.event.IndependentVolumeEnabledModifiedData;
import app.event.TimeshiftEnabledModifiedData;
import app.settings.ClientConfigSettings;

import app.config.BuildInfo;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import notification.NotificationCenter;
import notification.NotificationType;

import java.util.ArrayList;

public final class AdvancedConfigAdapter extends BaseAdapter {
    // 0: parental control item, 1: timeshift switch, 2: independent volume switch
    public final ArrayList<Integer> itemTypes = new ArrayList<>();
    /**
     * Inflation and preference access use this adapter context; the parent view's context is used
     * only to pick the touchscreen or TV layout.
     */
    public final Context context;

    /**
     * The constructor adds only the parental control entry, and only when parental rating is
     * enabled in client settings; otherwise the list starts empty and getCount returns 0.
     */
    public AdvancedConfigAdapter(Context context) {
        Log.d("AdvancedConfigAdapter", "called AdvancedConfigurationAdapter with context = " + context);
        this.context = context;
        if (ClientConfigSettings.getInstance().parentalRatingEnabled) {
            this.itemTypes.add(Integer.valueOf(0));
        }
    }

    @Override
    public final int getCount() {
        return this.itemTypes.size();
    }

    @Override
    public final Object getItem(int n) {
        return this.itemTypes.get(n);
    }

    @Override
    public final long getItemId(int n) {
        // The type code doubles as the row id, so the click listener can branch on id rather than
        // position; for a list of [0], position 0 has id 0.
        return this.itemTypes.get(n);
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        Log.d("AdvancedConfigAdapter", "called getView with position = " + n + " convertView = " + view);
        boolean bl = MainApplication.isTouchscreenNonTv(context);
        // A non-null convertView skips all inflation and binding and is returned exactly as passed
        // in.
        if (view == null) {
            Context adapterContext = this.context;
            LayoutInflater layoutInflater = LayoutInflater.from(adapterContext);
            // Code 0 falls through to the parental control layout at the end, code 2 builds the
            // independent volume switch, and code 1 builds the timeshift switch; any other code
            // returns the null view.
            int n2 = this.itemTypes.get(n);
            if (n2 != 0) {
                if (n2 != 2) {
                    if (n2 != 1) return view;
                    n2 = bl ? R.layout.advanced_configuration_switch_item_mobile : R.layout.advanced_configuration_switch_item;
                    view = layoutInflater.inflate(n2, viewGroup, false);
                    SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.swItem);
                    switchCompat.setText(R.string.advancedConfiguration_switch_TimeshiftEnable);
                    SharedPreferences preferences = PreferencesStore.getPreferences(adapterContext);
                    boolean checked;
                    // With no preferences available, the switch shows the client config default
                    // and nothing is read.
                    if (preferences == null) {
                        checked = ClientConfigSettings.getInstance().dvbTimeshiftEnabledByDefault;
                    } else {
                        checked = preferences.getBoolean("com.bromteck.multicables.android.streamingtimeshiftEnabledByDefault", ClientConfigSettings.getInstance().dvbTimeshiftEnabledByDefault);
                    }
                    // The checked state is set before the listener is attached, so binding does
                    // not fire onCheckedChanged and does not post or write anything.
                    switchCompat.setChecked(checked);
                    switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                        @Override
                        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            int versionCode = BuildInfo.versionCode;
                            // The notification goes out first, with this anonymous listener as
                            // sender; the value is then persisted only if an editor is available,
                            // and apply writes asynchronously.
                            NotificationCenter.post(NotificationType.TimeshiftEnabledModified, this, new TimeshiftEnabledModifiedData(isChecked));
                            SharedPreferences.Editor editor = PreferencesStore.getEditor(AdvancedConfigAdapter.this.context);
                            if (editor != null) {
                                editor.putBoolean("com.bromteck.multicables.android.streamingtimeshiftEnabledByDefault", isChecked);
                                editor.apply();
                            }
                        }
                    });
                    return view;
                }
                // Builds the independent volume switch the same way as the timeshift switch, with
                // its own label, preference key and client config default.
                n2 = bl ? R.layout.advanced_configuration_switch_item_mobile : R.layout.advanced_configuration_switch_item;
                view = layoutInflater.inflate(n2, viewGroup, false);
                SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.swItem);
                switchCompat.setText(R.string.advancedConfiguration_switch_IndependentDvbVolume);
                SharedPreferences preferences = PreferencesStore.getPreferences(adapterContext);
                boolean checked;
                if (preferences == null) {
                    checked = ClientConfigSettings.getInstance().independentVolumeByServiceEnabledByDefault;
                } else {
                    checked = preferences.getBoolean("com.bromteck.multicables.android.streamingindependentVolumeEnabled", ClientConfigSettings.getInstance().independentVolumeByServiceEnabledByDefault);
                }
                // The state is set before the listener is attached here too, so showing the row
                // never posts a change.
                switchCompat.setChecked(checked);
                switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                    @Override
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        int versionCode = BuildInfo.versionCode;
                        // Posts the new state, then persists it under the key that was read above,
                        // so the next inflation shows the stored choice.
                        NotificationCenter.post(NotificationType.IndependentVolumeEnabledModified, this, new IndependentVolumeEnabledModifiedData(isChecked));
                        SharedPreferences.Editor editor = PreferencesStore.getEditor(AdvancedConfigAdapter.this.context);
                        if (editor != null) {
                            editor.putBoolean("com.bromteck.multicables.android.streamingindependentVolumeEnabled", isChecked);
                            editor.apply();
                        }
                    }
                });
                return view;
            }
            // The parental control row is inflated without any binding; taps on it are handled by
            // the list's item click listener.
            n2 = bl ? R.layout.advanced_configuration_parental_control_item_mobile : R.layout.advanced_configuration_parental_control_item;
            return layoutInflater.inflate(n2, viewGroup, false);
        }
        return view;
    }
}
