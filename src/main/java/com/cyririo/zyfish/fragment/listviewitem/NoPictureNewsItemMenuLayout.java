/*
 * Shows a text-only row with optional edit and delete buttons for a NoPictureNewsMenuItem,
 * inflated from no_picture_news_menu_item. init wires both buttons to this layout's onClick, which
 * looks up the item's OnNoPictureItemClickListener at click time and calls the method matching the
 * button's id. shouldUpdateViewWithItem sets button visibility from the item's flags and fills the
 * nick and title from a NewsJSONModel or a WriteEquitmentEntity.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.WriteEquitmentEntity;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

/**
 * 无图带编辑按钮视图
 * @see com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsMenuItem
 */
public class NoPictureNewsItemMenuLayout extends  ZYListViewItemLinearLayout implements View.OnClickListener{

    private TextView newsTitle;

    private TextView newsNick;

    private TextView deleteBtn;

    private TextView editBtn;

    /**
     * Stored on each NoPictureNewsMenuItem; each method receives the item whose button was tapped.
     */
    public interface OnNoPictureItemClickListener{
        void onNoPictureEditItemClick(NoPictureNewsMenuItem noPictureNewsMenuItem);
        void onNoPictureDeleteItemClick(NoPictureNewsMenuItem noPictureNewsMenuItem);
    }

    public NoPictureNewsItemMenuLayout(Context context) {
        super(context);
    }

    public NoPictureNewsItemMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoPictureNewsItemMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.no_picture_news_menu_item,this,true);
        newsTitle = (TextView)findViewById(R.id.news_title);
        newsNick = (TextView)findViewById(R.id.newsnick);
        editBtn = (TextView)findViewById(R.id.edit_btn);
        deleteBtn = (TextView)findViewById(R.id.delete_btn);
        editBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        NoPictureNewsMenuItem newsMenuItem = (NoPictureNewsMenuItem)item;
        boolean shouldShowDelete = newsMenuItem.isShouldShowDelete();
        boolean shouldShowEdit = newsMenuItem.isShouldShowEdit();
        // Both buttons start INVISIBLE, which keeps their space, and each becomes visible only
        // when its own flag is set.
        editBtn.setVisibility(View.INVISIBLE);
        deleteBtn.setVisibility(View.INVISIBLE);
        if(shouldShowDelete){
            deleteBtn.setVisibility(View.VISIBLE);
        }
        if(shouldShowEdit){
            editBtn.setVisibility(View.VISIBLE);
        }

        NewsJSONModel newsJSONModel = newsMenuItem.getNewsJSONModel();
        // A missing news model skips these fields; when the model is present, its actor must be
        // non-null for getNick.
        if(newsJSONModel != null){
            String title = newsJSONModel.getTitle();
            AccountInfoEntity actor = newsJSONModel.getActor();
            String nick = actor.getNick();
            newsNick.setText(""+nick);
            newsTitle.setText(""+title);
        }

        WriteEquitmentEntity writeEquitmentEntity = newsMenuItem.getWriteEquitmentEntity();
        // This runs after the news fields, so when both sources are present the equipment entity's
        // nick and title win. With neither source, the text from an earlier bind stays.
        if(writeEquitmentEntity!=null){
            String nick = writeEquitmentEntity.getNick();
            String title = writeEquitmentEntity.getTitle();
            newsNick.setText(""+nick);
            newsTitle.setText(""+title);
        }

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set on the item after binding still receives
        // the click; with none set, taps do nothing.
        NoPictureNewsMenuItem newsMenuItem = (NoPictureNewsMenuItem)item;
        OnNoPictureItemClickListener onNoPictureItemClickListener = newsMenuItem.getOnNoPictureItemClickListener();
        if(onNoPictureItemClickListener == null){
            return;
        }
        switch (v.getId()){
            case R.id.edit_btn:
                onNoPictureItemClickListener.onNoPictureEditItemClick(newsMenuItem);
                break;
            case R.id.delete_btn:
                onNoPictureItemClickListener.onNoPictureDeleteItemClick(newsMenuItem);
                break;
            default:
                break;
        }
    }
}
