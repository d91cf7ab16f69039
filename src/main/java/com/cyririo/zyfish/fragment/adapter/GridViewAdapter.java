/*
 * Grid adapter that shows avatar images in square cells, three to a row, sized once from the
 * screen width in the constructor. Although declared generic, every list element is cast to
 * EntitiesEntity, and its image URL is loaded through the shared SingleObject helper. Views are
 * recycled through a tag-held holder, and a single view type is used throughout.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.EntitiesEntity;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class GridViewAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> list;
    private ExpandGridView gridView;
    private int itemWidth = 0;
    private int DiplayWidth ;

    public GridViewAdapter(Context context , List<T> list , ExpandGridView expandGridView){
        this.list = list;
        this.mContext = context;
        this.gridView = expandGridView;
        this.DiplayWidth = DisplayUtils.getDisplayWidth(context);
        // The cell side is (screen width - 20dp margin - four 5dp gaps) / 3. For a 1080 px screen
        // at density 3: (1080 - 60 - 60) / 3 = 320 px.
        this.itemWidth = (DiplayWidth - DisplayUtils.dip2px(context, 20) - DisplayUtils.dip2px(context, 5) * 4) / 3;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolde {
        CircleImageView imageView;
    }

    /**
     * Both overrides keep the base single view type, so every cell uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tempView = convertView;
        ViewHolde viewHolde = null;
        if (tempView == null) {
            viewHolde = new ViewHolde();
            tempView = View.inflate(mContext, R.layout.account_gridview_item, null);
            // Width and height are both itemWidth, which makes each cell square. They are set only
            // on inflation, and recycled cells keep them.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemWidth);
            tempView.setLayoutParams(params);
            viewHolde.imageView = (CircleImageView) tempView.findViewById(R.id.gridview_imageView);
            tempView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) tempView.getTag();
        }
        // Each element must be an EntitiesEntity or this cast fails.
        EntitiesEntity catchesEntity = (EntitiesEntity) getItem(position);
        SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,catchesEntity.getImage_url() , viewHolde.imageView);
        return tempView;
    }
}
