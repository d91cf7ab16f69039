/*
 * Shows a static ad image for a MessageAdItem and forwards taps on it. init inflates
 * message_ad_layout and registers this class as the image's click listener. Binding loads the
 * entity's image URL into the view. A click reads the bound item's listener and entity and reports
 * the entity.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.account.AccountADInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class MessageAdLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    private ImageView ad_layout;

    public MessageAdLayout(Context context) {
        super(context);
    }

    public MessageAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageAdLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.message_ad_layout, this, true);
        ad_layout = (ImageView) findViewById(R.id.ad_layout);
        // One listener covers the image; the handler works out its target from the currently bound
        // item, not from a value captured here.
        ad_layout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        if (item instanceof MessageAdItem) {
            MessageAdItem msitem = (MessageAdItem) item;
            // The image loads only when both the entity and its image URL are non-null; otherwise
            // the view is left unchanged.
            if (msitem.getAdentity() != null && msitem.getAdentity().getImage_url() != null) {
                if(ad_layout!=null) {
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(getContext(),msitem.getAdentity().getImage_url(),ad_layout);
                }
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }



    @Override
    public void onClick(View v) {
        // Uses the base class's item field, so a click before any bind, or on a non-MessageAdItem,
        // fails at this cast.
        MessageAdItem msitem = (MessageAdItem) item;
        OnMessageAdItemClickListener listener = msitem.getOnMessageadItemClickListener();
        AccountADInfoEntity entity = msitem.getAdentity();
        // The same entity and URL conditions as for loading apply, so taps on a row with no image
        // URL are dropped.
        if (listener != null && entity != null && entity.getImage_url() != null) {
            listener.onMessageADClickListener(entity);
        }

    }


    public interface OnMessageAdItemClickListener {
        void onMessageADClickListener(AccountADInfoEntity entity);
    }

}
