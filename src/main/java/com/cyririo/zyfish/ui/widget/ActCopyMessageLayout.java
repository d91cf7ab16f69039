/*
 * Stacks one ActMessageSingleLayout per message into a linear container and hands the scroll
 * interval to an ActMessageTimerScrollView. It registers itself as that scroll view's next-request
 * listener. When asked, it sends the stored response's cursor to the server call that matches the
 * response's location. Clicks on any message card go to a single listener, read at click time.
 * interruptLoop and restartLoop just pass through to the scroll view.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyririo.zyfish.ActMessageOperationSingle;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.actmessage.UserActMessageJSONModel;
import com.cyririo.zyfish.domain.actmessage.UserActMessageResponseJSONModel;

import java.util.List;

public class ActCopyMessageLayout extends FrameLayout implements ActMessageTimerScrollView.OnActMessageNextRequestListener {

    private ActMessageTimerScrollView actMessageTimeScroolView;
    private LinearLayout actMessageLinearLayout;


    /**
     * Holds the last response passed to updateUIWithData. It is compared by reference to decide
     * whether to rebuild, and it supplies the cursor and location for next-page requests.
     */
    private UserActMessageResponseJSONModel copyUserActMessageResponseJSONModel;

    public OnActMessageLayoutClickLinstener getOnActMessageLayoutClickLinstener() {
        return onActMessageLayoutClickLinstener;
    }

    public void setOnActMessageLayoutClickLinstener(OnActMessageLayoutClickLinstener onActMessageLayoutClickLinstener) {
        this.onActMessageLayoutClickLinstener = onActMessageLayoutClickLinstener;
    }

    private OnActMessageLayoutClickLinstener onActMessageLayoutClickLinstener;
    public interface OnActMessageLayoutClickLinstener{
        void onActMessageLayoutClick(ActMessageSingleLayout actMessageSingleLayout);
    }

    public ActCopyMessageLayout(Context context) {
        super(context);
        initActLayout(context);
    }

    public ActCopyMessageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initActLayout(context);
    }

    public ActCopyMessageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initActLayout(context);
    }

    private void initActLayout(Context context){
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.act_message_layout, this, true);
        // Registering here means the scroll view calls onActMessageNextRequest on this layout when
        // it wants more messages.
        actMessageTimeScroolView.setOnActMessageNextRequestListener(this);

    }

    public void updateUIWithData(UserActMessageResponseJSONModel userActMessageResponseJSONModel){

        // A reference check, not a content comparison. Passing the same object again does nothing,
        // while a new object with identical content adds its cards again.
        if (this.copyUserActMessageResponseJSONModel != userActMessageResponseJSONModel){
            this.copyUserActMessageResponseJSONModel = userActMessageResponseJSONModel;
            addActMessageSingleLayout(copyUserActMessageResponseJSONModel);
        }
    }

    private void addActMessageSingleLayout(final UserActMessageResponseJSONModel userActMessageResponseJSONModel){


        List<UserActMessageJSONModel> userActMessageJSONModelList = userActMessageResponseJSONModel.getUserActMessageJSONModelList();
        int frequency = userActMessageResponseJSONModel.getFrequency();
        // The response gives seconds and the scroll view takes milliseconds: for example, 5
        // becomes 5000.
        actMessageTimeScroolView.setTime(frequency * 1000);

        // Cards are appended after any already in the container. Nothing here removes earlier
        // children.
        for (UserActMessageJSONModel userActMessageJSONModel : userActMessageJSONModelList
                ) {

            final ActMessageSingleLayout actMessageSingleLayout = new ActMessageSingleLayout(getContext());
            actMessageSingleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is fetched when the click happens, so a listener set after the
                    // cards were built still receives clicks.
                    OnActMessageLayoutClickLinstener onActMessageLayoutClickLinstener = getOnActMessageLayoutClickLinstener();
                    if (onActMessageLayoutClickLinstener != null){
                        onActMessageLayoutClickLinstener.onActMessageLayoutClick(actMessageSingleLayout);
                    }
                }
            });
            actMessageSingleLayout.updateUIWithData(userActMessageJSONModel);
            actMessageLinearLayout.addView(actMessageSingleLayout);

        }

    }

    @Override
    public void onActMessageNextRequest() {

        // A request is sent only when the response says more messages exist. The location is
        // matched case-insensitively against three page keys. An empty or unknown location sends
        // nothing.
        if (copyUserActMessageResponseJSONModel.isHasMore()){
            String location = copyUserActMessageResponseJSONModel.getLocation();

            if (!TextUtils.isEmpty(location) && location.equalsIgnoreCase("ziya_index")){
                ActMessageOperationSingle.getInstance().sendZiyaToServer(copyUserActMessageResponseJSONModel.getmCursor());
            }else if (!TextUtils.isEmpty(location) && location.equalsIgnoreCase("shop_index")){
                ActMessageOperationSingle.getInstance().sendShopToServer(copyUserActMessageResponseJSONModel.getmCursor());
            }else if (!TextUtils.isEmpty(location) && location.equalsIgnoreCase("activity_index")){
                ActMessageOperationSingle.getInstance().sendActivityToServer(copyUserActMessageResponseJSONModel.getmCursor());
            }
        }

    }

    /**
     * Both methods do nothing while the scroll view field is null.
     */
    public void interruptLoop(){
        if (actMessageTimeScroolView != null){
            actMessageTimeScroolView.interruptLoopRunnale();
        }
    }

    public void restartLoop(){
        if (actMessageTimeScroolView != null){
            actMessageTimeScroolView.restartLoopRunnale();
        }
    }
}
