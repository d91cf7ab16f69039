/*
 * A compound view for one text section. It inflates equitment_section_item, applies
 * HtmlSpiritUtils to its edit box and reports button taps to an OnSectionLayoutClickListener.
 * Every change to the text, whether typed or set through setWriteHeartText, is passed whole to the
 * inherited setContent by the text watcher. onClick maps the add-section, add-picture, take-photo
 * and delete buttons to the listener method of the same role, passing this layout so the host
 * knows which section acted.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.HtmlSpiritUtils;

public class WriteEquitmentSectionLayout extends WriteEquitmentLayout implements View.OnClickListener {
    private WriteEquimentEditText writeHeartEt;
    private TextView writeAddSectionIv;
    private TextView writeAddPictureIv;
    private TextView writeAddTakPhotoSectionIv;
    private TextView writedeleteSectionIv;
    private OnSectionLayoutClickListener onSectionLayoutClickListener;


    public WriteEquitmentSectionLayout(@NonNull Context context) {
        super(context);
        initSectionLayout();
    }

    public WriteEquitmentSectionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSectionLayout();
    }

    public WriteEquitmentSectionLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSectionLayout();
    }

    /**
     * Called once from each constructor. The HtmlSpiritUtils setup is applied to the edit box
     * before the watcher is attached. After that the four buttons are found and share this object
     * as their click listener.
     */
    private void initSectionLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.equitment_section_item, this, true);
        writeHeartEt = (WriteEquimentEditText) findViewById(R.id.write_heart_et);
        HtmlSpiritUtils.setEditTextInhibitInputSpeChat(writeHeartEt);
        writeHeartEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full current text goes to setContent on every edit; clearing the box sends
                // an empty string.
                String htmlString = s.toString();
                setContent(htmlString);
            }
        });
        writeAddSectionIv = (TextView) findViewById(R.id.write_add_section_btn);
        writeAddPictureIv = (TextView) findViewById(R.id.write_add_picture_btn);
        writeAddTakPhotoSectionIv = (TextView) findViewById(R.id.write_add_take_photo_btn);
        writedeleteSectionIv = (TextView) findViewById(R.id.write_delete_section);
        writeAddPictureIv.setOnClickListener(this);
        writeAddSectionIv.setOnClickListener(this);
        writeAddTakPhotoSectionIv.setOnClickListener(this);
        writedeleteSectionIv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // With no listener set, every tap does nothing, and ids not listed below are ignored.
        final OnSectionLayoutClickListener onLayoutClickListener = getOnSectionLayoutClickListener();
        switch (v.getId()) {
            case R.id.write_add_picture_btn:
                if (onLayoutClickListener != null) {
                    onLayoutClickListener.onAddPictureClickListener(this);
                }
                break;
            case R.id.write_add_section_btn:
                if (onLayoutClickListener != null) {
                    onLayoutClickListener.onAddSectionClickListener(this);
                }
                break;
            case R.id.write_delete_section:
                if (onLayoutClickListener != null) {
                    onLayoutClickListener.onDeleteClickListener(this);
                }
                break;
            case R.id.write_add_take_photo_btn:
                if (onLayoutClickListener != null) {
                    onLayoutClickListener.onAddTakePhotoClickListener(this);
                }
                break;
        }
    }


    public OnSectionLayoutClickListener getOnSectionLayoutClickListener() {
        return onSectionLayoutClickListener;
    }

    public void setOnSectionLayoutClickListener(OnSectionLayoutClickListener onSectionLayoutClickListener) {
        this.onSectionLayoutClickListener = onSectionLayoutClickListener;
    }



    /**
     * Unlike the picture listener, this one has no picture-click callback, and no image view is
     * wired in this layout.
     */
    public interface OnSectionLayoutClickListener {
        void onAddSectionClickListener(WriteEquitmentSectionLayout sectionLayout);

        void onAddPictureClickListener(WriteEquitmentSectionLayout sectionLayout);

        void onDeleteClickListener(WriteEquitmentSectionLayout sectionLayout);

        void onAddTakePhotoClickListener(WriteEquitmentSectionLayout sectionLayout);

    }

    public void hideDeleteView() {
    }

    public void setWriteHeartText(String heartValue) {
        if (writeHeartEt != null) {
            // String concatenation turns a null argument into the text "null" instead of an empty
            // box. The text that is set then flows to setContent through the watcher.
            writeHeartEt.setText("" + heartValue);
        }
    }
}
