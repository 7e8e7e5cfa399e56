package com.soldatec.android.streaming.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bromteck.multicables.android.streaming.R;

import app.data.PreferencesStore;

/**
 * First start of a hotel device: the guest picks the language. The choice is stored as the locale that
 * MainActivity applies (languageLocale, countryLocale) and the app starts again with it.
 */
public class HotelLanguageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_language_activity);
        final String[] locales = getResources().getStringArray(R.array.hotelLanguageLocales);
        ListView list = findViewById(R.id.hotelLanguageList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.hotelLanguageNames)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLanguage(locales[position]);
            }
        });
        list.requestFocus();
    }

    public final void selectLanguage(String locale) {
        Log.i("HotelLanguageActivity", "selected language " + locale);
        String[] parts = locale.split("_");
        SharedPreferences.Editor editor = PreferencesStore.getEditor(this);
        if (editor != null) {
            editor.putString("com.bromteck.multicables.android.streaminglanguageLocale", parts[0]);
            editor.putString("com.bromteck.multicables.android.streamingcountryLocale", parts.length > 1 ? parts[1] : "");
            editor.putBoolean("com.bromteck.multicables.android.streamingfirstHotelInit", false);
            editor.commit();
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
