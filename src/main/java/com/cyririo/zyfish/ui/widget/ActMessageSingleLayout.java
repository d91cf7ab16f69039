/*
 * A card for one message: it loads the message image into an ImageView and its text into a
 * TextView. It keeps the last message it was given, so a click handler holding the card can read
 * that message back through getCopyUserActMessageJSONModel. ActMessageLayout rebinds one card
 * repeatedly this way, while ActCopyMessageLayout creates one card per message.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.actmessage.UserActMessageJSONModel;

public class ActMessageSingleLayout extends FrameLayout {

    private ImageView actImageView;
    private TextView actContentTv;

    /**
     * Replaced on each updateUIWithData call, so it always matches what the card currently shows.
     */
    private UserActMessageJSONModel copyUserActMessageJSONModel;

    public UserActMessageJSONModel getCopyUserActMessageJSONModel() {
        return copyUserActMessageJSONModel;
    }

    public void setCopyUserActMessageJSONModel(UserActMessageJSONModel copyUserActMessageJSONModel) {
        this.copyUserActMessageJSONModel = copyUserActMessageJSONModel;
    }

    public ActMessageSingleLayout(Context context) {
        super(context);
        initActLayout(context);
    }

    public ActMessageSingleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initActLayout(context);
    }

    public ActMessageSingleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initActLayout(context);
    }

    private void initActLayout(Context context){
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.act_message_single_layout, this, true);
        actImageView = (ImageView) findViewById(R.id.act_imageview);
        actContentTv = (TextView) findViewById(R.id.act_content_tv);

    }

    public void updateUIWithData(UserActMessageJSONModel userActMessageJSONModel){
        this.copyUserActMessageJSONModel = userActMessageJSONModel;
        String content = userActMessageJSONModel.getContent();
        // A query string asking for a 64 by 64 image is appended to the URL. A null URL becomes
        // the text "null" followed by that query.
        String imageUrl = userActMessageJSONModel.getImageUrl() + "?imageView2/1/w/64/h/64";

        // Image loading is handed to the SingleObject singleton with the application context, not
        // this view's context.
        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), imageUrl, actImageView);

        // Concatenating with "" shows null content as the text "null".
        actContentTv.setText(content + "");

    }
}
