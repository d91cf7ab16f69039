/*
 * Adapter that shows large emoji images in fixed-size cells whose dimensions are computed once
 * from the screen in the constructor. Each bind looks up a drawable by the entity's name inside
 * the app package and sets it on the cell's image view.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.EmojinBigEntity;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class EmojiBigAdapter extends ArrayAdapter<EmojinBigEntity>
{

    private int itemHeigth;
    private int itemWidth;

    public EmojiBigAdapter(Context context, List<EmojinBigEntity> datas)
    {
        super(context, R.layout.emojibigicon_item, datas);
        // The cell height is half of 130dp in pixels. At density 2 that is 260 / 2 = 130 px.
        itemHeigth = DisplayUtils.dip2px(context, 130) / 2;
        // Five columns share the screen width minus four 5dp gaps. For a 1080 px screen at density
        // 3: (1080 - 60) / 5 = 204 px.
        itemWidth = (DisplayUtils.getDisplayWidth(context) - DisplayUtils.dip2px(context, 5) * 4) / 5;
    }

    /**
     * This constructor sizes the cells the same way as the list constructor.
     */
    public EmojiBigAdapter(Context context, EmojinBigEntity[] data)
    {
        super(context, R.layout.emojibigicon_item, data);
        itemHeigth = DisplayUtils.dip2px(context, 130) / 2;
        itemWidth = (DisplayUtils.getDisplayWidth(context) - DisplayUtils.dip2px(context, 5) * 4) / 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.emojibigicon_item, null);
            // Size params are applied only when a cell is inflated. Recycled cells keep them from
            // that first setup.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeigth));
            holder.icon = (ImageView) convertView.findViewById(R.id.emojicon_icon);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        EmojinBigEntity emojicon = getItem(position);
        String emojinName = emojicon.getEmojinName();
        // When the name is empty nothing is set, so a recycled cell keeps whatever image it showed
        // last.
        if (!TextUtils.isEmpty(emojinName))
        {
            // Resources.getIdentifier resolves the name at runtime against the drawables of the
            // given package, on every bind.
            int resID = getContext().getResources().getIdentifier(emojinName, "drawable", "com.cyririo.zyfish");
            holder.icon.setImageResource(resID);
        }
        return convertView;
    }

    class ViewHolder
    {
        ImageView icon;
    }

}
