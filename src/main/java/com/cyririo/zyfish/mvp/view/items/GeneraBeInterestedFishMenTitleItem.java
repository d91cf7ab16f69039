/*
 * A FastAdapter list row that shows one user from a TanSuoJSONModel: avatar, nickname, an optional
 * search tip and a follow-state button. The item holds the model and a harvest presenter, both set
 * through chained setters. bindView copies the model into the views and saves the item on the
 * holder. The click handlers read the model and presenter back through that saved item, so they
 * depend on bindView having run first. Tapping the avatar or title area logs an analytics event
 * and opens the user's detail screen. Tapping the follow button logs an event and passes the item,
 * user name and follow value to the presenter.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.mvp.contract.ZYHarvestContract;
import com.cyririo.zyfish.mvp.model.TanSuoJSONModel;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GeneraBeInterestedFishMenTitleItem extends AbstractItem<GeneraBeInterestedFishMenTitleItem, GeneraBeInterestedFishMenTitleItem.ViewHolder> {
    /**
     * Read directly by the ViewHolder; when null, bindView changes none of the views.
     */
    TanSuoJSONModel tanSuoJSONModel;
    /**
     * When null, a tap on the follow button only logs the analytics event.
     */
    ZYHarvestContract.Presenter harvestPresenter;

    /**
     * Returns this so the presenter and model setters can be chained while building the item.
     */
    public GeneraBeInterestedFishMenTitleItem setHarvestPresenter(ZYHarvestContract.Presenter harvestPresenter) {
        this.harvestPresenter = harvestPresenter;
        return this;
    }

    public GeneraBeInterestedFishMenTitleItem setTanSuoJSONModel(TanSuoJSONModel tanSuoJSONModel) {
        this.tanSuoJSONModel = tanSuoJSONModel;
        return this;
    }

    public TanSuoJSONModel getTanSuoJSONModel() {
        return tanSuoJSONModel;
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
        // The type id lets the adapter keep this row kind apart from other item types when it
        // recycles holders.
        return R.id.general_be_interested_fishmen_title_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.general_be_interested_fishmen_title_item_layout;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    //Your custom ViewHolder has to be provided with the getViewHolder method
    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraBeInterestedFishMenTitleItem> {

        @BindView(R.id.general_fishmen_tip_tv)
        public TextView generalFishMenTipTv;
        @BindView(R.id.general_fishmen_actor_nick)
        public TextView generalFishMenActorNick;
        @BindView(R.id.general_fishmen_attention_btn)
        public TextView generalFishMenAttentionBtn;
        @BindView(R.id.general_fishmen_title_avatar)
        public CircleImageView generalFishMenTitleAvatar;


        /**
         * Replaced on every bindView; both click handlers reach the model and presenter through
         * it.
         */
        public GeneraBeInterestedFishMenTitleItem generaBeInterestedFishMenTitleItem;
        public Context mContext;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = itemView.getContext();
        }

        @Override
        public void bindView(GeneraBeInterestedFishMenTitleItem item, List<Object> list) {
            //bind your data to the view items
            this.generaBeInterestedFishMenTitleItem = item;
            Context ctx = this.mContext;
            TanSuoJSONModel tanSuoJSONModel = item.tanSuoJSONModel;
            if (tanSuoJSONModel != null) {
                String thumbnailAvatorUrl = tanSuoJSONModel.getThumbnailAvatorUrl();
                String nick = tanSuoJSONModel.getNick();
                String userName = tanSuoJSONModel.getUserName();
                int follow = tanSuoJSONModel.getFollow();
                String searchStr = tanSuoJSONModel.getSearchStr();

                // Both views start hidden so a recycled holder does not keep the previous row's
                // button or tip. They are shown again only when the checks below pass.
                generalFishMenAttentionBtn.setVisibility(View.INVISIBLE);
                generalFishMenTipTv.setVisibility(View.INVISIBLE);
                // no follow button for the current user's own entry
                if (!TextUtils.isEmpty(userName) && !userName.equalsIgnoreCase(LoginUserModel.getCurrentUserName())) {
                    // follow 0 and 3 both show the add style with the add_attention_icon drawable,
                    // 1 uses already_attention_icon and 2 uses mutual_attention_icon. Any other
                    // value leaves the button invisible. The name check ignores case, and an empty
                    // user name also keeps the button hidden.
                    switch (follow) {
                        case 0:
                            generalFishMenAttentionBtn.setVisibility(View.VISIBLE);
                            generalFishMenAttentionBtn.setTextColor(ctx.getResources().getColor(R.color.add_attention));
                            generalFishMenAttentionBtn.setText("关注");
                            generalFishMenAttentionBtn.setCompoundDrawablesWithIntrinsicBounds(ctx.getResources().getDrawable(R.drawable.add_attention_icon), null, null, null);
                            break;
                        case 1:
                            generalFishMenAttentionBtn.setVisibility(View.VISIBLE);
                            generalFishMenAttentionBtn.setTextColor(ctx.getResources().getColor(R.color.gren_color));
                            generalFishMenAttentionBtn.setText("已关注");
                            generalFishMenAttentionBtn.setCompoundDrawablesWithIntrinsicBounds(ctx.getResources().getDrawable(R.drawable.already_attention_icon), null, null, null);
                            break;
                        case 2:
                            generalFishMenAttentionBtn.setVisibility(View.VISIBLE);
                            generalFishMenAttentionBtn.setTextColor(ctx.getResources().getColor(R.color.gren_color));
                            generalFishMenAttentionBtn.setText("相互关注");
                            generalFishMenAttentionBtn.setCompoundDrawablesWithIntrinsicBounds(ctx.getResources().getDrawable(R.drawable.mutual_attention_icon), null, null, null);
                            break;
                        case 3:
                            generalFishMenAttentionBtn.setVisibility(View.VISIBLE);
                            generalFishMenAttentionBtn.setTextColor(ctx.getResources().getColor(R.color.add_attention));
                            generalFishMenAttentionBtn.setText("关注");
                            generalFishMenAttentionBtn.setCompoundDrawablesWithIntrinsicBounds(ctx.getResources().getDrawable(R.drawable.add_attention_icon), null, null, null);
                            break;
                    }

                }
                // Avatar loading goes through the shared SingleObject helper, which gets the
                // thumbnail URL and the target view.
                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(ctx, thumbnailAvatorUrl, generalFishMenTitleAvatar);
                generalFishMenActorNick.setText(nick);
                // The tip is shown only for a non-empty searchStr; otherwise it stays hidden from
                // the reset above.
                if (!TextUtils.isEmpty(searchStr)) {
                    generalFishMenTipTv.setVisibility(View.VISIBLE);
                    generalFishMenTipTv.setText("" + searchStr);
                }
            }
        }

        /**
         * Does nothing, so the views keep their content until the next bindView overwrites it.
         */
        @Override
        public void unbindView(GeneraBeInterestedFishMenTitleItem item) {
            //Reset the view here (this is an optional method)
        }

        /**
         * The binding class routes taps on both the title layout and the avatar here.
         */
        @OnClick({R.id.general_fishmen_title_layout, R.id.general_fishmen_title_avatar})
        public void onAvatarClick(View view) {
            // The event is logged before the checks, so it is recorded even when no screen opens.
            MobclickAgent.onEvent(mContext, "be_i_h_i_tap");
            TanSuoJSONModel tanSuoJSONModel = this.generaBeInterestedFishMenTitleItem.tanSuoJSONModel;

            if (tanSuoJSONModel != null && !TextUtils.isEmpty(tanSuoJSONModel.getUserName())) {
                String userName = tanSuoJSONModel.getUserName();
                UserDetailCommonFragmentActivity.launchActivity(mContext, userName);
            }
        }

        @OnClick({R.id.general_fishmen_attention_btn})
        public void onAttetionClick(View view) {
            ZYHarvestContract.Presenter presenter = this.generaBeInterestedFishMenTitleItem.harvestPresenter;
            TanSuoJSONModel tanSuoJSONModel = this.generaBeInterestedFishMenTitleItem.tanSuoJSONModel;
            MobclickAgent.onEvent(mContext, "be_i_h_f_tap");
            // All three must hold before the presenter is called. The follow value sent is the one
            // in the model at tap time, for example 0 for a user not yet followed. This method
            // does not restyle the button itself.
            if (presenter != null && tanSuoJSONModel != null && !TextUtils.isEmpty(tanSuoJSONModel.getUserName())) {
                String userName = tanSuoJSONModel.getUserName();
                int follow = tanSuoJSONModel.getFollow();
                presenter.doAttetionHttpServer(this.generaBeInterestedFishMenTitleItem, userName, follow);
            }
        }

    }
}
