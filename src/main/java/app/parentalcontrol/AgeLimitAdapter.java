/*
 * Builds the rows of the parental control menu: row 0 holds an age limit spinner, and row 1 a
 * change PIN entry that appears only when the provider PIN is not used. Spinner labels follow
 * AGE_LIMITS by index, so a selected position maps directly to an age. Picking an age posts a
 * notification and stores it. When the row is inflated, the spinner is preselected from the stored
 * age.
 */
package app.parentalcontrol;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;

import app.data.PreferencesStore;
import app.event.ParentalRatingAgeRefreshedData;
import app.settings.ClientConfigSettings;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import notification.NotificationCenter;
import notification.NotificationType;

import java.util.ArrayList;

public final class AgeLimitAdapter
extends BaseAdapter {
    // index 0 means the parental rating is disabled
    public static final int[] AGE_LIMITS = new int[]{0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
    public final Context context;
    /**
     * Holds the spinner from the most recent inflation of row 0.
     */
    public Spinner spinner;

    public AgeLimitAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        // With the provider PIN in use the count drops to 1, which hides the change PIN row.
        if (ClientConfigSettings.getInstance().useProviderPinForParentalRating) {
            return 1;
        }
        return 2;
    }

    @Override
    public final Object getItem(int n) {
        return n;
    }

    @Override
    public final long getItemId(int n) {
        return n;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        boolean bl = MainApplication.isTouchscreenNonTv(viewGroup.getContext());
        // A recycled view is returned without rebinding.
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            if (n == 0) {
                int n2 = bl ? R.layout.advanced_configuration_parental_control_menu_age_limit_item_mobile : R.layout.advanced_configuration_parental_control_menu_age_limit_item;
                view = layoutInflater.inflate(n2, viewGroup, false);
                this.spinner = (Spinner) view.findViewById(R.id.ageLimitSpinner);
                ArrayList<String> labels = new ArrayList<>();
                labels.add(this.context.getResources().getString(R.string.parentalRatingDisabled));
                // Labels start at index 1 so that index 0 keeps the disabled label; the rest read
                // as the age followed by the localized word for years.
                for (int i = 1; i < AGE_LIMITS.length; ++i) {
                    labels.add(Integer.toString(AGE_LIMITS[i]) + " " + this.context.getResources().getString(R.string.years));
                }
                String[] items = labels.toArray(new String[0]);
                ArrayAdapter<String> arrayAdapter = bl ? new ArrayAdapter<>(this.context, R.layout.age_limit_spinner_item_mobile, items) : new ArrayAdapter<>(this.context, R.layout.age_limit_spinner_item, items);
                this.spinner.setAdapter(arrayAdapter);
                this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

                    @Override
                    public final void onItemSelected(AdapterView<?> adapterView, View view, int n, long l) {
                        // The spinner position indexes AGE_LIMITS directly; position 0 stores 0,
                        // the disabled value.
                        NotificationCenter.post(NotificationType.ParentalRatingAgeRefreshed, this, new ParentalRatingAgeRefreshedData(AGE_LIMITS[n]));
                        SharedPreferences.Editor editor = PreferencesStore.getEditor(AgeLimitAdapter.this.context);
                        if (editor != null) {
                            editor.putInt("com.bromteck.multicables.android.streamingparentalRatingAge", AGE_LIMITS[n]);
                            editor.apply();
                        }
                    }

                    @Override
                    public final void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                SharedPreferences preferences = PreferencesStore.getPreferences(this.context);
                // Missing preferences give -1 and a missing key gives 0; -1, like any stored age
                // not in the table, matches no entry and leaves the selection at 0.
                int savedAge = preferences == null ? -1 : preferences.getInt("com.bromteck.multicables.android.streamingparentalRatingAge", 0);
                int selection = 0;
                // Linear search for the stored age; for example, a stored 12 matches index 9.
                for (int i = 0; i < AGE_LIMITS.length; ++i) {
                    if (savedAge == AGE_LIMITS[i]) {
                        selection = i;
                        break;
                    }
                }
                this.spinner.setSelection(selection);
                return view;
            }
            // The change PIN row is inflated without binding; its taps are handled elsewhere.
            if (n == 1) {
                int n3 = bl ? R.layout.advanced_configuration_parental_control_menu_change_pin_item_mobile : R.layout.advanced_configuration_parental_control_menu_change_pin_item;
                view = layoutInflater.inflate(n3, viewGroup, false);
            }
        }
        return view;
    }

}
