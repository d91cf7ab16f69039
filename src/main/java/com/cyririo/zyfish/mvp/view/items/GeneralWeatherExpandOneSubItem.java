/*
 * Builds the child row of the expandable weather list for one WeatherJSONModel. The row shows a
 * moon-phase image, the phase name and a lunar-calendar date. The caller sets the model through
 * the chained setter, and the adapter inflates the layout from getLayoutRes and calls bindView.
 * bindView maps the model's lunar code through WeatherUtils to an image name and a label, then
 * resolves the image by name in the app package.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IExpandable;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.ISubItem;
import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

import java.util.List;

public class GeneralWeatherExpandOneSubItem<Parent extends IItem & IExpandable, SubItem extends IItem & ISubItem> extends AbstractExpandableItem<GeneralWeatherExpandOneSubItem<Parent, SubItem>, GeneralWeatherExpandOneSubItem.ViewHolder, SubItem> {
    public GeneralWeatherExpandOneSubItem setWeatherJSONModel(WeatherJSONModel weatherJSONModel){
        this.mWeatherJSONModel = weatherJSONModel;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_weather_expand_sub_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_weather_expand_sub_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralWeatherExpandOneSubItem> {
        public Context mContext;

        @BindView(R.id.general_one_sub_yun_iv)
        public ImageView generalOneSubYunIv;

        @BindView(R.id.general_one_sub_yun_tv)
        public TextView generalOneSubYunTv;

        @BindView(R.id.general_one_sub_nl_tv)
        public TextView generalOneSubNlTv;


        private GeneralWeatherExpandOneSubItem mGeneralSameCityTipsItem;

        private WeatherUtils mWeatherUtils;


        public ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
            mWeatherUtils = WeatherUtils.getInstance(mContext);
        }

        @Override
        public void bindView(GeneralWeatherExpandOneSubItem generalSameCityTipsItem, List<Object> payloads) {
            // The item is stored before its model is read, so the holder keeps a reference to the
            // last item it showed.
            this.mGeneralSameCityTipsItem = generalSameCityTipsItem;

            WeatherJSONModel weatherJSONModel = mGeneralSameCityTipsItem.mWeatherJSONModel;

            // With a null model the three views keep their previous content. A non-null model must
            // also yield a lunar model and a lunar code model, since both are used without null
            // checks.
            if(weatherJSONModel != null) {
                String nli = weatherJSONModel.getNongliDate();

                int lunarCode = weatherJSONModel.getLunarJSONModel().getLunarCode();

                // The lookup runs on the instance from WeatherUtils.getInstance, cached in the
                // constructor.
                WeatherUtils.LunarCodeModel lunarCodeModel = mWeatherUtils.getLunarModel(lunarCode);

                //月相图片
                String linDate = lunarCodeModel.getLunarImage();
                //月相名称
                String lunarName = lunarCodeModel.getLunarName();

                // The image is found by name in the app package; Android's getIdentifier gives 0
                // for an unknown name.
                int moonImageResId = mContext.getResources().getIdentifier(linDate, "drawable", "com.cyririo.zyfish");

                generalOneSubYunIv.setImageResource(moonImageResId);

                // Concatenating with an empty string turns a null name or date into the text
                // "null" rather than failing.
                generalOneSubYunTv.setText(""+lunarName);


                generalOneSubNlTv.setText(""+nli);
            }
        }


        /**
         * No cleanup; the next bindView overwrites the three views whenever the model is non-null.
         */
        @Override
        public void unbindView(GeneralWeatherExpandOneSubItem generalSameCityTipsItem) {

        }
    }

    /**
     * Read directly by the holder's bindView; set only through setWeatherJSONModel.
     */
    private WeatherJSONModel mWeatherJSONModel;
}
