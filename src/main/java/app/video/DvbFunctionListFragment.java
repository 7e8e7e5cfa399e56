/*
 * A fragment that removes itself from its hosting activity. refresh first drops any pending posts
 * of EMPTY_TASK from the fragment's handler and then commits a transaction that removes this
 * fragment. refresh runs when the view is created, and again whenever the handler receives a
 * message while the fragment is still reachable.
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

import java.lang.ref.WeakReference;

import app.config.BuildInfo;

public class DvbFunctionListFragment extends Fragment {
    /**
     * A shared no-op Runnable. refresh uses it as the key when it removes pending callbacks from
     * the handler.
     */
    public static final Runnable EMPTY_TASK = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
        }
    };
    public final FragmentHandler handler = new FragmentHandler(this);

    public DvbFunctionListFragment() {
        new BaseAdapter() {
            @Override // android.widget.Adapter
            public long getItemId(int i) {
                return i;
            }

            @Override // android.widget.Adapter
            public int getCount() {
                return 0;
            }

            @Override // android.widget.Adapter
            public Object getItem(int i) {
                throw null;
            }

            @Override // android.widget.BaseAdapter, android.widget.Adapter
            public View getView(int i, View view, ViewGroup viewGroup) {
                if (view == null) {
                    LayoutInflater.from(DvbFunctionListFragment.this.getContext()).inflate(R.layout.dvb_function_list_entry, viewGroup, false);
                }
                throw null;
            }
        };
    }

    /**
     * Holds only a weak reference, so pending messages do not keep the fragment in memory. A
     * message that arrives after the fragment has been collected is dropped.
     */
    public static final class FragmentHandler extends Handler {
        public final WeakReference<DvbFunctionListFragment> fragmentRef;

        public FragmentHandler(DvbFunctionListFragment dvbFunctionListFragment) {
            this.fragmentRef = new WeakReference<>(dvbFunctionListFragment);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            DvbFunctionListFragment dvbFunctionListFragment = this.fragmentRef.get();
            if (dvbFunctionListFragment != null) {
                int i = BuildInfo.buildFlag;
                Runnable runnable = DvbFunctionListFragment.EMPTY_TASK;
                dvbFunctionListFragment.refresh();
            }
        }
    }

    public final void refresh() {
        Runnable runnable = EMPTY_TASK;
        // Pending posts of EMPTY_TASK are cleared before removal, so none of them outlive the
        // fragment.
        this.handler.removeCallbacks(runnable);
        FragmentActivity activity = getActivity();
        // A fragment that is detached has no activity, and then refresh only clears the callbacks.
        if (activity != null) {
            androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
            manager.getClass();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this);
            // commit is asynchronous. Calling it after the activity has saved its state throws
            // IllegalStateException.
            transaction.commit();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        refresh();
        return null;
    }
}
