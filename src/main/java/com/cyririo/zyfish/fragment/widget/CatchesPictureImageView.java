/*
 * An AlignedImageView that carries data items alongside its picture. CustomVLinearLayout sets a
 * CatchesPageEntity on each thumbnail and reads it back on a tap to work out which image was
 * pressed. The TanSuoPostImageJSONModel is touched here only by its getter and setter.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.mvp.model.TanSuoPostImageJSONModel;
import com.cyririo.zyfish.ui.widget.AlignedImageView;

/**
 * @描述 朋友圈图片的ImageView
 */
public class CatchesPictureImageView extends AlignedImageView {
    /**
     * CustomVLinearLayout.onClick compares this by reference, so it must be the same object as the
     * one held in that layout's list.
     */
    private CatchesPageEntity pageEntity;
    private TanSuoPostImageJSONModel tanSuoPostImageJSONModel;

    public CatchesPictureImageView(Context context) {
        super(context);
    }

    public CatchesPictureImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public CatchesPictureImageView(Context context, AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }

	public CatchesPageEntity getPageEntity() {
		return pageEntity;
	}

	public void setPageEntity(CatchesPageEntity pageEntity) {
		this.pageEntity = pageEntity;
	}

	public TanSuoPostImageJSONModel getTanSuoPostImageJSONModel() {
		return tanSuoPostImageJSONModel;
	}

	public void setTanSuoPostImageJSONModel(TanSuoPostImageJSONModel tanSuoPostImageJSONModel) {
		this.tanSuoPostImageJSONModel = tanSuoPostImageJSONModel;
	}
}
