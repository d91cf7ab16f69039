/*
 * Shows big emoji entities in a ViewPager whose pages are grids of ten, with a CirclePageIndicator
 * tracking the current page. The entity list is loaded in onActivityCreated and split into pages
 * there, once the fragment's view exists. A click on any grid cell passes that cell's entity to
 * the listener. onAttach takes the listener from the hosting Activity, or failing that from the
 * parent fragment, and onDetach clears it. Two helpers insert an Emojicon's text at an EditText's
 * selection and send the field a delete key.
 */
package com.cyririo.zyfish.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.EmojinBigEntity;
import com.cyririo.zyfish.fragment.adapter.EmojiBigAdapter;
import com.cyririo.zyfish.fragment.adapter.ExpressionPagerAdapter;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyfish.ui.widget.emojicon.CirclePageIndicator;
import com.cyririo.zyfish.ui.widget.emojicon.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing the big emojis in pages of grids.
 */
public class EmojiconBigFragment extends Fragment {

	/**
	 * Set in onAttach, nulled in onDetach, and called by every grid cell's click handler.
	 */
	private OnEmojiconBigClickedListener mOnEmojiconClickedListener;

	/**
	 * Number of emojis taken per page before the trailing blank entry is appended.
	 */
	private final int iconSize =10;

	private List<EmojinBigEntity> emojiDatas;
	private PagerAdapter emojisAdapter;
	private ViewPager emojisViewpager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_emojicon, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		emojiDatas = SingleObject.getInstance().getEmojinSize(getActivity());

		emojisViewpager = (ViewPager) getView().findViewById(R.id.vPager);
		emojisAdapter = new ExpressionPagerAdapter(getEmojiGridViews());
		emojisViewpager.setAdapter(emojisAdapter);
		// Keeps up to four pages on each side of the current one built, so nearby pages are not
		// recreated when swiping.
		emojisViewpager.setOffscreenPageLimit(4);
		CirclePageIndicator indicator = (CirclePageIndicator) getView().findViewById(R.id.indicator);
		indicator.setViewPager(emojisViewpager);
		indicator.setSnap(true);
	}

	/**
	 * Builds one grid page per iconSize emojis, each followed by an empty entry.
	 */
	List<View> getEmojiGridViews() {
		List<View> views = new ArrayList<View>();
		// Ceiling division: 23 emojis give 23/10 = 2, and the remainder of 3 adds one page, so
		// there are 3 pages. An empty list gives no pages.
		int emojiSize = emojiDatas.size()/iconSize;
		if (emojiDatas.size()%iconSize != 0){
			emojiSize++;
		}
		for (int i=0; i<emojiSize; i++) {
			View gridView = View.inflate(getActivity(), R.layout.expression_big_gridview,null);
			ExpandGridView emojiGridview = (ExpandGridView) gridView.findViewById(R.id.gridview);
			List<EmojinBigEntity> emojiList = new ArrayList<EmojinBigEntity>();
			// The last page stops early through the caught IndexOutOfBoundsException. For page 2
			// of 23 emojis, entries j = 20 to 22 are added and j = 23 breaks out of the loop.
			for (int j=i*iconSize; j<(i+1)*iconSize; j++){

				try {
					EmojinBigEntity dto = emojiDatas.get(j);
					emojiList.add(dto);
				} catch (IndexOutOfBoundsException exp) {
					break;
				}
			}

			EmojinBigEntity idto = new EmojinBigEntity();
			// Clicks on this blank cell also reach the listener, because the handler forwards
			// whatever item sits at the clicked position.
			emojiList.add(idto);
			EmojiBigAdapter adapter = new EmojiBigAdapter(getActivity(), emojiList);
			emojiGridview.setAdapter(adapter);
			emojiGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The cast relies on EmojiBigAdapter returning an EmojinBigEntity from getItem
					// for that position.
					EmojinBigEntity entity = (EmojinBigEntity) parent.getItemAtPosition(position);
					mOnEmojiconClickedListener.onEmojiconBigClicked(entity);
				}
			});

			views.add(gridView);
		}
		return views;
	}

	/**
	 * Inputs an emojicon into the EditText.
	 * 
	 * @param editText
	 *            The EditText to input into.
	 * @param emojicon
	 *            The Emojicon to input.
	 */
	public void inputEmojicon(EditText editText, Emojicon emojicon) {
		if (editText == null || emojicon == null) {
			return;
		}

		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		// A negative selection start means the field has no cursor, so the emoji text is appended
		// at the end.
		if (start < 0) {
			editText.append(emojicon.getEmoji());
		} else {
			// min and max put the range in order because the selection's anchor may come after its
			// end. With start 5 and end 2, the text from 2 to 5 is replaced, and an empty
			// selection simply inserts the emoji.
			editText.getText().replace(Math.min(start, end),
					Math.max(start, end), emojicon.getEmoji(), 0,
					emojicon.getEmoji().length());
		}
	}

	/**
	 * Sends a delete key event to an EditText.
	 * 
	 * @param editText
	 *            The EditText to remove from.
	 */
	public void deleteEmojicon(EditText editText) {
		KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
		// editText must not be null here, since this method has no guard like the one in
		// inputEmojicon.
		editText.dispatchKeyEvent(event);
	}

	/**
	 * Listener called when an emojicon is clicked.
	 * 
	 */
	public interface OnEmojiconBigClickedListener {

		/**
		 * Called with the emojicon that was clicked.
		 * 
		 * @param emojinBigEntity
		 *            The emojicon that was clicked.
		 */
		public void onEmojiconBigClicked(EmojinBigEntity emojinBigEntity);
	}

	/**
	 * Automatically registers the listener of the hosting Activity or parent fragment.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnEmojiconBigClickedListener) {
			mOnEmojiconClickedListener = (OnEmojiconBigClickedListener) activity;
		} else {
			// The parent fragment is checked only when the Activity does not implement the
			// interface.
			if (getParentFragment() instanceof OnEmojiconBigClickedListener) {
				mOnEmojiconClickedListener = (OnEmojiconBigClickedListener) getParentFragment();
			} else {
				// Failing at attach time reports a missing listener before any click can reach it.
				throw new IllegalArgumentException(activity
						+ " must implement interface "
						+ OnEmojiconBigClickedListener.class.getSimpleName());
			}
		}
	}

	@Override
	public void onDetach() {
		mOnEmojiconClickedListener = null;
		super.onDetach();
	}
}
