/*
 * Shows a lunar and tide summary plus a row of timed items, filled from a WeatherJSONModel. init
 * inflates weather_tide_layout into this view and caches its children. updateWeatherTide must run
 * after construction: it sets the image and names from the lunar code, then fills tideInfoLayout
 * with tide entries, or with wind readings when the model says tides should not be shown. Both
 * kinds of item are built by updateTextViewText as a two-line column. The stored weatherJSONModel
 * is what getHourlyJSONModel reads, so it has to be assigned before those lookups.
 */
package com.cyririo.zyfish.weather.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyTideJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWindJSONModel;
import com.cyririo.zyfish.weather.model.LunarTypeJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherTideLayout extends RelativeLayout{
    private Context mContext;
    private WeatherUtils mWeatherUtils;
    /**
     * Last model passed to updateWeatherTide; getHourlyJSONModel reads its hourly list, so it is
     * null until the first update.
     */
    private WeatherJSONModel weatherJSONModel;
    /**
     * Container whose children are replaced by each tide or wind update; an update with no items
     * leaves the old children in place.
     */
    private LinearLayout tideInfoLayout;
    private ImageView tideImage;
    private TextView tideNameTv;
    private TextView lunarNameTv;
    private TextView tideChange;
    public WeatherTideLayout(Context context) {
        super(context);
        init(context);
    }

    public WeatherTideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherTideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors: inflates the layout with this view as parent, attaches it,
     * then looks up the child views that every later method writes to.
     */
    private void init(Context context){
        mContext = context;
        mWeatherUtils = WeatherUtils.getInstance(mContext);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.weather_tide_layout, this, true);
        tideInfoLayout = (LinearLayout) view.findViewById(R.id.tide_info_layout);
        tideImage = (ImageView) view.findViewById(R.id.tide_image);
        tideNameTv = (TextView) view.findViewById(R.id.tide_name);
        lunarNameTv = (TextView) view.findViewById(R.id.lunar_name);
        tideChange = (TextView) view.findViewById(R.id.tide_change);
    }

    public void updateWeatherTide(WeatherJSONModel json){
        // Stored first because the getHourlyJSONModel calls further down read it.
        this.weatherJSONModel = json;
        LunarTypeJSONModel mLunarJSONModel = json.getLunarJSONModel();
        int lunarCode = mLunarJSONModel.getLunarCode();

        String tideChangeStr = mLunarJSONModel.getTideChange();
        int showTide = mLunarJSONModel.getShowTideName();
        // Image, lunar name and tide name all come from the WeatherUtils table for the lunar code,
        // not from the JSON itself.
        WeatherUtils.LunarCodeModel lunarCodeModel = mWeatherUtils.getLunarModel(lunarCode);
        String img = lunarCodeModel.getLunarImage();
        String lunarName = lunarCodeModel.getLunarName();
        String tideStr = lunarCodeModel.getTideName();
        String packageName = "com.cyririo.zyfish";
        // Resolves the drawable from the name given by the lunar table; getIdentifier returns 0
        // when no drawable has that name.
        int resID = getResources().getIdentifier(img, "drawable",packageName);
        tideImage.setImageResource(resID);
        lunarNameTv.setText(lunarName+"");
        // A flag of 1 shows the tide name and change, and 0 hides both; any other value leaves
        // their visibility as the previous update set it.
        if(showTide == 1){
            tideNameTv.setText(tideStr+"");
            tideChange.setText("·"+tideChangeStr);
            tideChange.setVisibility(View.VISIBLE);
            tideNameTv.setVisibility(View.VISIBLE);
        }else if(showTide == 0){
            tideChange.setVisibility(View.GONE);
            tideNameTv.setVisibility(View.GONE);

        }

        if(json.isShouldShowTide()){
            List<HourlyTideJSONModel> hourlyTideJSONModelList = json.getTideLists();
            addTideInfoChildView(hourlyTideJSONModelList);
        }else{
            // no tide data: show the wind at four times of day instead
            HourlyJSONModel hourlyJSONModel03 = getHourlyJSONModel(3 * 3600);
            // The targets are 10800, 32400, 54000 and 75600 seconds, compared directly with each
            // entry's getTimeSeconds.
            HourlyJSONModel hourlyJSONModel09 = getHourlyJSONModel(9 * 3600);
            HourlyJSONModel hourlyJSONModel15 = getHourlyJSONModel(15 * 3600);
            HourlyJSONModel hourlyJSONModel21 = getHourlyJSONModel(21 * 3600);
            // A null from getHourlyJSONModel means there is no hourly list, so nothing is added
            // and the previous items stay.
            List<HourlyJSONModel> list = new ArrayList<>();
            // All four lookups scan the same list, so when the first result is non-null the other
            // three are too, and one check covers them.
            if(hourlyJSONModel03 != null){
                list.add(hourlyJSONModel03);
                list.add(hourlyJSONModel09);
                list.add(hourlyJSONModel15);
                list.add(hourlyJSONModel21);
            }
            addPressureInfoChildView(list);
        }

    }

    /**
     * Clears and rebuilds the row with one column per tide entry, in list order; a null or empty
     * list returns before removeAllViews runs.
     */
    private void addTideInfoChildView(List<HourlyTideJSONModel> hourlyTideList){
        if(hourlyTideList != null && hourlyTideList.size() > 0) {
            int tideItemCount = hourlyTideList.size();
            tideInfoLayout.removeAllViews();
            for(int i = 0; i < tideItemCount; i++){
                HourlyTideJSONModel hourlyTideJSONModel = hourlyTideList.get(i);
                View childView = getTideInfoChildView(hourlyTideJSONModel);
                tideInfoLayout.addView(childView);
                this.requestLayout();
            }

        }
    }

    /**
     * Builds a wind column: the time on top and, below, the 16-point direction translated through
     * WeatherUtils plus the wind grading, so a grading of 4 ends the text with '风 4级'.
     */
    private View getPressureInfoChildView(HourlyJSONModel hourlyJSONModel){
        HourlyWindJSONModel mHourlyWindJSONModel = hourlyJSONModel.getHourlyWind();
        int mTime = hourlyJSONModel.getTimeSeconds();
        String timeString = WeatherUtils.timeDescription(mTime, "HH:MM");
        String sixteenPoint = mHourlyWindJSONModel.getWinddir16Point();
        String directionStr = mWeatherUtils.getDirectionModel(sixteenPoint).getDirectionName();
        String value = directionStr + "风 " + mHourlyWindJSONModel.getWindGrading() + "级";
        return updateTextViewText(timeString,value);
    }

    /**
     * Same clear-and-rebuild pattern as addTideInfoChildView, fed with the four chosen hourly
     * entries or with an empty list that changes nothing.
     */
    private void addPressureInfoChildView(List<HourlyJSONModel> hourlyTideList){
        if(hourlyTideList != null && hourlyTideList.size() > 0) {
            int pressureItemCount = hourlyTideList.size();
            tideInfoLayout.removeAllViews();
            for(int i = 0; i < pressureItemCount; i++){
                HourlyJSONModel hourlyJSONModel = hourlyTideList.get(i);
                View childView = getPressureInfoChildView(hourlyJSONModel);
                tideInfoLayout.addView(childView);
                this.requestLayout();
            }

        }
    }

    /**
     * Labels the height by tide type: TideHigh with 1.5 gives '满潮1.5m', TideLow gives '干潮1.5m',
     * and any other type, null included, gives '潮1.5m'.
     */
    private View getTideInfoChildView(HourlyTideJSONModel hourlyTideJSONModel){
        double tide_height = hourlyTideJSONModel.getTideHeight();
        int time_seconds = hourlyTideJSONModel.getTimeSeconds();
        HourlyTideJSONModel.TideType type = hourlyTideJSONModel.getTideType();
        String timeString = WeatherUtils.timeDescription(time_seconds, "HH:MM");
        String valueString = "";
        if(type == HourlyTideJSONModel.TideType.TideHigh){
            valueString += "满潮" + tide_height + "m";
        }else if(type == HourlyTideJSONModel.TideType.TideLow){
            valueString += "干潮" + tide_height + "m";
        }else {
            valueString += "潮" + tide_height + "m";
        }
        return updateTextViewText(timeString,valueString);
    }

    // returns the hourly entry whose time is closest to timeSeconds
    private HourlyJSONModel getHourlyJSONModel(int timeSeconds){
        List<HourlyJSONModel> mHourlyJSONModelList = weatherJSONModel.getHourlyLists();
        if(mHourlyJSONModelList != null && mHourlyJSONModelList.size() > 0){
            HourlyJSONModel resultModel = mHourlyJSONModelList.get(0);
            for(HourlyJSONModel hourlyJSONModel:mHourlyJSONModelList){
                int resultSeconds = resultModel.getTimeSeconds();
                // Strict greater-than keeps the earlier entry on a tie: for target 10800, entries
                // at 7200 and 14400 are both 3600 away, so 7200 is kept.
                if(Math.abs(resultSeconds - timeSeconds) > Math.abs(hourlyJSONModel.getTimeSeconds() - timeSeconds)){
                    resultModel = hourlyJSONModel;
                }
            }
            return resultModel;
        }
        return null;
    }

    /**
     * Makes one item: a vertical LinearLayout with the key above the value, both centred and in
     * opaque 0xff333333, with left and right margins from tips_margin.
     */
    private View  updateTextViewText(String key,String value){
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelSize(R.dimen.tips_margin);
        layoutParams.setMargins(margin,0,margin,0);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView keyTv = new TextView(mContext);
        keyTv.setText(key);
        keyTv.setGravity(Gravity.CENTER);
        TextView valueTv = new TextView(mContext);
        valueTv.setGravity(Gravity.CENTER);
        valueTv.setText(value);
        keyTv.setTextColor(0xff333333);
        valueTv.setTextColor(0xff333333);

        // Sizes are read as pixel dimensions and applied with COMPLEX_UNIT_PX, so the resource
        // value is not scaled a second time.
        keyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tide_time_text_size));
        valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tide_text_size));
        layout.addView(keyTv);
        layout.addView(valueTv);
        return layout;
    }
}
