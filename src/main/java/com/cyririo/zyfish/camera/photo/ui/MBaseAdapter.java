package com.cyririo.zyfish.camera.photo.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of models; subclasses make the views.
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected ArrayList<T> models;

    public MBaseAdapter(Context context, ArrayList<T> models) {
        this.context = context;
        // A null list becomes an empty one, so getCount never sees null. A non-null list is used
        // as given, and update clears and refills the caller's list.
        this.models = models == null ? new ArrayList<T>() : models;
    }

    /**
     * Shows these models instead of the current ones.
     */
    public void update(List<T> models) {
        if (models == null) {
            return;
        }
        this.models.clear();
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
