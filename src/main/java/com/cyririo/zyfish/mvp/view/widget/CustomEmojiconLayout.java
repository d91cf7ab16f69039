/*
 * Shows a paged grid of emoji from People.DATA with a circle page indicator and reports taps
 * through OnEmojiconClickedListener. Construction inflates the layout, builds one grid page per
 * twenty emoji and attaches the pages to a ViewPager that the indicator follows. Each page ends
 * with an extra cell that the click handler treats as delete. The host passes those events on to
 * inputEmojicon and deleteEmojicon, which edit a given EditText.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.adapter.EmojiAdapter;
import com.cyririo.zyfish.fragment.adapter.ExpressionPagerAdapter;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyfish.ui.widget.emojicon.CirclePageIndicator;
import com.cyririo.zyfish.ui.widget.emojicon.Emojicon;
import com.cyririo.zyfish.ui.widget.emojicon.People;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomEmojiconLayout extends FrameLayout {

    public void setmOnEmojiconClickedListener(OnEmojiconClickedListener mOnEmojiconClickedListener) {
        this.mOnEmojiconClickedListener = mOnEmojiconClickedListener;
    }

    private List<Emojicon> emojiDatas;
    private OnEmojiconClickedListener mOnEmojiconClickedListener;
    private ViewPager emojisViewpager;
    private PagerAdapter emojisAdapter;
    /**
     * Number of emoji per page, not counting the delete cell added to each page.
     */
    private final int iconSize = 20;

    public CustomEmojiconLayout(@NonNull Context context) {
        super(context);
        initEmojinUI(context);
    }

    public CustomEmojiconLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initEmojinUI(context);
    }

    public CustomEmojiconLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEmojinUI(context);
    }

    public void initEmojinUI(Context context){
        LayoutInflater.from(context).inflate(R.layout.fragment_emojicon, this, true);
        // emojiDatas has to be filled before getEmojiGridViews runs, because the page count and
        // the cell contents are read from it.
        emojiDatas = Arrays.asList(People.DATA);
        emojisViewpager = (ViewPager) findViewById(R.id.vPager);
        emojisAdapter = new ExpressionPagerAdapter(getEmojiGridViews());
        emojisViewpager.setAdapter(emojisAdapter);
        // Keeps up to three pages on each side of the current one alive, so they are not recreated
        // while swiping.
        emojisViewpager.setOffscreenPageLimit(3);

        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(emojisViewpager);
        indicator.setSnap(true);
    }

    List<View> getEmojiGridViews() {
        List<View> emojiPagerViews = new ArrayList<View>();
        // Rounds the page count up. For example, 45 emoji give 45 / 20 = 2 full pages plus a
        // remainder of 5, so 3 pages.
        int pageNum = (emojiDatas.size() / iconSize);
        if (emojiDatas.size() % iconSize != 0) {
            pageNum += 1;
        }
        for (int pagePosition = 0; pagePosition < pageNum; pagePosition++) {
            View itemView = View.inflate(getContext(), R.layout.expression_gridview, null);
            ExpandGridView grid = (ExpandGridView) itemView.findViewById(R.id.gridview);
            List<Emojicon> emojis = new ArrayList<Emojicon>();
            // Copies this page's slice of the list. On the last page the list runs out early and
            // the caught IndexOutOfBoundsException ends the copy, so in the 45-emoji example page
            // 2 gets 5 emoji plus the delete cell.
            for (int j = pagePosition * iconSize; j < (pagePosition + 1) * iconSize; j++) {
                try {
                    emojis.add(emojiDatas.get(j));
                } catch (IndexOutOfBoundsException exption) {
                    break;
                }
            }
            // Last cell of each page acts as the delete key
            emojis.add(new Emojicon(""));
            grid.setAdapter((new EmojiAdapter(getContext(), emojis)));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The last position is always the added delete cell, whatever it holds. The
                    // listener is called without a null check, so setmOnEmojiconClickedListener
                    // must be called before the user can tap a cell.
                    if(i == adapterView.getCount()-1) {
                        mOnEmojiconClickedListener.onEmojiconDeleteClicked();
                    }else {
                        Emojicon emoji = (Emojicon) adapterView.getItemAtPosition(i);
                        mOnEmojiconClickedListener.onEmojiconClicked(emoji);
                    }
                }
            });
            emojiPagerViews.add(itemView);
        }
        return emojiPagerViews;
    }

    public void inputEmojicon(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null)
            return;
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative start means there is no cursor, so the emoji is appended at the end.
        // Otherwise the two selection ends may come in either order, hence min and max. With an
        // empty selection, start equals end and the emoji is inserted at the cursor.
        if (start < 0)
            editText.append(emojicon.getEmoji());
        else
            editText.getText().replace(Math.min(start, end), Math.max(start, end),
                    emojicon.getEmoji(), 0, emojicon.getEmoji().length());
    }

    public void deleteEmojicon(EditText editText){
        // Sends a delete key press flagged as coming from the soft keyboard, so the EditText
        // handles it as it would a keyboard backspace.
        editText.dispatchKeyEvent(new KeyEvent(0L, 0L, 0, KeyEvent.KEYCODE_DEL,
                0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Callbacks for a tapped emoji cell and for the delete cell at the end of each page.
     */
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
        void onEmojiconDeleteClicked();
    }
}
