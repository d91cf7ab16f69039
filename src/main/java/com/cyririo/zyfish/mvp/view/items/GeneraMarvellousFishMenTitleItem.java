/*
 * Defines a FastAdapter list row that shows one angler's avatar, nick, skill tags and a follow
 * button, all built from a TanSuoJSONModel. The item holds that model and a
 * ZYHarvestContract.Presenter, both set through chained setters. The holder reaches both through
 * the item it last bound, so clicks act on the data of the most recent bindView. Tapping the
 * avatar opens the user detail screen. Tapping the follow button goes through UserOperationSingle,
 * whose success and already-logged-in callbacks call onAttentionOperation, which passes the item,
 * the user name and the follow value to the presenter.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.mvp.contract.ZYHarvestContract;
import com.cyririo.zyfish.mvp.model.TanSuoJSONModel;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.widget.TagTextGroupView;

import java.util.List;

public class GeneraMarvellousFishMenTitleItem extends AbstractItem<GeneraMarvellousFishMenTitleItem,GeneraMarvellousFishMenTitleItem.ViewHolder >{

    /**
     * Package-private so the nested holder can read it directly; when it is null, a follow click
     * sends nothing.
     */
    ZYHarvestContract.Presenter harvestPresenter;
    /**
     * When this is null, bindView changes no views, so a recycled holder keeps whatever it last
     * showed.
     */
    TanSuoJSONModel tanSuoJSONModel;

    public GeneraMarvellousFishMenTitleItem() {}

    /**
     * Returns this so the setters can be chained while the item is built.
     */
    public GeneraMarvellousFishMenTitleItem setHarvestPresenter(ZYHarvestContract.Presenter harvestPresenter) {
        this.harvestPresenter = harvestPresenter;
        return this;
    }

    public GeneraMarvellousFishMenTitleItem setTanSuoJSONModel(TanSuoJSONModel tanSuoJSONModel) {
        this.tanSuoJSONModel = tanSuoJSONModel;
        return this;
    }

    public TanSuoJSONModel getTanSuoJSONModel() {
        return tanSuoJSONModel;
    }

    @Override
    public GeneraMarvellousFishMenTitleItem.ViewHolder getViewHolder(View v) {
        return new GeneraMarvellousFishMenTitleItem.ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_marvellous_fishmen_title_item_layout;
    }

    @Override
    public int getType() {
        // This view-type id makes the adapter reuse this row's holders only for items with the
        // same layout.
        return R.id.general_marvellous_fishmen_title_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraMarvellousFishMenTitleItem> {

        @BindView(R.id.general_fishmen_title_avatar)
        public CircleImageView generalFishMenTitleAvatar;
        @BindView(R.id.general_fishmen_actor_nick)
        public TextView generalFishMenActorNick;
        @BindView(R.id.general_fishmen_tag_group_view)
        public TagTextGroupView generalFishMenTagGroupView;
        @BindView(R.id.general_fishmen_attention_btn)
        public TextView generalFishMenAttentionBtn;
        @BindView(R.id.general_fishmen_title_box_layout)
        public RelativeLayout generalFishMenTitleBoxLayout;

        public Context mContext;
        /**
         * Copied from the item on each follow click rather than in bindView, so
         * onAttentionOperation uses the values that were current when the button was tapped.
         */
        private ZYHarvestContract.Presenter harvestPresenter;
        private TanSuoJSONModel tanSuoJSONModel;

        /**
         * Set in bindView; both click handlers read the model and presenter through it.
         */
        public GeneraMarvellousFishMenTitleItem generaMarvellousFishMenTitleItem;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding once per holder fills the @BindView fields and click hooks before any
            // bindView uses them.
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        @Override
        public void bindView(GeneraMarvellousFishMenTitleItem item, List<Object> payloads) {
            generaMarvellousFishMenTitleItem = item;
            TanSuoJSONModel tanSuoJSONModel = item.tanSuoJSONModel;
            if (tanSuoJSONModel != null){

                String avatarUrl = tanSuoJSONModel.getThumbnailAvatorUrl();
                String nick = tanSuoJSONModel.getNick();
                String userName = tanSuoJSONModel.getUserName();
                int follow = tanSuoJSONModel.getFollow();
                List<String> tags = tanSuoJSONModel.getFishingSkill();
                // Hidden first so a recycled holder does not keep a previous row's button. It
                // stays hidden when the name is empty, when it belongs to the logged-in user, or
                // when follow is outside 0 to 3. INVISIBLE keeps the button's space in the layout.
                generalFishMenAttentionBtn.setVisibility(View.INVISIBLE);
                // The logged-in user's own row gets no button; names are compared ignoring case,
                // so "Bob" against "bob" hides it.
                if (!TextUtils.isEmpty(userName)&&!userName.equalsIgnoreCase(LoginUserModel.getCurrentUserName())) {
                    // Cases 0 and 3 set the same colour, label and icon; cases 1 and 2 share a
                    // colour and differ only in label and icon.
                    switch (follow){
                        case 0:
                            generalFishMenAttentionBtn.setVisibility(View.VISIBLE);
                            generalFishMenAttentionBtn.setTextColor(mContext.getResources().getColor(R.color.add_attention));
                            generalFishMenAttentionBtn.setText("关注");
                            generalFishMenAttentionBtn.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.add_attention_icon),null,null,null);
                            break;
                        case 1:
                            generalFishMenAttentionBtn.setVisibility(View.VISIBLE);
                            generalFishMenAttentionBtn.setTextColor(mContext.getResources().getColor(R.color.gren_color));
                            generalFishMenAttentionBtn.setText("已关注");
                            generalFishMenAttentionBtn.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.already_attention_icon),null,null,null);
                            break;
                        case 2:
                            generalFishMenAttentionBtn.setVisibility(View.VISIBLE);
                            generalFishMenAttentionBtn.setTextColor(mContext.getResources().getColor(R.color.gren_color));
                            generalFishMenAttentionBtn.setText("相互关注");
                            generalFishMenAttentionBtn.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.mutual_attention_icon),null,null,null);
                            break;
                        case 3:
                            generalFishMenAttentionBtn.setVisibility(View.VISIBLE);
                            generalFishMenAttentionBtn.setTextColor(mContext.getResources().getColor(R.color.add_attention));
                            generalFishMenAttentionBtn.setText("关注");
                            generalFishMenAttentionBtn.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.add_attention_icon),null,null,null);
                            break;
                    }
                }

                // Avatar loading is handed to the shared SingleObject Glide helper, together with
                // the thumbnail URL and the target view.
                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,avatarUrl,generalFishMenTitleAvatar);
                generalFishMenActorNick.setText(nick);

                // The tag group is shown only for a non-empty skill list; GONE otherwise removes
                // its space, e.g. an empty list collapses the row.
                if (tags != null&&tags.size() > 0) {
                    generalFishMenTagGroupView.setVisibility(View.VISIBLE);
                    generalFishMenTagGroupView.setData(tags);
                }else{
                    generalFishMenTagGroupView.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Nothing is released here; the views keep their content until the next bindView
         * overwrites it.
         */
        @Override
        public void unbindView(GeneraMarvellousFishMenTitleItem item) {

        }

        /**
         * Opens the detail screen only when the bound model has a non-empty user name; otherwise
         * the tap does nothing.
         */
        @OnClick(R.id.general_fishmen_title_avatar)
        public void onAvatarClick(View view){

            TanSuoJSONModel tanSuoJSONModel = generaMarvellousFishMenTitleItem.tanSuoJSONModel;
            if (tanSuoJSONModel != null&&!TextUtils.isEmpty(tanSuoJSONModel.getUserName())) {
                String userName = tanSuoJSONModel.getUserName();
                UserDetailCommonFragmentActivity.launchActivity(mContext,userName);
            }

        }

        /**
         * Snapshots the presenter and model into holder fields, then lets UserOperationSingle
         * handle the login step with the LOGIN_ATTETIN tip before calling back.
         */
        @OnClick(R.id.general_fishmen_attention_btn)
        public void onAttetionClick(View view){
            harvestPresenter = generaMarvellousFishMenTitleItem.harvestPresenter;
            tanSuoJSONModel = generaMarvellousFishMenTitleItem.tanSuoJSONModel;
            UserOperationSingle
                    .getInstance()
                    .setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            onAttentionOperation();
                        }

                        // On failure the button and the model are left unchanged.
                        @Override
                        public void onUserOperationFail() {

                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            onAttentionOperation();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);
        }

        /**
         * Runs only with a presenter and a model that has a non-empty user name, and passes the
         * follow value as read, unchanged, together with the bound item.
         */
        private void onAttentionOperation() {
            if (harvestPresenter!=null) {

                TanSuoJSONModel tanSuoJSONModel = this.tanSuoJSONModel;
                if (tanSuoJSONModel != null&&!TextUtils.isEmpty(tanSuoJSONModel.getUserName())) {
                    String userName = tanSuoJSONModel.getUserName();
                    int follow = tanSuoJSONModel.getFollow();
                    harvestPresenter.doAttetionHttpServer(generaMarvellousFishMenTitleItem,userName,follow);
                }
            }
        }
    }

}
