/*
 * Renders one location row in a recycler list from a LocationModel and passes taps on the row to a
 * registered listener. onBindViews looks up the row's views and stores them in fields, and
 * onUpdateViews then fills them in. When the model carries an LbsJSONModel the row shows its name
 * and address, and otherwise it shows a single no-visible text. In both cases the model's check
 * flag shows or hides the check image, and a new click handler is attached that captures the model
 * and position.
 */
package com.cyririo.zyfish.ui.widget.recycler.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.widget.recycler.AppAdapterItem;
import com.cyririo.zyfish.ui.widget.recycler.model.LocationModel;

public class LocationItem<T> implements AppAdapterItem<LocationModel> {


    private TextView locationRcvName;
    private TextView locationNoVisibleName;
    private TextView locationRcvAddress;
    private ImageView locationRcvCheckImage;
    private RelativeLayout locationLayout;
    /**
     * The listener is read at click time, so one set after rows are bound still gets clicks, and
     * with none set clicks are ignored.
     */
    private OnLocationItemClickListener onLocationItemClickListener;


    public void setOnLocationItemClickListener(OnLocationItemClickListener onLocationItemClickListener) {
        this.onLocationItemClickListener = onLocationItemClickListener;
    }

    public interface OnLocationItemClickListener{
        void onLocationItemClick(LocationModel locationModel,int position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.location_rcv_item;
    }

    @Override
    public void onBindViews(View root) {
        locationRcvName = (TextView) root.findViewById(R.id.location_rcv_name);
        locationNoVisibleName = (TextView) root.findViewById(R.id.no_visible_tv);
        locationRcvAddress = (TextView) root.findViewById(R.id.location_rcv_address);
        locationRcvCheckImage = (ImageView) root.findViewById(R.id.location_check_image);
        locationLayout = (RelativeLayout) root.findViewById(R.id.location_layout);

    }

    @Override
    public void onSetViews() {

    }

    /**
     * onBindViews must have run on this item first, because the view fields are only assigned
     * there.
     */
    @Override
    public void onUpdateViews(LocationModel model, int position) {
        if (model != null && model.getLbsJSONModel() != null){
            String name = model.getLbsJSONModel().getName();
            String address = model.getLbsJSONModel().getAddress();
            boolean shouldCheck = model.isShouldCheck();
            locationRcvName.setVisibility(View.VISIBLE);
            locationRcvAddress.setVisibility(View.VISIBLE);
            locationNoVisibleName.setVisibility(View.GONE);
            // The concatenation turns a null name or address into the text null instead of passing
            // null to setText.
            locationRcvName.setText("" + name);
            locationRcvAddress.setText(""+address);
            if (shouldCheck){
                locationRcvCheckImage.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the image's space, so checked and unchecked
                // rows line up.
                locationRcvCheckImage.setVisibility(View.INVISIBLE);
            }
            // A new handler on each update ties the click to this model and position and replaces
            // any handler left from earlier data.
            locationLayout.setOnClickListener(new OnLocatinClickListener(model,position));
        } else {

            // This branch is reached when the model is null or has no LbsJSONModel; the check state
            // still applies to the row.
            boolean shouldCheck = model != null && model.isShouldCheck();
            locationRcvName.setVisibility(View.GONE);
            locationRcvAddress.setVisibility(View.GONE);
            locationNoVisibleName.setVisibility(View.VISIBLE);
            if (shouldCheck){
                locationRcvCheckImage.setVisibility(View.VISIBLE);
            }else {
                locationRcvCheckImage.setVisibility(View.INVISIBLE);
            }
            locationLayout.setOnClickListener(new OnLocatinClickListener(model,position));
        }
    }

    public class OnLocatinClickListener implements View.OnClickListener{
        private LocationModel locationModel;
        private int position;

        public OnLocatinClickListener(LocationModel locationModel,int position) {
            this.locationModel = locationModel;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (onLocationItemClickListener != null){
                onLocationItemClickListener.onLocationItemClick(locationModel,position);
            }
        }
    }

}
