/*
 * Shows when a catch was released. When the catch's GPS info has both a country code and an
 * address that map to a known country, it also shows that country's flag, a label and the address.
 * init fetches the country table from the SingleObject singleton once per view.
 * shouldUpdateViewWithItem looks up the country code in that table and resolves the flag drawable
 * from the entry's image name. Every path that cannot show a location hides all three location
 * views together, so a recycled row never keeps stale location data.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.country.CountryEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.TimesUtils;

import java.util.Map;

public class CatchesLastItemLayout extends ZYListViewItemLinearLayout {
    private ImageView accountContryLag;
    private TextView accountProvice;
    private TextView releaseTime;
    private TextView acccout_laizi;
    /**
     * Maps a country code to its CountryEntity. It is taken once in init and reused for every bind
     * of this view.
     */
    private Map<String, CountryEntity> coutryEntityMap;
    public CatchesLastItemLayout(Context context) {
        super(context);
    }

    public CatchesLastItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesLastItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void init() {
        super.init();
        // Must be assigned in init, because shouldUpdateViewWithItem calls get on it without a
        // null check.
        coutryEntityMap = SingleObject.getInstance().getCoutryEntityMap();
        LayoutInflater.from(mContext).inflate(R.layout.catches_last_layout, this, true);
        accountContryLag = (ImageView)findViewById(R.id.account_country_lag);
        accountProvice = (TextView)findViewById(R.id.account_province);
        releaseTime = (TextView)findViewById(R.id.catche_release_time);
        acccout_laizi = (TextView)findViewById(R.id.acccout_laizi);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        CatchesLastItem catchesLastItem = (CatchesLastItem)item;
        CatchesEntity catchesEntity = catchesLastItem.getCatchesEntity();
        // A null entity leaves every view untouched, so the row keeps whatever it showed before.
        if (catchesEntity != null) {
            long catcheReleaseTime = catchesEntity.getCreated();
            // The created value from the entity is handed as-is to TimesUtils for display.
            String formattedTime = TimesUtils.getFormattedTime(catcheReleaseTime);
            releaseTime.setText(formattedTime);
           CatchesGpsInfoEntity catchesGpsInfoEntity = catchesEntity.getGpsInfoEntity();
            if (catchesGpsInfoEntity != null) {
                String countryCode = catchesGpsInfoEntity.getCountryCode();
                String province = catchesGpsInfoEntity.getAddress();
                // Both values must be non-empty. For example, a country code with an empty address
                // hides the location views just like a missing code.
                if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(province)) {
                    CountryEntity countryEntity = coutryEntityMap.get(countryCode);
                    // An unknown country code hides the flag, the label and the address, so a
                    // recycled row does not show the previous flag and address.
                    if (countryEntity != null) {
                        String imageName = countryEntity.getImage();
                        // Resolves the flag drawable by the name stored in the country entry,
                        // looked up in the app package. Android returns 0 when no drawable has
                        // that name.
                        int id = getResources().getIdentifier(imageName, "drawable", "com.cyririo.zyfish");
                        accountProvice.setVisibility(VISIBLE);
                        acccout_laizi.setVisibility(VISIBLE);
                        accountContryLag.setVisibility(VISIBLE);
                        accountContryLag.setImageResource(id);
                        accountProvice.setText("" + province);
                    } else {
                        accountProvice.setVisibility(GONE);
                        acccout_laizi.setVisibility(GONE);
                        accountContryLag.setVisibility(GONE);
                    }
                } else {
                    accountProvice.setVisibility(GONE);
                    acccout_laizi.setVisibility(GONE);
                    accountContryLag.setVisibility(GONE);
                }
            } else {
                accountProvice.setVisibility(GONE);
                acccout_laizi.setVisibility(GONE);
                accountContryLag.setVisibility(GONE);
            }
        }

        return super.shouldUpdateViewWithItem(item);
    }

}
