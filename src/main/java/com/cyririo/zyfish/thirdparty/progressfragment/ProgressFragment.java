package com.cyririo.zyfish.thirdparty.progressfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.AppBaseFragment;

/**
 * A fragment that shows a progress indicator until its content is ready (after the open-source
 * ProgressFragment). Subclasses return super.onCreateView, hand their own view to
 * setContentView once the activity is created, and switch with setContentShown.
 */
public class ProgressFragment extends AppBaseFragment {

    private View mProgressContainer;
    private ViewGroup mContentContainer;
    private View mContentView;
    private boolean mContentShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses must return this view, because ensureContent looks up progress_container and
        // content_container in getView().
        return inflater.inflate(R.layout.fragment_progress, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The containers are looked up as soon as the view exists, so the progress indicator
        // shows, without a fade, before any content is set.
        ensureContent();
    }

    @Override
    public void onDestroyView() {
        // Dropping the references makes ensureContent find the containers of the next created view
        // rather than keep the destroyed ones.
        mContentShown = false;
        mProgressContainer = null;
        mContentContainer = null;
        mContentView = null;
        super.onDestroyView();
    }

    /** Puts the view into the content area, in place of any earlier content view. */
    public void setContentView(View view) {
        // Throws IllegalStateException when called before onCreateView has returned a view.
        ensureContent();
        if (view == null) {
            throw new IllegalArgumentException("Content view can't be null");
        }
        if (mContentView == null) {
            mContentContainer.addView(view);
        } else {
            // The new view takes the old one's place among the container's children.
            int index = mContentContainer.indexOfChild(mContentView);
            mContentContainer.removeView(mContentView);
            mContentContainer.addView(view, index);
        }
        mContentView = view;
    }

    /** Shows the content (true) or the progress indicator (false), fading between them. */
    public void setContentShown(boolean shown) {
        setContentShown(shown, true);
    }

    private void setContentShown(boolean shown, boolean animate) {
        ensureContent();
        // A repeated call with the current state does nothing, so no fade restarts.
        if (mContentShown == shown) {
            return;
        }
        mContentShown = shown;
        if (shown) {
            if (animate) {
                mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                mContentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            } else {
                // Stops any fade still running so it cannot override the visibility set below.
                mProgressContainer.clearAnimation();
                mContentContainer.clearAnimation();
            }
            mProgressContainer.setVisibility(View.GONE);
            mContentContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                mContentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            } else {
                mProgressContainer.clearAnimation();
                mContentContainer.clearAnimation();
            }
            mProgressContainer.setVisibility(View.VISIBLE);
            mContentContainer.setVisibility(View.GONE);
        }
    }

    private void ensureContent() {
        if (mContentContainer != null && mProgressContainer != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        mProgressContainer = root.findViewById(R.id.progress_container);
        if (mProgressContainer == null) {
            throw new RuntimeException("Your content must have a ViewGroup whose id attribute is 'R.id.progress_container'");
        }
        View contentContainer = root.findViewById(R.id.content_container);
        if (!(contentContainer instanceof ViewGroup)) {
            throw new RuntimeException("Your content must have a ViewGroup whose id attribute is 'R.id.content_container'");
        }
        mContentContainer = (ViewGroup) contentContainer;
        // Set to true first so that the setContentShown(false, false) call below is not skipped by
        // its same-state check.
        mContentShown = true;
        // Until content is set, the progress indicator shows.
        if (mContentView == null) {
            setContentShown(false, false);
        }
    }
}
