/*
 * Shows the header of one comment: the author's nickname and avatar, a star rating, and the
 * creation date. init inflates the layout and caches the four views. shouldUpdateViewWithItem
 * fills them from the item's CommentslistJSONModel and its UserInfo, then returns the base class
 * result. Rating and date are written only when UserInfo is present, and each falls back to zero
 * or empty text.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.anglingsite.CommentslistJSONModel;
import com.cyririo.zyfish.domain.anglingsite.UserInfo;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.ui.widget.shop.CustomRatingBar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AnglingDetailCommentTitleItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {


    private ImageView touxiang_iv;
    private TextView nick_tv;
    private TextView time_created_tv;

    private CustomRatingBar ratingBar;

    public AnglingDetailCommentTitleItemLayout(Context context) {
        super(context);
    }

    public AnglingDetailCommentTitleItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnglingDetailCommentTitleItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        View view = LayoutInflater.from(mContext).inflate(R.layout.angling_detail_comment_title_item, this, true);
        nick_tv = (TextView) view.findViewById(R.id.nick_tv);
        time_created_tv = (TextView) view.findViewById(R.id.time_created_tv);
        ratingBar = (CustomRatingBar) view.findViewById(R.id.ratingBar);
        ratingBar.setIsIndicator(true);
        touxiang_iv = (ImageView) view.findViewById(R.id.touxiang_iv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        if (item != null) {
            if (item instanceof AnglingDetailCommentTitleItem) {
                CommentslistJSONModel commentslistJSONModel = ((AnglingDetailCommentTitleItem) item)
                        .getCommentslistJSONModel();
                if (commentslistJSONModel != null) {
                    UserInfo userInfo = commentslistJSONModel.getUserinfo();
                    if (userInfo != null) {
                        // The nickname and avatar are set only when present; otherwise these views
                        // keep whatever they showed before.
                        if (userInfo.getNickname() != null && userInfo.getNickname().length() > 0) {
                            nick_tv.setText(userInfo.getNickname());
                        }
                        if (userInfo.getAvatar() != null) {
                            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(),
                                    userInfo.getAvatar(), touxiang_iv);
                        }
                        // Zero stars resets the rating, so a reused row shows no previous rating.
                        if (commentslistJSONModel.getStars() != 0) {
                            ratingBar.setRating(commentslistJSONModel.getStars());
                        } else {
                            ratingBar.setRating(0);
                        }
                        // The stored value goes straight to new Date, which reads it as
                        // milliseconds since the epoch; a value of zero is treated as unknown and
                        // clears the label.
                        if (commentslistJSONModel.getCreated() != 0) {
                            Date date = new Date(commentslistJSONModel.getCreated());
                            // SimpleDateFormat uses the device's default locale and time zone, so
                            // the day shown depends on both.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String dateString = sdf.format(date);

                            time_created_tv.setText(dateString);
                        } else {
                            time_created_tv.setText("");
                        }
                    }
                }
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View view) {
    }

}
