package com.cyririo.zyfish.camera.photo.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.AlbumModel;

import java.io.File;

/**
 * A row of the album list: cover, name, photo count, and a mark on the album shown now.
 */
public class AlbumItem extends LinearLayout {

    private ImageView ivAlbum;
    private ImageView ivIndex;
    private TextView tvName;
    private TextView tvCount;

    public AlbumItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_album, this, true);
        ivAlbum = (ImageView) findViewById(R.id.iv_album_la);
        ivIndex = (ImageView) findViewById(R.id.iv_index_la);
        tvName = (TextView) findViewById(R.id.tv_name_la);
        tvCount = (TextView) findViewById(R.id.tv_count_la);
    }

    public void update(AlbumModel album) {
        // With no cover path the image is cleared, so an earlier album's cover does not stay in
        // the row.
        if (!TextUtils.isEmpty(album.getPhoto())) {
            Glide.with(getContext()).load(new File(album.getPhoto())).into(ivAlbum);
        } else {
            ivAlbum.setImageDrawable(null);
        }
        tvName.setText(album.getName());
        tvCount.setText(album.getCount() + "张");
        // Visibility is set both ways, so calling update again with another album leaves the mark
        // right.
        ivIndex.setVisibility(album.isCheck() ? View.VISIBLE : View.GONE);
    }
}
