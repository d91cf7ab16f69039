/*
 * Builds a tabbed screen of four child fragments that share one filter button. When the view is
 * created, an anchor view is set as the SquareClickOperationSingle target, and each filter tap
 * passes that same anchor to the singleton so its listeners can place a popup. A
 * PagerSlidingTabStrip is bound to a ViewPager whose adapter creates each page when the pager
 * first needs it.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SquareClickOperationSingle;
import com.cyririo.zyfish.thirdparty.astuetz.PagerSlidingTabStrip;

public class CatchesFragment extends Fragment {

	private View view;
	private LinearLayout filterBtn;
	private static final String ARG_LAYOUT_1 = "arg_layout_1";
	private static final String ARG_LAYOUT_2 = "arg_layout_2";

	/**
	 * Holds the page most recently created by getItem; each call overwrites it.
	 */
	private Fragment fragment = null;



	/**
	 * Stores the two values as arguments under ARG_LAYOUT_1 and ARG_LAYOUT_2.
	 */
	public static CatchesFragment newInstance(int type, int areaCode) {
		CatchesFragment catchesFragment = new CatchesFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_LAYOUT_1, type);
		args.putInt(ARG_LAYOUT_2, areaCode);
		catchesFragment.setArguments(args);
		return catchesFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.catches_fragment, container, false);
		filterBtn = (LinearLayout) view.findViewById(R.id.filter_btn);
		final View viewAnchor = view.findViewById(R.id.view_anchor);
		// The target is set as the view is built, before any tap, so the singleton already has the
		// anchor.
		SquareClickOperationSingle.getInstance().setTargetView(viewAnchor);
		filterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//需要携带一个view来，来进行popwindow定位
				SquareClickOperationSingle.getInstance().sendOnFilterClickListner(viewAnchor);
			}
		});
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager2);
		// Uses the child fragment manager, so the pages are owned by this fragment rather than
		// by the activity.
		PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs2);
		// Binding the strip to the pager gives it the tab titles from getPageTitle.
		tabStrip.setViewPager(pager);
		// A limit of 5 is more than the 3 neighbours any of the four pages can have, so every page
		// stays alive once created and keeps its state while the user swipes.
		pager.setOffscreenPageLimit(5);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	public class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					fragment = new NewestFragment();
					break;
				case 1:
					fragment = new CampaignFragment();
					break;
				case 2:
					fragment = new SkillFragment();
					break;
				case 3:
					fragment = new EquipmentFragment();
					break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// The count must match the cases in getItem and getPageTitle.
			return 4;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = "";
			switch (position) {
				case 0:
					title = "渔获";
					break;
				case 1:
					title = "活动";
					break;
				case 2:
					title = "钓技";
					break;
				case 3:
					title = "集市";
					break;
			}
			return title;
		}
	}
}
