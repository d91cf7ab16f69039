/*
 * Builds a FastAdapter row for one interest entry: a text label, plus a check image that marks the
 * selected entry. The selection comes from a shared id held by SingleObject, which is compared
 * with an MD5 of the entry's url followed by its name. When that id or the key is empty, the
 * model's own selected flag can decide instead. Tapping the label records an analytics event and
 * hands the entry's model to the listener set on the item.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.mvp.model.TanSuoInterestListJSONModel;
import com.cyririo.zyfish.utils.MD5Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GeneraMarvellousOneItem extends AbstractItem<GeneraMarvellousOneItem, GeneraMarvellousOneItem.ViewHolder> {

    private TanSuoInterestListJSONModel tanSuoInterestListJSONModel;
    private OnGeneralMarvellousItemClickListener onGeneralMarvellousItemClickListener;

    /**
     * The callback receives the tapped row's model, which is null if no model was set on the item.
     */
    public interface OnGeneralMarvellousItemClickListener{
        void onGeneralMarvellousItemClick(TanSuoInterestListJSONModel tanSuoInterestListJSONModel);
    }

    public GeneraMarvellousOneItem() {}

    public GeneraMarvellousOneItem setOnGeneralMarvellousItemClickListener(OnGeneralMarvellousItemClickListener onGeneralMarvellousItemClickListener) {
        this.onGeneralMarvellousItemClickListener = onGeneralMarvellousItemClickListener;
        return this;
    }

    public OnGeneralMarvellousItemClickListener getOnGeneralMarvellousItemClickListener() {
        return onGeneralMarvellousItemClickListener;
    }

    public GeneraMarvellousOneItem setTanSuoInterestListJSONModel(TanSuoInterestListJSONModel tanSuoInterestListJSONModel) {
        this.tanSuoInterestListJSONModel = tanSuoInterestListJSONModel;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_marvellous_one_item_layout;
    }

    @Override
    public int getType() {
        return R.id.general_marvellous_one_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraMarvellousOneItem> {

        @BindView(R.id.general_marvellous_tv)
        public TextView generalMarvellousTv;
        @BindView(R.id.general_marvellous_iv)
        public ImageView generalMarvellousIv;

        public Context mContext;
        private TanSuoInterestListJSONModel tanSuoInterestListJSONModel;
        private GeneraMarvellousOneItem generalMarvellousItem;
        /**
         * Shared selection id; when it is empty, the model's selected flag decides whether the
         * mark shows.
         */
        private String harvestExploreSelectUUID;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mContext = itemView.getContext();
            // The selection id is read when the holder is created and read again on each bind.
            harvestExploreSelectUUID = SingleObject.getInstance().getHarvestExploreSelectUUId();
        }

        @Override
        public void bindView(GeneraMarvellousOneItem item, List<Object> payloads) {

            generalMarvellousItem = item;
            this.tanSuoInterestListJSONModel = item.tanSuoInterestListJSONModel;
            harvestExploreSelectUUID = SingleObject.getInstance().getHarvestExploreSelectUUId();

            // Hidden first so a recycled holder does not keep a previous row's check mark.
            generalMarvellousIv.setVisibility(View.GONE);
            if (tanSuoInterestListJSONModel != null){
                String name = tanSuoInterestListJSONModel.getName();
                String url = tanSuoInterestListJSONModel.getUrl();
                // The key is the hash of url followed by name; for example url "u" and name "n"
                // hash "un". String concatenation turns a null part into "null".
                String md5String = MD5Utils.generateMD5String(url+name);
                int selected = tanSuoInterestListJSONModel.getSelected();
                // When both the id and the key are present, only a case-insensitive match shows
                // the mark, and the selected flag is ignored.
                if (!TextUtils.isEmpty(harvestExploreSelectUUID)&&!TextUtils.isEmpty(md5String)){
                    if (harvestExploreSelectUUID.equalsIgnoreCase(md5String)){
                        generalMarvellousIv.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Reached when the id or the key is empty. The flag counts only if the id is
                    // empty, so a present id with an empty key shows no mark.
                    if (selected == 1&&TextUtils.isEmpty(harvestExploreSelectUUID)){
                        generalMarvellousIv.setVisibility(View.VISIBLE);
                    }
                }
                // Prefixing an empty string makes a null name display as "null" instead of passing
                // null to setText.
                generalMarvellousTv.setText(""+name);
            }
        }

        @Override
        public void unbindView(GeneraMarvellousOneItem item) {

        }

        /**
         * Does nothing until a bindView has set the item.
         */
        @OnClick(R.id.general_marvellous_tv)
        public void onGeneralMarvellousClick(){

            if (generalMarvellousItem!=null) {
                // The event is recorded whether or not a listener is set.
                MobclickAgent.onEvent(mContext, "explore_g_f_m_tap");
                TanSuoInterestListJSONModel tanSuoInterestListJSONModel = this.generalMarvellousItem.tanSuoInterestListJSONModel;
                GeneraMarvellousOneItem.OnGeneralMarvellousItemClickListener onGeneralMarvellousItemClickListener
                        = this.generalMarvellousItem.getOnGeneralMarvellousItemClickListener();
                if (onGeneralMarvellousItemClickListener != null) {
                    onGeneralMarvellousItemClickListener.onGeneralMarvellousItemClick(tanSuoInterestListJSONModel);
                }
            }
        }
    }
}
