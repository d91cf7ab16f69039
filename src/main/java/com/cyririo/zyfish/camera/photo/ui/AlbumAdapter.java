/*
 * Adapts a list of AlbumModel entries into AlbumItem rows for a list view.
 */
package com.cyririo.zyfish.camera.photo.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyririo.zyfish.camera.photo.model.AlbumModel;

import java.util.ArrayList;

public class AlbumAdapter extends MBaseAdapter<AlbumModel>{

	public AlbumAdapter(Context context, ArrayList<AlbumModel> models) {
		super(context, models);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumItem item;
		// A recycled row is cast back to AlbumItem and rebound below, so only a fresh row is
		// created.
		if(convertView == null){
			item = new AlbumItem(context);
			convertView = item;
		}else{
			item = (AlbumItem)convertView;
		}
		item.update(models.get(position));
		return convertView;
	}

}
