/*
 * Renders the three-tab header of a catch detail page (share, comment, like). Each tab shows a
 * count, and the active tab is marked with a triangle and black text. init inflates the layout and
 * registers this view as the click listener of the three tab containers. shouldUpdateViewWithItem
 * writes the counts and highlights the tab chosen by the bound CatchesDetailSectionItem. onClick
 * reads the matching listener from that same item when the tap happens, so a listener set on the
 * item after binding is still used.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CatchesDetailSectionItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{

    /**
     * Count labels for each tab, filled by shouldUpdateViewWithItem.
     */
    private TextView ShareTv, CommentTv, LikeTv;
    /**
     * Title labels, recolored together with the count labels to show which tab is active.
     */
    private TextView ShareTitleTv, CommentTitleTv, LikeTitleTv;
    /**
     * Marker under the active tab. Only one is made VISIBLE when an adapter flag is set.
     */
    private ImageView ShareTriangle, CommentTriangle, likeTriangle;
    /**
     * The three tappable tab containers. onClick tells them apart by view id.
     */
    private LinearLayout shareLayout;
    private RelativeLayout commentLayout;
    private LinearLayout likeLayout;

    public CatchesDetailSectionItemLayout(Context context) {
        super(context);
    }

    public CatchesDetailSectionItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesDetailSectionItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the findViewById calls below can find them on this view.
        LayoutInflater.from(mContext).inflate(R.layout.catches_detail_section_layout, this, true);
        ShareTv = (TextView)findViewById(R.id.share_section);
        CommentTv = (TextView)findViewById(R.id.comment_section);
        LikeTv = (TextView) findViewById(R.id.like_section);

        ShareTitleTv = (TextView)findViewById(R.id.share_title_section);
        CommentTitleTv = (TextView)findViewById(R.id.comment_title_section);
        LikeTitleTv = (TextView) findViewById(R.id.like_title_section);

        ShareTriangle = (ImageView)findViewById(R.id.share_triangle);
        CommentTriangle = (ImageView)findViewById(R.id.comment_triangle);
        likeTriangle = (ImageView)findViewById(R.id.like_triangle);
        shareLayout = (LinearLayout)findViewById(R.id.share_layout);
        commentLayout = (RelativeLayout)findViewById(R.id.comment_layout);
        likeLayout = (LinearLayout)findViewById(R.id.like_layout);


        // All three containers share this one listener. onClick routes by id, so a new tab needs
        // both a listener here and a case there.
        shareLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast assumes the adapter binds only CatchesDetailSectionItem to this layout. Any
        // other item type throws ClassCastException.
        CatchesDetailSectionItem CatchesDetailSectionItem = (CatchesDetailSectionItem)item;
        int mLikeCount = CatchesDetailSectionItem.getLikeCount();
        // The share tab displays the item's reward count. There is no separate share count.
        int mShareCount = CatchesDetailSectionItem.getRewardCount();
        int mCommentCount = CatchesDetailSectionItem.getCommentCount();
        // Concatenating with "" turns the int into its decimal text, e.g. 12 becomes "12". Passing
        // the int straight to setText would make Android treat it as a string resource id.
        LikeTv.setText(""+mLikeCount);
        ShareTv.setText(""+mShareCount);
        CommentTv.setText(""+mCommentCount);
        boolean isCommentAdapter = CatchesDetailSectionItem.isCommentAdapter();
        boolean isShareAdapter = CatchesDetailSectionItem.isShareAdapter();
        boolean isLikeAdapter = CatchesDetailSectionItem.isLikeAdapter();

        // All six labels are first reset to gren_color, so a recycled row that highlighted another
        // tab loses that highlight. The branch below then turns only the active tab black.
        LikeTv.setTextColor(getResources().getColor(R.color.gren_color));
        ShareTv.setTextColor(getResources().getColor(R.color.gren_color));
        CommentTv.setTextColor(getResources().getColor(R.color.gren_color));
        LikeTitleTv.setTextColor(getResources().getColor(R.color.gren_color));
        ShareTitleTv.setTextColor(getResources().getColor(R.color.gren_color));
        CommentTitleTv.setTextColor(getResources().getColor(R.color.gren_color));
        // The flags are tested in order: comment, then share, then like. If several are true, the
        // first wins; with comment and like both set, the comment tab is highlighted. If none is
        // set, the triangles keep their previous visibility.
        if (isCommentAdapter) {
            // INVISIBLE rather than GONE keeps each triangle's space, so the tabs do not shift
            // when the selection changes.
            ShareTriangle.setVisibility(View.INVISIBLE);
            CommentTriangle.setVisibility(View.VISIBLE);
            likeTriangle.setVisibility(View.INVISIBLE);
            CommentTv.setTextColor(getResources().getColor(R.color.black));
            CommentTitleTv.setTextColor(getResources().getColor(R.color.black));
        } else if (isShareAdapter) {
            ShareTriangle.setVisibility(View.VISIBLE);
            CommentTriangle.setVisibility(View.INVISIBLE);
            likeTriangle.setVisibility(View.INVISIBLE);
            ShareTv.setTextColor(getResources().getColor(R.color.black));
            ShareTitleTv.setTextColor(getResources().getColor(R.color.black));
        } else if (isLikeAdapter) {
            ShareTriangle.setVisibility(View.INVISIBLE);
            CommentTriangle.setVisibility(View.INVISIBLE);
            likeTriangle.setVisibility(View.VISIBLE);
            LikeTv.setTextColor(getResources().getColor(R.color.black));
            LikeTitleTv.setTextColor(getResources().getColor(R.color.black));
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // item is the field inherited from the base layout, i.e. the item this view is showing
        // when the tap happens.
        CatchesDetailSectionItem CatchesDetailSectionItem = (CatchesDetailSectionItem)item;
        switch (v.getId()) {
            case R.id.comment_layout:
                OnCommentClickListener onCommentClickListener = CatchesDetailSectionItem.getOnCommentClickListener();
                // A tab with no listener on the item ignores the tap.
                if (onCommentClickListener!=null) {
                    onCommentClickListener.onCommentClick();
                }
                break;
            case R.id.like_layout:
                OnLikeClickListener onLikeClickListener = CatchesDetailSectionItem.getOnLikeClickListener();
                if (onLikeClickListener!=null) {
                    onLikeClickListener.onLikeClick();
                }
                break;
            case R.id.share_layout:
                OnShareClickListener onShareClickListener = CatchesDetailSectionItem.getOnShareClickListener();
                if (onShareClickListener!=null) {
                    onShareClickListener.onShareClick();
                }
                break;
        }
    }
    /**
     * Callbacks take no arguments, so the receiver must already know which detail page the header
     * belongs to.
     */
    public interface OnShareClickListener {
        void onShareClick();
    }
    public interface OnCommentClickListener {
        void onCommentClick();
    }
    public interface OnLikeClickListener {
        void onLikeClick();
    }
}
