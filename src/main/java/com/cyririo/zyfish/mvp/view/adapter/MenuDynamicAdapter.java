package com.cyririo.zyfish.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.MD5Utils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * The shortcut menu grid of the same-city page: numColumns cells a row, each with the shortcut's
 * icon and name, and its corner badge until the user has tapped it once.
 */
public class MenuDynamicAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ShortcutCommonEntity> mEntities;
    private final int numColumns;

    public MenuDynamicAdapter(Context context, List<ShortcutCommonEntity> entities, int numColumns) {
        this.mContext = context;
        this.mEntities = entities;
        // Kept at least 1 because getView divides the screen width by it, and an int division by 0
        // would throw.
        this.numColumns = numColumns > 0 ? numColumns : 1;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a position.
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_dynamic_item_layout, parent, false);
            // Each cell is a fixed share of the screen, e.g. 1080 px / 4 columns = 270 px. It is
            // set only on inflation, so a recycled cell keeps the width it was given.
            convertView.setLayoutParams(new AbsListView.LayoutParams(DisplayUtils.getDisplayWidth(mContext) / numColumns,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.iconIv = (ImageView) convertView.findViewById(R.id.menu_dynamic_item_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.menu_dynamic_item_tv);
            holder.badgeTv = (TextView) convertView.findViewById(R.id.menu_dynamic_item_badge_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShortcutCommonEntity entity = mEntities.get(position);
        holder.nameTv.setText(entity.getName());
        if (!TextUtils.isEmpty(entity.getImageUrl())) {
            Glide.with(mContext).load(entity.getImageUrl()).into(holder.iconIv);
        }
        // The badge key is the one the fragment stores when the shortcut is tapped.
        String rightTop = entity.getRightTop();
        // Every branch sets the badge visibility, because a recycled cell may still show the
        // previous shortcut's badge.
        if (!TextUtils.isEmpty(rightTop)) {
            // The key mixes the redirect URL with the badge text, so the badge shows again when
            // its text changes, even if the shortcut was tapped under the old text.
            String rightTopAction = MD5Utils.generateMD5String(entity.getRedirectUrl() + rightTop);
            // No stored value under the key means the shortcut has not been tapped since this
            // badge text appeared.
            if (TextUtils.isEmpty(SharedPreferencesUtils.getNewShortCutAction(rightTopAction))) {
                holder.badgeTv.setText(rightTop);
                holder.badgeTv.setVisibility(View.VISIBLE);
            } else {
                holder.badgeTv.setVisibility(View.GONE);
            }
        } else {
            holder.badgeTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        TextView badgeTv;
    }
}
