/*
 * Fragments extending this keep their host activity as their callback. Attaching to an activity
 * that doesn't implement IHomeFragmentInterface throws ClassCastException.
 */
package app.guide;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.smart.shield.Iface.IHomeFragmentInterface;

/**
 * A home fragment: its host activity is the IHomeFragmentInterface it calls back.
 */
public class BaseFragment extends Fragment {

    protected IHomeFragmentInterface hostCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostCallback = (IHomeFragmentInterface) context;
    }
}
