package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;

import de.greenrobot.event.EventBus;

/**
 * Base of the list and tab fragments: it registers every fragment on the EventBus for its
 * lifetime (its onEvent methods need no registration of their own), keeps the visible-to-user
 * flag with the onVisible/onInvisible hooks for lazy loading, and shows the error dialog.
 */
public class ZYAppBaseFragment extends Fragment {

    /** Whether the page is the one the user sees; subclasses set it from setUserVisibleHint. */
    protected boolean isVisible;

    /**
     * Receives String events; it also gives EventBus a subscriber method on fragments that
     * declare none of their own, so registering never fails.
     */
    public void onEventMainThread(String action) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a fragment gets events from creation
        // until destruction, even while its view is gone. Registering the same instance twice
        // makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This must stay paired with the register call in onCreate; otherwise the bus keeps a
        // reference to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /** Called when the page becomes visible to the user. */
    protected void onVisible() {
    }

    /** Called when the page stops being visible to the user. */
    protected void onInvisible() {
    }

    /** A shaking message dialog whose button only closes it; needs an attached activity. */
    public void onShowDialog(String msg) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(getActivity());
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(msg)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Button 1 only closes this dialog and carries no further action.
                        dialogBuilder.dismiss();
                    }
                }).show();
    }
}
