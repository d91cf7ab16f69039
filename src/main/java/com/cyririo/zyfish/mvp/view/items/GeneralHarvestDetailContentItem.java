/*
 * Shows one line made of the author's nickname followed by the catch text, with the text part
 * drawn in a separate color. The item holds the CatchesEntity given through setmCatchesEntity.
 * bindView reads that entity from the holder's current item and builds a spanned string for the
 * single text view.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesEntity;

import java.util.List;

public class GeneralHarvestDetailContentItem extends AbstractItem<GeneralHarvestDetailContentItem, GeneralHarvestDetailContentItem.ViewHolder> {

    private CatchesEntity mCatchesEntity;

    public GeneralHarvestDetailContentItem setmCatchesEntity(CatchesEntity catchesEntity) {
        this.mCatchesEntity = catchesEntity;
        return this;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralHarvestDetailContentItem> {

        @BindView(R.id.general_harvest_content_tv)
        public TextView generalHarvestContentTv;

        private Context mContext;

        public GeneralHarvestDetailContentItem mGeneralHarvestDetailContentItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        @Override
        public void bindView(GeneralHarvestDetailContentItem item, List<Object> payloads) {
            mGeneralHarvestDetailContentItem = item;
            CatchesEntity catchesEntity = mGeneralHarvestDetailContentItem.mCatchesEntity;
            // A null entity leaves the text view unchanged.
            if(catchesEntity!=null){
                String nick = catchesEntity.getActor().getNick();
                // TextUtils.isEmpty is also true for null, so nick is non-null when its length is
                // taken for the span start.
                if(TextUtils.isEmpty(nick)){
                    nick = "";
                }
                String content = catchesEntity.getContent();
                // A null or empty content shows a fixed placeholder instead.
                if(TextUtils.isEmpty(content)){
                    content = " ... ";
                }
                // Example: nick "ab" and content "hi" give "ab : hi". The span starts at 2, the
                // nick's length, and ends at 7, so only " : hi" takes the color and the nickname
                // keeps the view's default color.
                content = " : "+content;
                SpannableStringBuilder builder = new SpannableStringBuilder(nick + content);
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor("#ff878787"));
                // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at the end of the builder
                // would take the color, while text inserted at the nickname boundary would not.
                builder.setSpan(whiteSpan, nick.length(), (nick + content).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                generalHarvestContentTv.setText(builder);
            }
        }

        @Override
        public void unbindView(GeneralHarvestDetailContentItem item) {
        }
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
        return R.id.zyfish_general_harvest_detail_content_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_harvest_detail_content_item_layout;
    }

    @Override
    public GeneralHarvestDetailContentItem.ViewHolder getViewHolder(@NonNull View v) {
        return new GeneralHarvestDetailContentItem.ViewHolder(v);
    }
}
