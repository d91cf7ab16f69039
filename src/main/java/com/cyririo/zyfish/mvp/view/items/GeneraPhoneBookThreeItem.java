/*
 * Renders a phone contact from a FriendItem as a name, a number and a bold initial. Tapping the
 * right-hand area sends an SMS carrying the share text the caller supplied. bindView copies the
 * phone number and share text into the holder so the click method can use them later.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.contacts.FriendItem;
import com.cyririo.zyfish.utils.ShareUtils;

import java.util.List;

public class GeneraPhoneBookThreeItem extends AbstractItem<GeneraPhoneBookThreeItem,GeneraPhoneBookThreeItem.ViewHolder> {
    private FriendItem friendItem;
    private String shareStr;

    public GeneraPhoneBookThreeItem setShareStr(String shareStr) {
        this.shareStr = shareStr;
        return this;
    }

    public GeneraPhoneBookThreeItem setFriendItem(FriendItem friendItem) {
        this.friendItem = friendItem;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_phone_book_thress_item_layout;
    }

    @Override
    public int getType() {
        return R.id.general_phone_book_three_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraPhoneBookThreeItem> {
        public Context mContext;
        @BindView(R.id.fishmen_nick)
        public TextView fishmenNick;
        @BindView(R.id.phone_number_tv)
        public TextView phoneNumberTv;
        @BindView(R.id.fishmen_avatar_tv)
        public TextView fishmen_avatar_tv;


        /**
         * Copies of the bound item's values, kept for attetionRightClick, which runs after
         * bindView has returned.
         */
        private String shareStr;

        private String phoneNumber;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            mContext = v.getContext();
        }

        @Override
        public void bindView(GeneraPhoneBookThreeItem item, List<Object> payloads) {
            FriendItem friendItem = item.friendItem;
            shareStr = item.shareStr;
            if (friendItem != null) {
                String name = friendItem.getName();
                phoneNumber = friendItem.getPhoneNumber();

                fishmenNick.setText(name + "");
                phoneNumberTv.setText(phoneNumber + "");
                if(name != null && !name.isEmpty()){
                    char[] nameArray = name.toCharArray();
                    // Uses the first char of the name as an avatar, so the name "Bo" shows "B".
                    fishmen_avatar_tv.setText(nameArray[0] + "");
                    fishmen_avatar_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        }

        @Override
        public void unbindView(GeneraPhoneBookThreeItem item) {
            // The initial in fishmen_avatar_tv is not cleared; it changes only when a later bind
            // has a non-empty name.
            fishmenNick.setText("");
            phoneNumberTv.setText("");
        }

        @OnClick(R.id.attention_right_layout)
        public void attetionRightClick(){
            if(phoneNumber != null){
                // Spaces are stripped before sending, so "123 456 789" goes out as "123456789";
                // with no number bound, the tap does nothing.
                ShareUtils.doSendSMSTo(mContext, phoneNumber.replace(" ",""), shareStr);
            }
        }

    }
}
