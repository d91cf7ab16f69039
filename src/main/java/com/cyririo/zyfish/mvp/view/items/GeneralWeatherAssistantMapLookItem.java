/*
 * A FastAdapter row with no data of its own that offers the weather assistant's map view.
 * getLayoutRes and getType give its layout and view type id. getViewHolder creates a ViewHolder
 * whose ButterKnife binding routes taps on either map layout to onWeatherAssistantMapClick. That
 * handler registers a listener with UserOperationSingle using the LOGIN_LOOK tip, and opens
 * MapModelActivity with the current date when the listener reports success or an existing login.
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
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.MapModelActivity;

import java.util.Date;
import java.util.List;

public class GeneralWeatherAssistantMapLookItem extends AbstractItem<GeneralWeatherAssistantMapLookItem, GeneralWeatherAssistantMapLookItem.ViewHolder> {

    /**
     * Only the superclass binding runs, because the row has no item data to show.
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
        return R.layout.general_weather_assistant_map_look_item_layout;
    }

    @Override
    public int getType() {
        // This id separates this row's view type from other item kinds in the same adapter, so it
        // must be unique among them.
        return R.id.general_weather_assistant_map_look_item_id;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final Context mContext;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mContext = itemView.getContext();
        }

        @OnClick({R.id.weather_assistant_map_layout2,R.id.weather_assistant_map_layout1})
        public void onWeatherAssistantMapClick(View v){
            // Both map layouts share this handler, and v is not read. mContext, taken from the row
            // view, serves both the registration and the launch.
            UserOperationSingle.getInstance().setUserOperationListner(mContext,new UserOperationSingle.UserOperationListner() {
                @Override
                public void onUserOperationSuccess() {
                    MapModelActivity.launchActivity(mContext,new Date());
                    UserOperationSingle.getInstance().cleanUserOperationListner();
                }

                @Override
                public void onUserOperationFail() {

                }

                @Override
                public void onUserAleadyLoggin() {
                    MapModelActivity.launchActivity(mContext,new Date());
                    // Each launching path clears the listener afterwards. onUserOperationFail
                    // makes no call, so nothing is cleared on that path.
                    UserOperationSingle.getInstance().cleanUserOperationListner();
                }
            }, LoginActivity.LoginTipEunm.LOGIN_LOOK);
        }
    }
}
