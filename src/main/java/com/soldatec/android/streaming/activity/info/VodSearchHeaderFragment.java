/*
 * Inflates a static search header, using the mobile layout on touchscreen devices that are not TVs
 * and the default layout everywhere else; it binds no data and keeps no state.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

public class VodSearchHeaderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView;

        // The device check runs against the inflater's context, so the layout is chosen on every
        // view creation.
        if(MainApplication.isTouchscreenNonTv(inflater.getContext()))
        {
            rootView = inflater.inflate(R.layout.vod_search_header_fragment_mobile, container, false);
        }
        else
        {
            rootView = inflater.inflate(R.layout.vod_search_header_fragment, container, false);
        }

        return rootView;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
