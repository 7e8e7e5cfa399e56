/*
 * Fragment that removes itself from its activity's fragment manager. onCreateView calls
 * detachFragment, which commits a removal transaction, and the nested RefreshHandler calls the
 * same method for any message it gets. The handler holds the fragment only through a
 * WeakReference, so a queued message does not keep the fragment alive, and it is dropped once the
 * fragment is collected.
 */
package app.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bromteck.multicables.android.streaming.R;

import app.config.BuildInfo;

import java.lang.ref.WeakReference;

public class PlaybackRefreshFragment extends Fragment {
    public final RefreshHandler refreshHandler;

    public static final class RefreshHandler extends Handler {
        public final WeakReference<PlaybackRefreshFragment> owner;

        public RefreshHandler(PlaybackRefreshFragment owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public final void handleMessage(Message msg) {
            PlaybackRefreshFragment fragment = this.owner.get();
            if (fragment != null) {
                int level = BuildInfo.logLevel;
                fragment.detachFragment();
            }
        }
    }

    public PlaybackRefreshFragment() {
        // The handler is built in the constructor, so it exists before onCreateView or any message
        // can reach it.
        this.refreshHandler = new RefreshHandler(this);
        new BaseAdapter() {
            @Override
            public final int getCount() {
                PlaybackRefreshFragment.this.getClass();
                throw null;
            }

            @Override
            public final Object getItem(int i) {
                PlaybackRefreshFragment.this.getClass();
                throw null;
            }

            @Override
            public final long getItemId(int position) {
                return (long) position;
            }

            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                PlaybackRefreshFragment dialogFragment = PlaybackRefreshFragment.this;
                if (convertView == null) {
                    LayoutInflater.from(dialogFragment.getContext()).inflate(R.layout.dvb_function_list_entry, parent, false);
                }
                dialogFragment.getClass();
                throw null;
            }
        };
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detachFragment();
        // Returning null gives the fragment no view; its removal has already been requested.
        return null;
    }

    public final void detachFragment() {
        // Drops any pending posts of the shared placeholder Runnable from the handler before
        // detaching.
        this.refreshHandler.removeCallbacks(placeholder);
        FragmentActivity activity = getActivity();
        // Without an attached activity there is no fragment manager, so nothing is removed.
        if (activity != null) {
            androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
            fm.getClass();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.remove(this);
            // commit schedules the removal instead of running it at once, and it throws
            // IllegalStateException if called after the activity's state has been saved.
            ft.commit();
        }
    }

    public static final Runnable placeholder = new Runnable() {
        @Override
        public final void run() {
        }
    };
}
