/*
 * A compound view for one picture entry. It inflates equitment_picture_item into itself, wires an
 * image, a description box and four action buttons, and reports taps to the host. Taps on the
 * image and on the add-section, add-picture, take-photo and delete buttons all go through onClick,
 * which passes this layout to the matching OnPictureLayoutClickListener method so the host can act
 * on the right entry. Every change to the description, including text loaded through
 * setEditContent, reaches the inherited setContent through the text watcher. A network image also
 * hands its URL to setImageUrl.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;

public class WriteEquitmentPictureLayout extends WriteEquitmentLayout implements View.OnClickListener {
    private ImageView writePictureIv;
    private TextView writeAddSectionIv;
    private TextView writeAddPictureIv;
    private TextView writeAddTakePhotoIv;
    private EditText writeDescSectionEt;
    private TextView writedeleteSectionIv;
    private String editContent;
    /**
     * Optional; while it is null, every tap on the item's views is ignored.
     */
    private OnPictureLayoutClickListener onPictureLayoutClickListener;


    public WriteEquitmentPictureLayout(@NonNull Context context) {
        super(context);
        initPictureLayout();
    }

    public WriteEquitmentPictureLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPictureLayout();
    }

    public WriteEquitmentPictureLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPictureLayout();
    }


    /**
     * Runs once from each constructor. Inflating with attachToRoot true makes this layout the
     * parent of the item views, so findViewById on it finds them. All five clickable views share
     * this object as their click listener.
     */
    private void initPictureLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.equitment_picture_item, this, true);
        writePictureIv = (ImageView) findViewById(R.id.write_picture_iv);
        writeAddSectionIv = (TextView) findViewById(R.id.write_add_section_btn);
        writeAddPictureIv = (TextView) findViewById(R.id.write_add_picture_btn);
        writeAddTakePhotoIv = (TextView) findViewById(R.id.write_take_photo_btn);
        writedeleteSectionIv = (TextView) findViewById(R.id.write_delete_section);
        writeDescSectionEt = (EditText) findViewById(R.id.desc_et);
        writePictureIv.setOnClickListener(this);
        writeAddPictureIv.setOnClickListener(this);
        writeAddSectionIv.setOnClickListener(this);
        writedeleteSectionIv.setOnClickListener(this);
        writeAddTakePhotoIv.setOnClickListener(this);
        writeDescSectionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is sent after each change, not only the edited range.
                // Clearing the box sends an empty string.
                String descString = s.toString();
                setContent(descString);
            }
        });
    }

    public OnPictureLayoutClickListener getOnPictureLayoutClickListener() {
        return onPictureLayoutClickListener;
    }

    public void setOnPictureLayoutClickListener(OnPictureLayoutClickListener onPictureLayoutClickListener) {
        this.onPictureLayoutClickListener = onPictureLayoutClickListener;
    }


    @Override
    public void onClick(View v) {
        // The listener is read once per tap and each case checks it for null. Ids other than the
        // five wired views fall through with no action.
        final OnPictureLayoutClickListener onLayoutClickListener = getOnPictureLayoutClickListener();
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
            case R.id.write_picture_iv:
                if (onLayoutClickListener != null) {
                    onLayoutClickListener.onPictureClickListener(this);
                }
                break;
            case R.id.write_take_photo_btn:
                if (onLayoutClickListener != null) {
                    onLayoutClickListener.onAddTakePhotoClickListener(this);
                }
                break;
        }
    }


    public void setWritePictureWithResouce(int resouce) {
        writePictureIv.setImageResource(resouce);
    }

    /**
     * Only this setter passes a URL to setImageUrl; setWritePictureWithResouce and
     * setImageWithBitmap change the shown image without calling it.
     */
    public void setWritePictureNetWorkResouce(String url) {
        SingleObject.getInstance().getDefaultGlideCampaintPictureOptionsBuilder(getContext(),url,writePictureIv);
        setImageUrl(url);
    }

    public void setImageWithBitmap(Bitmap bitmap) {
        writePictureIv.setImageBitmap(bitmap);
    }

    /**
     * setText fires the text watcher above, so the loaded text is also handed to setContent.
     */
    public void setEditContent(String content) {
        writeDescSectionEt.setText(content);
    }


    /**
     * Each callback receives the layout that was tapped, so one listener can serve many entries at
     * once.
     */
    public interface OnPictureLayoutClickListener {
        void onAddSectionClickListener(WriteEquitmentPictureLayout pictureLayout);

        void onAddPictureClickListener(WriteEquitmentPictureLayout pictureLayout);

        void onAddTakePhotoClickListener(WriteEquitmentPictureLayout pictureLayout);

        void onDeleteClickListener(WriteEquitmentPictureLayout pictureLayout);

        void onPictureClickListener(WriteEquitmentPictureLayout pictureLayout);

    }
}
