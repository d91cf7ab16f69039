/*
 * Renders one phone-book contact who is also an app user. bindView fills the phone name, nickname
 * and avatar from an LCJSONModel and makes the row open that user's detail screen. It also shows a
 * follow button whose look depends on the follow state. Taps on that button are not handled here
 * but passed, with the item, to an OnAttetionClickListener the caller supplies. Both the model and
 * the listener are set on the item before binding and read from it in bindView.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.LCJSONModel;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

import java.util.List;

public class GeneraPhoneBookOneItem extends AbstractItem<GeneraPhoneBookOneItem, GeneraPhoneBookOneItem.ViewHolder> {
    public LCJSONModel lcjsonModel;
    /**
     * Optional; when null, taps on the follow button do nothing.
     */
    OnAttetionClickListener onAttetionClickListener;

    public GeneraPhoneBookOneItem setOnAttetionClickListener(OnAttetionClickListener onAttetionClickListener) {
        this.onAttetionClickListener = onAttetionClickListener;
        return this;
    }


    public GeneraPhoneBookOneItem setFriendItem(LCJSONModel lcjsonModel) {
        this.lcjsonModel = lcjsonModel;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_phone_book_one_item_layout;
    }

    @Override
    public int getType() {
        return R.id.general_phone_book_one_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraPhoneBookOneItem> {
        public Context mContext;

        @BindView(R.id.fishmen_nick)
        public TextView fishmenNick;

        @BindView(R.id.real_name)
        public TextView realName;

        @BindView(R.id.fishmen_avatar)
        public CircleImageView circleImageView;

        @BindView(R.id.catche_attention_btn)
        public TextView catchesAttenttion;

        @BindView(R.id.fishmen_phonbook_ll)
        public LinearLayout fishmen_phonbook_ll;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            mContext = v.getContext();
        }

        @Override
        public void bindView(final GeneraPhoneBookOneItem item, List<Object> payloads) {
            // Copied into finals so the click listeners below capture this binding's values.
            // Because they are set again on each bind that has a model, a recycled holder acts for
            // the item bound last.
            final LCJSONModel lcjsonModel = item.lcjsonModel;
            final OnAttetionClickListener onAttetionClickListener = item.onAttetionClickListener;
            // With a null model no view is touched, so the holder keeps what it showed before,
            // apart from the text cleared in unbindView.
            if (lcjsonModel != null) {
                String phoneName = lcjsonModel.getPhoneName();
                String avatar = lcjsonModel.getAvatar();
                int follow = lcjsonModel.getFollow();
                String name = lcjsonModel.getName();
                final String userName = lcjsonModel.getUserName();
                realName.setText(phoneName + "");
                fishmenNick.setText(name + "");

                // Avatar loading is handed to the shared SingleObject helper with the application
                // context, not the context held in mContext.
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), avatar, circleImageView);
                fishmen_phonbook_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDetailCommonFragmentActivity.launchActivity(mContext, userName);
                    }
                });

                // Hidden by default; INVISIBLE rather than GONE keeps the button's space in the
                // row.
                catchesAttenttion.setVisibility(View.INVISIBLE);
                catchesAttenttion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAttetionClickListener != null) {
                            onAttetionClickListener.onAttetionClick(item);
                        }
                    }
                });
                // The button is shown only for a non-empty user name that differs, ignoring case,
                // from the logged-in user, so the logged-in user's own row keeps it hidden.
                if (!TextUtils.isEmpty(userName) && !userName.equalsIgnoreCase(LoginUserModel.getCurrentUserName())) {
                    //处理关注逻辑0:关注;1:已关注;2:相互关注;3:关注
                    switch (follow) {
                        // Values 0 and 3 render identically as a follow prompt, while 1 and 2 use
                        // the green color with the followed or mutual icon. Any other value leaves
                        // the button hidden; for example, follow 2 shows 相互关注 with
                        // mutual_attention_icon.
                        case 0: {
                            catchesAttenttion.setVisibility(View.VISIBLE);
                            catchesAttenttion.setTextColor(mContext.getResources().getColor(R.color.add_attention));
                            catchesAttenttion.setText("关注");
                            catchesAttenttion.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.add_attention_icon), null, null, null);
                            break;
                        }
                        case 1: {
                            catchesAttenttion.setVisibility(View.VISIBLE);
                            catchesAttenttion.setTextColor(mContext.getResources().getColor(R.color.gren_color));
                            catchesAttenttion.setText("已关注");
                            catchesAttenttion.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.already_attention_icon), null, null, null);
                            break;
                        }
                        case 2: {
                            catchesAttenttion.setVisibility(View.VISIBLE);
                            catchesAttenttion.setTextColor(mContext.getResources().getColor(R.color.gren_color));
                            catchesAttenttion.setText("相互关注");
                            catchesAttenttion.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.mutual_attention_icon), null, null, null);
                            break;
                        }
                        case 3: {
                            catchesAttenttion.setVisibility(View.VISIBLE);
                            catchesAttenttion.setTextColor(mContext.getResources().getColor(R.color.add_attention));
                            catchesAttenttion.setText("关注");
                            catchesAttenttion.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.add_attention_icon), null, null, null);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void unbindView(GeneraPhoneBookOneItem item) {
            // Only the two text views are cleared; the avatar, listeners and button state remain
            // until a later bind overwrites them.
            realName.setText("");
            fishmenNick.setText("");
        }
    }

    /**
     * Implemented by the caller to act on a follow tap; it receives the item, so it can reach that
     * item's lcjsonModel.
     */
    public interface OnAttetionClickListener {
        void onAttetionClick(GeneraPhoneBookOneItem item);
    }

}
