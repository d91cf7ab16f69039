/*
 * Shows one saved location as a list row: the address, the coordinates with hemisphere letters,
 * and a collect toggle. The toggle's icon and caption depend on whether the record has a uuid.
 * init inflates and caches the views and wires only the collect area for clicks.
 * shouldUpdateViewWithItem fills the views from the RecordItem, and onClick forwards collect taps
 * to the item's callback.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.weather.WeatherAddressModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.utils.ConvertLatLng;

public class RecordItemLayout extends ZYListViewItemRelativeLayout implements
        View.OnClickListener {

    private TextView recoredAddress;
    private TextView recoredJW;
    private ImageView recoredImage;
    private LinearLayout collectionLayout;
    private TextView recordTpis;

    public RecordItemLayout(Context context) {
        super(context);
    }

    public RecordItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.record_item_layout, this, true);
        recoredAddress = (TextView) findViewById(R.id.record_address);
        recoredJW = (TextView) findViewById(R.id.record_jw);
        recoredImage = (ImageView) findViewById(R.id.record_image);
        collectionLayout = (LinearLayout) findViewById(R.id.collectionLayout);
        recordTpis = (TextView) findViewById(R.id.record_tpis);
        // The collect area is the only view this class gives a click listener.
        collectionLayout.setOnClickListener(this);
    }


    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem viewItem) {
        RecordItem item = (RecordItem) viewItem;
        WeatherAddressModel weatherAddressModelLocal = item.getWeatherAddressModel();
        // A null model leaves every view showing whatever an earlier bind put there.
        if (weatherAddressModelLocal != null) {
            String address = weatherAddressModelLocal.address;
            double latitude = weatherAddressModelLocal.latitude;
            double longitude = weatherAddressModelLocal.longitude;
            String uuid = weatherAddressModelLocal.uuid;
            recoredAddress.setText("" + address);
            // Only strictly negative values give W or S, so 0 reads as E or N. Example: latitude
            // -33.5 and longitude 151.2 give "S " + weidu + " E " + jingdu, with both strings from
            // ConvertLatLng.
            String hemisphereLon = longitude < 0 ? "W" : "E";
            String hemisphereLat = latitude < 0 ? "S" : "N";
            String jingdu = ConvertLatLng.convertToSexagesimal(longitude);
            String weidu = ConvertLatLng.convertToSexagesimal(latitude);
            String jw = hemisphereLat + " " + weidu + " " + hemisphereLon + " " + jingdu;
            recoredJW.setText(jw);
            // A null or empty uuid counts as not collected and shows the plain icon with the add
            // caption. Any other uuid shows the highlighted icon with the collected caption.
            if (TextUtils.isEmpty(uuid)) {
                recoredImage.setImageResource(R.drawable.weather_map_collect);
                recordTpis.setText("加入收藏");
            }else{
                recoredImage.setImageResource(R.drawable.weather_map_collect_h);
                recordTpis.setText("已收藏");
            }

        }
        return super.shouldUpdateViewWithItem(viewItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.collectionLayout:
                // Casts the inherited item field; with no callback set, the tap is ignored.
                RecordItem recordItem = (RecordItem) item;
                OnCollectClickListener onCollectClickListener = recordItem.getOnCollectClickListener();
                if(onCollectClickListener != null){
                    onCollectClickListener.onCollectionClick(recordItem);
                }
            break;
        }
    }

    /**
     * Receives the RecordItem whose collect area was tapped.
     */
    public interface OnCollectClickListener{
        void onCollectionClick(RecordItem localItem);
    }

}
