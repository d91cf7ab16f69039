/*
 * A compound LinearLayout inflates timer_single_view and shows one HarvestLatestNotice: its title,
 * its content, an icon image and an optional tag image. The notice is stored when shown or set,
 * and a click anywhere on the view passes that stored notice to the NewHarvestInfoItemLayout click
 * listener.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.HarvestLatestNotice;
import com.cyririo.zyfish.fragment.listviewitem.NewHarvestInfoItemLayout;

public class TimerSingleView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView timerIv,timerGuanFanTv;
    private TextView timerNewTv,timerInfoTv;

    /**
     * The notice last passed to updateUIWithLastestNotice or setHarvestLatestNotice; it is what a
     * click reports, and it is null until one of them is called.
     */
    private HarvestLatestNotice harvestLatestNotice;
    public HarvestLatestNotice getHarvestLatestNotice() {
        return harvestLatestNotice;
    }

    public void setHarvestLatestNotice(HarvestLatestNotice harvestLatestNotice) {
        this.harvestLatestNotice = harvestLatestNotice;
    }

    public TimerSingleView(Context context) {
        super(context);
        initUI(context);
    }

    public TimerSingleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public TimerSingleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    /**
     * Called from every constructor; inflating with attachToRoot true makes the layout's views
     * children of this view, so the findViewById calls that follow can find them.
     */
    public void initUI(Context context){
        this.mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.timer_single_view,this,true);
        timerIv = (ImageView)findViewById(R.id.timer_iv);
        timerNewTv = (TextView)findViewById(R.id.timer_new_tv);
        timerInfoTv = (TextView)findViewById(R.id.timer_info_tv);
        timerGuanFanTv = (ImageView)findViewById(R.id.timer_guanfan_tv);
        this.setOnClickListener(this);
    }

    /**
     * Stores the notice first so a later click reports the one being shown. Concatenating with ""
     * turns a null title or content into the text "null" instead of throwing.
     */
    public void updateUIWithLastestNotice(HarvestLatestNotice harvestLatestNotice){
        this.harvestLatestNotice = harvestLatestNotice;
        String info = harvestLatestNotice.getContent();
        String iconUrl = harvestLatestNotice.getImageUrl();
        String title = harvestLatestNotice.getTitle();
        String guanFangTagUrl = harvestLatestNotice.getTagUrl();

        timerInfoTv.setText(""+info);
        timerNewTv.setText(""+title);

        // The icon is loaded from iconUrl into timerIv through the shared SingleObject helper.
        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext,iconUrl,timerIv);
        // The tag image is hidden first and shown again only for a non-empty tag URL, so a view
        // that is updated again cannot keep the previous notice's tag.
        timerGuanFanTv.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(guanFangTagUrl)){
            timerGuanFanTv.setVisibility(View.VISIBLE);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext,guanFangTagUrl,timerGuanFanTv);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when no listener is set; otherwise the stored notice is passed on,
        // which may be null if none was ever set.
        if(this.onNewHarvestInfoItemClickLisetener==null){
            return;
        }
        this.onNewHarvestInfoItemClickLisetener.onNewHarvestInfoItemClick(harvestLatestNotice);
    }

    private NewHarvestInfoItemLayout.OnNewHarvestInfoItemClickListener onNewHarvestInfoItemClickLisetener;

    public void setOnNewHarvestInfoItemClickLisetener(NewHarvestInfoItemLayout.OnNewHarvestInfoItemClickListener onNewHarvestInfoItemClickLisetener) {
        this.onNewHarvestInfoItemClickLisetener = onNewHarvestInfoItemClickLisetener;
    }

    public NewHarvestInfoItemLayout.OnNewHarvestInfoItemClickListener getOnNewHarvestInfoItemClickLisetener() {
        return onNewHarvestInfoItemClickLisetener;
    }
}
