/*
 * Renders one comment as "nick : content" in a single TextView. A foreground-color span covers the
 * separator and the content, which sets them apart from the nickname.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesCommentListEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CatchesNewCommentItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    private TextView generalHarvestContentTv;
    public CatchesNewCommentItemLayout(Context context) {
        super(context);
    }

    public CatchesNewCommentItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesNewCommentItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.catches_new_comment_layout, this, true);
        generalHarvestContentTv = (TextView)findViewById(R.id.general_harvest_content_tv);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        CatchesNewCommentItem newCommentItem = (CatchesNewCommentItem)item;
        CatchesCommentListEntity catchesCommentListEntity = newCommentItem.getCatchesCommentListEntity();
        // Java string concatenation turns a null content into the text "null". The nick, however,
        // must be non-null, because its length is read below.
        String content = catchesCommentListEntity.getContent();
        String nick = catchesCommentListEntity.getNick();
        String text = " : " + content;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(nick + text);
        // A new span is parsed from the ARGB string on every bind.
        ForegroundColorSpan span =  new ForegroundColorSpan(Color.parseColor("#ff333333"));
        // The span runs from the end of the nick to the end of the text. For nick "Li" and content
        // "ok", the text "Li : ok" has length 7 and the span covers positions 2 to 7, i.e. " :
        // ok". EXCLUSIVE_INCLUSIVE means text inserted at the end would take the color, while text
        // inserted at its start would not.
        stringBuilder.setSpan(span, nick.length(), (nick + text).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
        generalHarvestContentTv.setText(stringBuilder);
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
