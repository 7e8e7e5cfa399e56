/*
 * A fragment with no view that removes itself from its activity as soon as the framework asks for
 * its view. dismissFragment is the exit path for both routes: onCreateView calls it directly, and
 * DismissHandler calls it for any message. The handler holds only a weak reference, so a pending
 * message does not keep the fragment alive.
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

public class DismissableFragment extends Fragment {

    /**
     * Runnable with an empty body; dismissFragment removes any pending posts of it from handler
     * before removing the fragment.
     */
    public static final Runnable noOpTask = new Runnable() {
        @Override
        public final void run() {
        }
    };

    public static final class DismissHandler extends Handler {
        public final WeakReference<DismissableFragment> fragmentRef;

        public DismissHandler(DismissableFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(final Message message) {
            final DismissableFragment fragment = fragmentRef.get();
            if (null != fragment) {
                fragment.dismissFragment();
            }
        }
    }

    public final DismissHandler handler;

    public DismissableFragment() {
        super();
        handler = new DismissHandler(this);
        new BaseAdapter() {
            @Override
            public final int getCount() {
                throw new NullPointerException();
            }

            @Override
            public final Object getItem(int position) {
                throw new NullPointerException();
            }

            @Override
            public final long getItemId(int position) {
                return position;
            }

            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.dvb_function_list_entry, parent, false);
                }
                throw new NullPointerException();
            }
        };
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {

        // Removal is requested while the view is being created, and null is returned because the
        // fragment never gets a view. The remove transaction is committed asynchronously, so it
        // takes effect after this call returns.
        dismissFragment();
        return null;
    }

    public final void dismissFragment() {
        handler.removeCallbacks(noOpTask);
        final FragmentActivity activity = this.getActivity();

        // Nothing happens when the fragment is not attached to an activity, since there is no
        // fragment manager to remove it from. commit below throws IllegalStateException if the
        // activity's state was already saved.
        if (activity == null) {
            return;
        }

        final androidx.fragment.app.FragmentManager fragMan = activity.getSupportFragmentManager();
        final androidx.fragment.app.FragmentTransaction transaction = fragMan.beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }
}
