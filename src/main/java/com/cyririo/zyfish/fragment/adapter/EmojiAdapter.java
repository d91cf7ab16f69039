/*
 * Adapter over Emojicon entries that shows each emoji as text in a reused cell, except the last
 * position, which always shows a separate delete cell. Two view types keep the two layouts apart
 * during recycling, so an emoji cell is never handed a delete view to rebind.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.widget.emojicon.Emojicon;

import java.util.List;

/**
 * emoji 表情
 */
public class EmojiAdapter extends ArrayAdapter<Emojicon> {
    public EmojiAdapter(Context context, List<Emojicon> data) {
        super(context, R.layout.emojicon_item, data);
    }

    public EmojiAdapter(Context context, Emojicon[] data) {
        super(context, R.layout.emojicon_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The last position is type 0. Its view is inflated fresh on every call, convertView is
        // ignored, and the item stored at that position is never read.
        if(getItemViewType(position) == 0) {
            convertView = View.inflate(getContext(), R.layout.emojicon_delete_item, null);
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.emojicon_item, null);
                holder = new ViewHolder();
                holder.icon = (TextView) convertView.findViewById(R.id.emojicon_icon);
                convertView.setTag(holder);
            }
            Emojicon emojicon = getItem(position);

            // Whether newly inflated or recycled, a type 1 view carries the holder stored in its
            // tag when it was created.
            holder = (ViewHolder) convertView.getTag();
            holder.icon.setText(emojicon.getEmoji());
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 21 items, position 20 is the delete cell and positions 0 to 19 are
        // emoji. With an empty list no position ever compares equal.
        return position == getCount() - 1? 0 : 1;
    }

    class ViewHolder {
        TextView icon;
    }

}
