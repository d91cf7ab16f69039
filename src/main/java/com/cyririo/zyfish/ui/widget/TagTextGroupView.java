/*
 * Builds a horizontal row of tag chips from a list of tag keys. Each key is resolved through
 * UserTagUtils into a tag model. The model supplies the name, a drawable looked up by name in
 * R.drawable, and a color string. These feed a new TagTextView that is added to this layout.
 * setData and setDataAndTextSize share this path, but the second also applies a caller-chosen text
 * size to each chip.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.AccoutTagJSONModel;
import com.cyririo.zyfish.utils.UserTagUtils;
import com.cyririo.zyrefresh.utils.ZYResourceMan;

import java.util.List;

/**
 * 标签View组
 */
public class TagTextGroupView extends LinearLayout {

    public TagTextGroupView(Context context) {
        super(context);
        initUI();
    }

    public TagTextGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public TagTextGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }
    private void initUI(){
        setOrientation(LinearLayout.HORIZONTAL);
    }
    public void setData(List<String> mList){
        // Existing chips are cleared first, so each call replaces the row. A null or empty list
        // leaves the group empty.
        removeAllViews();
        if (mList == null || mList.size() <= 0){
            return;
        }
        for (int i=0;i<mList.size();i++){
            AccoutTagJSONModel mTagJSONOMOdel = UserTagUtils.getInstance().getAccoutTagJSOMModel(mList.get(i));
            // Keys with no matching model are skipped without leaving a gap, so the number of
            // chips can be fewer than the list size.
            if (mTagJSONOMOdel == null){
                continue;
            }
            //标签
            String mTag = mTagJSONOMOdel.getTagName();
            //标签icon
            int mIconRId = ZYResourceMan.getResId(mTagJSONOMOdel.getTagImg(), R.drawable.class);
            //标签color
            int mTagColor = Color.parseColor(mTagJSONOMOdel.getTagColor());

            TagTextView mTagTextView = new TagTextView(getContext());
            // TagTextView treats an icon id of -1 as no icon, and it sets its own LinearLayout
            // params with a right margin that spaces the chips.
            mTagTextView.updateTagTextView(mTagColor, mTag, mIconRId);
            addView(mTagTextView);
        }
    }
    //自己添加字体大小
    public void setDataAndTextSize(List<String> mList,int mTextSize){
        // The same clear-and-rebuild rule as setData applies: null or empty input results in an
        // empty row.
        removeAllViews();
        if (mList == null || mList.size() <= 0){
            return;
        }
        for (int i=0;i<mList.size();i++){
            AccoutTagJSONModel mTagJSONOMOdel = UserTagUtils.getInstance().getAccoutTagJSOMModel(mList.get(i));
            if (mTagJSONOMOdel == null){
                continue;
            }
            //标签
            String mTag = mTagJSONOMOdel.getTagName();
            //标签icon
            int mIconRId = ZYResourceMan.getResId(mTagJSONOMOdel.getTagImg(), R.drawable.class);
            //标签color
            int mTagColor = Color.parseColor(mTagJSONOMOdel.getTagColor());

            TagTextView mTagTextView = new TagTextView(getContext());
            mTagTextView.updateTagTextView(mTagColor, mTag, mIconRId);
            // The size is applied after updateTagTextView, replacing the 10 dp default that each
            // chip sets when it is constructed.
            mTagTextView.setTagTextSize(mTextSize);
            addView(mTagTextView);
        }
    }
}
