/*
 * Abstract base for fragments that a scrollable layout can query through
 * ScrollableHelper.ScrollableContainer.
 */
package com.cyririo.zyfish.fragment;

import android.support.v4.app.Fragment;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

public abstract class  ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
}
