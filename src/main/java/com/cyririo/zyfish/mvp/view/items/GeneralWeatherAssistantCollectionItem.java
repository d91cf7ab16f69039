/*
 * A FastAdapter row that holds no data and shows a fixed collection entry for the weather
 * assistant. getLayoutRes and getType supply the row's layout and its view type id. getViewHolder
 * builds a ViewHolder, whose constructor runs ButterKnife.bind so that both collection layouts
 * call onWeatherAssistantCollectionClick. That handler registers a listener with
 * UserOperationSingle and opens RecordFragmentActivity with the current date once the listener
 * reports success or an existing login.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.fragment.RecordFragmentActivity;
import com.cyririo.zyfish.ui.LoginActivity;

import java.util.Date;
import java.util.List;

public class GeneralWeatherAssistantCollectionItem extends AbstractItem<GeneralWeatherAssistantCollectionItem, GeneralWeatherAssistantCollectionItem.ViewHolder> {



    /**
     * Nothing specific to the item is bound, and the holder is a plain RecyclerView.ViewHolder
     * with no bind step of its own.
     */
    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
    }

    @Override
    public void unbindView(ViewHolder holder) {

    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_weather_assistant_collection_item_layout;
    }

    @Override
    public int getType() {
        return R.id.general_weather_assistant_collection_item_id;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final Context mContext;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mContext = itemView.getContext();
        }

        @OnClick({R.id.weather_assistant_collection_layout1,R.id.weather_assistant_collection_layout2})
        public void onWeatherAssistantCollectionClick(View v){
            // mContext is the row view's Context. It is used both to register the listener and to
            // launch the screen. The same handler serves both layouts, so the clicked view v is
            // not used.
            UserOperationSingle.getInstance().setUserOperationListner(mContext,new UserOperationSingle.UserOperationListner() {
                @Override
                public void onUserOperationSuccess() {
                    RecordFragmentActivity.launchActivity(mContext,new Date());
                    // Both launching callbacks clear the listener after the launch. The fail
                    // callback does neither.
                    UserOperationSingle.getInstance().cleanUserOperationListner();
                }

                @Override
                public void onUserOperationFail() {

                }

                @Override
                public void onUserAleadyLoggin() {
                    RecordFragmentActivity.launchActivity(mContext,new Date());
                    UserOperationSingle.getInstance().cleanUserOperationListner();
                }
            }, LoginActivity.LoginTipEunm.LOGIN_LOOK);
        }
    }
}
