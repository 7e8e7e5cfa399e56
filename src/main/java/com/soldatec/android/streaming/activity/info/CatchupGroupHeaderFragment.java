/*
 * Fragment that only inflates the catch-up group header layout; it keeps no fields, registers no
 * notifications and extends Fragment directly rather than BaseFragment.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bromteck.multicables.android.streaming.R;

public class CatchupGroupHeaderFragment extends Fragment {
   /**
    * Mandatory empty constructor for the fragment manager to instantiate the
    * fragment (e.g. upon screen orientation changes).
    */
   public CatchupGroupHeaderFragment() {
   }


   @NonNull
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      View view = inflater.inflate(R.layout.catchup_group_header_fragment, container, false);

      final TextView textView = view.findViewById(R.id.tvText);

      return view;
   }
}
