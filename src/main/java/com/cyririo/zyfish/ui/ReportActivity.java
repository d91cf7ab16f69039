/*
 * Base screen for sending a report made of text and up to three photos. Subclasses supply
 * sendReportWithText, which the title bar's send button calls with the typed text. Two lists are
 * kept side by side: photoModels feeds the grid adapter and ends with an "add photo" placeholder
 * while fewer than MAX_IMAGE_COUNT entries are shown, and photoModelList holds the chosen
 * PhotoModels passed to the selector and preview screens. startModel reads the picker result from
 * the intent, the grid items call back for add, delete and preview, and each change to photoModels
 * is followed by notifyDataSetChanged.
 */
package com.cyririo.zyfish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoPreviewActivity;
import com.cyririo.zyfish.camera.photo.ui.PhotoSelectorActivity;
import com.cyririo.zyfish.camera.photo.util.AnimationUtil;
import com.cyririo.zyfish.camera.photo.util.CommonUtils;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyfish.ui.adapter.ReleasePhotoAdapter;
import com.cyririo.zyfish.ui.model.ReleasePhotoModel;
import com.cyririo.zyfish.ui.widget.ReleaseCatcheItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ReportActivity extends CustomTitleBarActivity implements View.OnClickListener, ReleaseCatcheItem.onAddPhotoClickListner, ReleaseCatcheItem.onDeleteClickListner, ReleaseCatcheItem.onPreviewClikcListner {

    protected EditText textView;
    protected String postId;
    protected List<PhotoModel> photoModelList = new ArrayList<PhotoModel>();

    private ExpandGridView mExpandGridView;
    private ReleasePhotoAdapter mReleasePhotoAdapter;
    private ArrayList<ReleasePhotoModel> photoModels;
    /**
     * Upper bound on photos. The add placeholder is appended only while the adapter list is below
     * it.
     */
    private int MAX_IMAGE_COUNT = 3;

    public static final String KEY_POST_ID = "KEY_POST_ID";

    public static final String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";
    public static final String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
    public static final String EXTRA_PHOTO_PICKER_ACTION_CANCEL = "photoPickerActionCancel";
    public static final String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
    public static final String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";
    /**
     * Report type and callback id are forwarded unchanged to PhotoSelectorActivity; callbackId
     * defaults to empty.
     */
    public String extraReportType = "";


    public String callbackId = "";
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHeaderTitle("举报");
        setReturnVisible();
        setContentView(R.layout.activity_report);
        this.textView = (EditText)findViewById(R.id.reportTextView);
        initGridViewUI();
        startModel(getIntent());
        setRightTitleBarText("发送");
        setRightTitleBarOnClickListener(this);
    }

    private void initGridViewUI(){
        photoModels = new ArrayList<>();
        mExpandGridView =(ExpandGridView)findViewById(R.id.catches_photo_gridvew);
        mReleasePhotoAdapter = new ReleasePhotoAdapter(this,photoModels, CommonUtils.getWidthPixels(this),this,this,this);
        if(mExpandGridView !=null){
            mExpandGridView.setAdapter(mReleasePhotoAdapter);
        }
    }

    /**
     * Photo data comes from the given intent, but the report type and post id are always read from
     * getIntent(). DONE replaces the grid with the picker's full selection. FROM_CAMERA and NORMAL
     * drop the trailing entry and append, and only FROM_CAMERA also adds the new photos to
     * photoModelList. Any other action leaves both lists untouched.
     */
    protected void startModel(Intent intent) {
        if (intent != null) {
            List<PhotoModel> selectPhotoData = (List<PhotoModel>) intent.getSerializableExtra("selectPhotoData");
            String actionType = intent.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);
            extraReportType = this.getIntent().getStringExtra("report_type");
            postId = this.getIntent().getStringExtra(KEY_POST_ID);
            if (TextUtils.equals(actionType, EXTRA_PHOTO_PICKER_ACTION_DONE)) {
                photoModels.clear();
                reloadPhotoAdapter(selectPhotoData);
                photoModelList = selectPhotoData;
            } else if (TextUtils.equals(actionType, EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)) {
                if (photoModels.size() > 0) {
                    photoModels.remove(photoModels.size() - 1);
                }
                reloadPhotoAdapter(selectPhotoData);
                photoModelList.addAll(selectPhotoData);
            } else if (TextUtils.equals(actionType, EXTRA_PHOTO_PICKER_ACTION_NORMAL)) {
                if (photoModels.size() > 0) {
                    photoModels.remove(photoModels.size() - 1);
                }
                reloadPhotoAdapter(selectPhotoData);
            }
        }
    }

    /**
     * Appends one non-placeholder entry per photo, then a placeholder if room remains. For
     * example, 2 photos give 2 entries plus a placeholder, and 3 photos give 3 entries and none. A
     * null or empty list adds only the placeholder, as long as the grid is below the limit.
     */
    private void reloadPhotoAdapter(List<PhotoModel> selectPhotoData) {
        if (selectPhotoData != null && selectPhotoData.size() > 0) {
            for (PhotoModel photoModel : selectPhotoData) {
                ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
                releasePhotoModel.setIsAddPhoto(false);
                releasePhotoModel.setOriginalPath(photoModel.getOriginalPath());
                photoModels.add(releasePhotoModel);
            }
        }

        if (photoModels.size() < MAX_IMAGE_COUNT) {
            ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
            releasePhotoModel.setIsAddPhoto(true);
            photoModels.add(releasePhotoModel);
        }
        mReleasePhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ly_title_bar_right){
            sendReportWithText(textView.getText().toString());
        }
    }

    /**
     * Package-private, so implementing subclasses must be in this package.
     */
    abstract void sendReportWithText(String text);

    /**
     * Rebuilds photoModelList from the grid, skipping the placeholder and marking each photo
     * enabled and checked. The selector then opens with the current photos already selected.
     */
    @Override
    public void onAddPhotoClick() {
        if(photoModels!=null&&photoModels.size()>0){
            if(photoModelList != null && photoModelList.size() >0){
                photoModelList.clear();
            }
            for(ReleasePhotoModel releasePhotoModel : photoModels){
                PhotoModel photo = new PhotoModel();
                photo.setIsEnabled(true);
                photo.setChecked(true);
                photo.setOriginalPath(releasePhotoModel.getOriginalPath());
                if(!releasePhotoModel.isAddPhoto()){
                    photoModelList.add(photo);
                }
            }
        }

        PhotoSelectorActivity.launchReportActivity(this, photoModelList, extraReportType, callbackId);
    }

    /**
     * Plays the dismiss animation on the tapped cell and changes the data only when the animation
     * ends.
     */
    @Override
    public void onDeletecClick(final ReleasePhotoModel releasePhotoModel, View convertView) {
        if(photoModels.contains(releasePhotoModel)){
            AnimationUtil animationUtil = new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);
            animationUtil.setInterpolator(new LinearInterpolator()).setFillAfter(false).startAnimation(convertView);
            animationUtil.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    String origainPath = releasePhotoModel.getOriginalPath();
                    boolean addPhotoSlot = false;
                    // When photoModelList is full, the grid has no placeholder, so one is added
                    // again after the removal. For example, 3 photos become 2 plus a placeholder.
                    // Below the limit, the existing placeholder stays.
                    if (photoModelList.size() == MAX_IMAGE_COUNT) {
                        addPhotoSlot = true;
                    }
                    // This names the same list, not a copy, so the first PhotoModel whose path
                    // matches case-insensitively is removed from photoModelList itself.
                    List<PhotoModel> tempPhotoModleList = photoModelList;
                    Iterator iterator = tempPhotoModleList.iterator();
                    while (iterator.hasNext()) {
                        PhotoModel photoModel = (PhotoModel) iterator.next();
                        if (origainPath.equalsIgnoreCase(photoModel.getOriginalPath())) {
                            iterator.remove();
                            break;
                        }
                    }

                    photoModels.remove(releasePhotoModel);
                    if (addPhotoSlot) {
                        ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
                        releasePhotoModel.setIsAddPhoto(true);
                        photoModels.add(releasePhotoModel);
                    }
                    mReleasePhotoAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public void onPreviewClick(int position) {
        // The preview receives photoModelList and the tapped grid position, with saving turned
        // off, and opens with a slide in from the top.
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", (Serializable) photoModelList);
        bundle.putSerializable("position", position);
        bundle.putBoolean("isShowSave",false);
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }
}
