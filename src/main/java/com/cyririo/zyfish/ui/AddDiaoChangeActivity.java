/*
 * Android screen for entering a new fishing site: the user picks a site type and a map location,
 * fills in five text fields and attaches up to nine photos. On submit, the form is validated and
 * each photo is compressed on a background thread and uploaded to the "fishpost" bucket. The
 * upload callbacks are counted under uploadCountLock, and only when every image of the current
 * batch succeeds is the form posted through DeviceViewModel with the image sizes and URLs. The
 * photo grid (photoModels) mirrors photoModelList plus a trailing add tile. Picker results arrive
 * through onNewIntent with an action extra, while location and type results come back through
 * onActivityResult.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoPreviewActivity;
import com.cyririo.zyfish.camera.photo.ui.PhotoSelectorActivity;
import com.cyririo.zyfish.camera.photo.util.AnimationUtil;
import com.cyririo.zyfish.camera.photo.util.CommonUtils;
import com.cyririo.zyfish.domain.anglingsite.YJDjsonResponse;
import com.cyririo.zyfish.domain.catches.CatchesBitmapInfoEntity;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyfish.thirdparty.compressor.Compressor;
import com.cyririo.zyfish.thirdparty.pickerview.SingleChangePopupWindow;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.adapter.ReleasePhotoAdapter;
import com.cyririo.zyfish.ui.model.ReleasePhotoModel;
import com.cyririo.zyfish.ui.widget.ReleaseCatcheItem;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.DeviceViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDiaoChangeActivity extends CustomTitleBarActivity implements
		View.OnClickListener,
		ReleaseCatcheItem.onAddPhotoClickListner,
		ReleaseCatcheItem.onDeleteClickListner,
		ReleaseCatcheItem.onPreviewClikcListner,
		QiniuUploadUitls.QiniuUploadUitlsListener {

	public static final String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";
	public static final String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
	public static final String EXTRA_PHOTO_PICKER_ACTION_CANCEL = "photoPickerActionCancel";
	public static final String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
	public static final String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";
	public static final String DIAOCHANG_REPORT = "diaochang_report";
	public static final String KEY_POST_ID = "KEY_POST_ID";

	private ArrayList<ReleasePhotoModel> photoModels;
	private ReleasePhotoAdapter mReleasePhotoAdapter;
	private ExpandGridView mExpandGridView;
	private EditText tel_et;
	private EditText name_et;
	private EditText address_et;
	private EditText contact_name_et;
	private EditText wechat_et;
	private ZYFishProgressView appProgressView;
	private EditText userDataTv;
	private TextView ziyaDataTv;
	private RelativeLayout reportTimeLayout;
	private TextView report_diaochangtype_tv;
	private TextView select_dc_location_tv;
	private RelativeLayout reportDataLayout;
	private EditText reportUserConstactEt;
	private TextView reportTimeTv, reportDataTv;
	private List<String> dataType = new ArrayList<String>();
	protected List<PhotoModel> photoModelList = new ArrayList<PhotoModel>();
	/**
	 * Request code under which the site-type result is read back in onActivityResult.
	 */
	public static final int START_SELECT_REQUST_CODE = 20000; // 用来启动另一个activity
														
	/**
	 * Built from the map screen's result; submission is refused while it is still null.
	 */
	private JSONObject Gpsinfo;
	/**
	 * Cap on photo tiles in the grid: once the grid holds this many photos, no add tile is
	 * appended.
	 */
	private int MAX_IMAGE_COUNT = 9;
	protected String postId;
	public String extraReportType = "";
	// 所有可选钓场类型
	private String[] normalArray = { "湖库", "野塘", "黑坑", "斤塘", "农家乐", "江河", "路亚",
			"海钓" };

	/**
	 * 单选时间的popWindow
	 */
	private SingleChangePopupWindow mAllTypePopupWindow;
	private int mTimeIndex = -1;
	private String mTypeValue = "";
	/**
	 * Request code for the map screen; onActivityResult uses it to fill address and Gpsinfo.
	 */
	private int REQUEST_CODE_LOCATION = 1000;
	/**
	 * Address text chosen on the map, checked before submit; it is not the same value as the
	 * address_et field text.
	 */
	private String address;
	private ArrayList<CatchesBitmapInfoEntity> releaseBitmapInfo;
	/**
	 * needUploadCount, uploadBatch and uploadSuccessCount are read and written only while holding
	 * uploadCountLock, because upload callbacks may run on other threads.
	 */
	private int needUploadCount;
	private int uploadBatch;
	private int uploadSuccessCount;
	/**
	 * Site category name returned by the type selection screen; posted as a one-element JSON
	 * array.
	 */
	private String type;

	/**
	 * 多线程问题
	 */
	Object uploadCountLock;

	/**
	 * The context must be an Activity, because it is cast for the transition animation. The photo
	 * list is attached only when it is non-null, so startModel can receive null from the extra.
	 */
	public static void launchActivity(Context context,
			List<PhotoModel> initialPhotoList, String selectSource,
			String extraReportType) {
		Intent addDiaoChangIntent = new Intent(context,
				AddDiaoChangeActivity.class);
		if (initialPhotoList != null) {
			addDiaoChangIntent.putExtra("selectPhotoData",
					(Serializable) initialPhotoList);
		}
		addDiaoChangIntent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY, selectSource);
		addDiaoChangIntent.putExtra("report_type", extraReportType);
		context.startActivity(addDiaoChangIntent);
		((Activity) context).overridePendingTransition(R.anim.in_from_top,
				R.anim.fade_out);

	}

	boolean uploadFailed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initReportUI must run before startModel, because startModel fills photoModels and
		// notifies the adapter that initReportUI creates.
		setContentView(R.layout.add_diaochang_layout);
		initReportUI();
		// Created before any submit is possible, since compressImageAndUpload and onResult
		// synchronize on it.
		uploadCountLock = new Object();
		setHeaderTitle("添加钓场");
		setReturnVisible();
		dataType = Arrays.asList(normalArray);
		setRightTitleBarText("提交");
		setRightTitleBarTextColor(getResources().getColor(R.color.blue));
		setRightTitleBarOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendWeatherReportData();
			}
		});
		startModel(getIntent());
	}

	/**
	 * Validation runs in a fixed order: type, then map location, then the five text fields and
	 * Gpsinfo, then at least one photo. The first missing item shows its own dialog and stops the
	 * submit.
	 */
	private void sendWeatherReportData() {
		if (TextUtils.isEmpty(type)) {
			onShowDialog("请选择钓场类型");
		} else if (TextUtils.isEmpty(address)) {
			onShowDialog("请选择钓场位置");
		} else {
			String wechat = wechat_et.getText().toString().trim();
			// This local shadows the address field: the field (the map result) was checked above,
			// and this is the typed street address.
			String address = address_et.getText().toString().trim();
			String tel = tel_et.getText().toString().trim();
			String name = name_et.getText().toString().trim();
			String contact_name = contact_name_et.getText().toString().trim();
			if (TextUtils.isEmpty(wechat) || TextUtils.isEmpty(address)
					|| TextUtils.isEmpty(tel) || TextUtils.isEmpty(name)
					|| TextUtils.isEmpty(contact_name) || Gpsinfo == null) {
				onShowDialog("请提交完整信息");
			} else {
				if (photoModelList == null || photoModelList.size() <= 0) {
					onShowDialog("请上传实景图");
					return;
				}
				appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
				// Clears the failure flag from an earlier attempt, so the first failure toast can
				// appear again for this submit.
				uploadFailed = false;
				uploadSuccessCount = 0;
				// Compression and upload run off the main thread, so the file work does not block
				// the UI while the progress view is showing.
				new Thread() {
					@Override
					public void run() {
						compressImageAndUpload();
					}
				}.start();
			}
		}
	}

	/**
	 * Rebuilds releaseBitmapInfo in photoModelList order, then starts one upload per entry. Each
	 * listener captures this call's batch number, so its result is forwarded to onResult only
	 * while no newer submit has started.
	 */
	private void compressImageAndUpload() {
		releaseBitmapInfo = new ArrayList<CatchesBitmapInfoEntity>();
		// 压缩图片
		final int batch;
		synchronized (uploadCountLock) {
			// A new batch ignores callbacks of earlier batches and counts from zero.
			batch = ++uploadBatch;
			uploadSuccessCount = 0;
			needUploadCount = photoModelList.size();
		}
		for (PhotoModel photoModel : photoModelList) {
			String takePictureLocalPath = photoModel.getOriginalPath();

			String fileName = SingleObject.getInstance()
					.generatePostPictureName();
			String compressDirPath = SingleObject.getInstance()
					.getLocalPublishDirPath();
			// Each photo becomes a JPEG of at most 720x1280 at quality 50, renamed to a freshly
			// generated name that also serves as the upload key.
			CatchesBitmapInfoEntity itemBitmapData = comparess(new File(
					takePictureLocalPath), fileName, compressDirPath,
					720,
					1280);
			releaseBitmapInfo.add(itemBitmapData);
		}
		if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
			for (CatchesBitmapInfoEntity item : releaseBitmapInfo) {
				String imagePath = item.getBitMapPath();
				String imageName = item.getBitMapName();
				QiniuUploadUitls.getInstance().uploadImage(
						"fishpost", imagePath,
						imageName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
					@Override
					public void onResult(boolean success, String msg) {
						synchronized (uploadCountLock) {
							if (batch == uploadBatch) {
								AddDiaoChangeActivity.this.onResult(success, msg);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 压缩的文件
	 */
	private CatchesBitmapInfoEntity comparess(File selectFileData,
			String distPath, String compressDirPath, int w, int h) {
		// Compresses into compressDirPath, then renames the result to distPath (a file name,
		// despite its name) and decodes it to record the final pixel size. The stored name has any
		// File.separator characters removed, because it is later joined to the image host to form
		// the URL.
		File compressedImage = new Compressor.Builder(this).setMaxWidth(w)
				.setMaxHeight(h).setQuality(50)
				.setCompressFormat(Bitmap.CompressFormat.JPEG)
				.setDestinationDirectoryPath(compressDirPath).build()
				.compressToFile(selectFileData);

		String imageName = rename(compressedImage, distPath).getAbsolutePath();

		CatchesBitmapInfoEntity catchesBitmapInfo = new CatchesBitmapInfoEntity();
		Bitmap bimap = BitmapFactory.decodeFile(imageName);
		catchesBitmapInfo.setBitMapPath(imageName);
		catchesBitmapInfo.setBitMapHeight(bimap.getHeight());
		catchesBitmapInfo.setBitMapWidth(bimap.getWidth());
		catchesBitmapInfo.setBitMapName(distPath.replace(File.separator, ""));
		return catchesBitmapInfo;

	}

	/**
	 * If a different file already holds the target name, it is deleted before renaming. The
	 * returned File always points at the target name, whether or not renameTo reported success.
	 */
	private File rename(File file, String newName) {
		File newFile = new File(file.getParent(), newName);
		if (!newFile.equals(file)) {
			if (newFile.exists() && newFile.delete()) {
				Log.d("FileUtil", "Delete old " + newName + " file");
			}
			if (file.renameTo(newFile)) {
				Log.d("FileUtil", "Rename file to " + newName);
			}
		}
		return newFile;
	}

	/**
	 * On the first failure in a run, shows a toast, sets uploadFailed, zeroes the count and closes
	 * the progress view; later failures stay silent. Example: for three photos, successes raise
	 * the count to 1, 2 and 3, which matches needUploadCount 3 and posts the form. If one fails
	 * after the first success, the count drops to 0, so the remaining successes reach only 1.
	 */
	@Override
	public void onResult(boolean success, String msg) {
		synchronized (uploadCountLock) {
			if (success) {
				uploadSuccessCount++;
			} else {
				if (!uploadFailed) {
					Toast.makeText(this, "图片上传失败", Toast.LENGTH_LONG).show();
					uploadFailed = true;
					uploadSuccessCount = 0;
					dissMisssDialog();
				}
			}
			// Fires only after every image has reported success, counted across all callbacks. The
			// count is reset to 0 afterwards so a late or repeated callback does not post the form
			// twice. After a failure the count was also zeroed, and callbacks of an earlier batch
			// never get here.
			if (uploadSuccessCount == needUploadCount) {
				// 发送数据
				postWeaterhData();
				uploadSuccessCount = 0;
			}
		}
	}

	/**
	 * Sets the reference to null after dismissing, so later calls do nothing until a new progress
	 * view is shown.
	 */
	public void dissMisssDialog() {
		if (appProgressView != null && appProgressView.isShowing()) {
			appProgressView.dismiss();
			appProgressView = null;
		}
	}

	/**
	 * Builds one picture object per compressed image, with height, width, image_url and is_cover
	 * false. An entry whose JSON put fails is left out. The text fields are read again at post
	 * time, so edits made during the upload are what gets sent.
	 */
	private void postWeaterhData() {
		JSONArray jsonArrayStr = new JSONArray();
		if (releaseBitmapInfo != null && releaseBitmapInfo.size() > 0) {
			for (CatchesBitmapInfoEntity item : releaseBitmapInfo) {
				JSONObject pictureObj = new JSONObject();
				try {
					pictureObj.put("height", item.getBitMapHeight());
					pictureObj.put("width", item.getBitMapWidth());
					pictureObj.put(
							"image_url",
							"http://fishimage.example"
									+ File.separator
									+ item.getBitMapName());
					pictureObj.put("is_cover", false);
					jsonArrayStr.put(pictureObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		DeviceViewModel viewModel = new DeviceViewModel(this);
		String wechat = wechat_et.getText().toString().trim();
		String address = address_et.getText().toString().trim();
		JSONArray json = new JSONArray();
		json.put(type);
		viewModel.addFishingPlace(wechat, address,json
				, tel_et.getText().toString().trim(), name_et
				.getText().toString().trim(), contact_name_et.getText()
				.toString().trim(), Gpsinfo, jsonArrayStr, new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {
			// The progress view is closed on both success and error. A result dialog appears only
			// when the response carries both info and type.
			@Override
			public void onResponse(YJDjsonResponse response) {
				dissMisssDialog();
				if(response!= null && response.getInfo()!=null && response.getType()!=null){
					onShowDialog2(response.getInfo());
				}
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				dissMisssDialog();
				onShowDialog("上传失败");
			}
		});
	}

	/**
	 * Looks up every form view. The grid adapter receives this activity as its add, delete and
	 * preview listener. The type row is handled in onClick, and the location row opens the map
	 * screen.
	 */
	private void initReportUI() {
		reportTimeLayout = (RelativeLayout) findViewById(R.id.report_time_layout);
		reportTimeLayout.setOnClickListener(this);
		reportTimeTv = (TextView) findViewById(R.id.report_time_tv);
		select_dc_location_tv = (TextView) findViewById(R.id.select_dc_location_tv);
		report_diaochangtype_tv = (TextView) findViewById(R.id.report_diaochangtype_tv);
		reportUserConstactEt = (EditText) findViewById(R.id.report_user_constact_et);
		wechat_et = (EditText) findViewById(R.id.wechat_et);
		address_et = (EditText) findViewById(R.id.address_et);
		tel_et = (EditText) findViewById(R.id.tel_et);
		name_et = (EditText) findViewById(R.id.name_et);
		contact_name_et = (EditText) findViewById(R.id.contact_name_et);
		mExpandGridView = (ExpandGridView) this
				.findViewById(R.id.catches_photo_gridvew);
		// A new adapter starts with an empty grid; startModel later adds the add tile.
		mExpandGridView.setVisibility(View.VISIBLE);
		photoModels = new ArrayList<ReleasePhotoModel>();
		mReleasePhotoAdapter = new ReleasePhotoAdapter(this, photoModels,
				CommonUtils.getWidthPixels(this), this, this, this);
		if (mExpandGridView != null) {
			mExpandGridView.setAdapter(mReleasePhotoAdapter);
		}
		RelativeLayout dc_location_layout = (RelativeLayout) findViewById(R.id.dc_location_layout);
		dc_location_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocationMapActivity.launchActivity(AddDiaoChangeActivity.this,
						LocationMapActivity.LOCATION_SEND_CATCHE_TYPE,
						REQUEST_CODE_LOCATION);
			}
		});

	}

	/**
	 * 
	 * 初始化全部单选的popwindow
	 */
	private void initAllSinglePopupWindow() {
		// A value picked in the popup is kept in mTypeValue and shown in reportTimeTv; the number
		// and clean callbacks do nothing.
		mAllTypePopupWindow = new SingleChangePopupWindow(this);
		mAllTypePopupWindow
				.setOnSingleChangeNumberSelectListener(new SingleChangePopupWindow.OnSingleChangeNumberSelectListener() {

					@Override
					public void onSelectValue(String value) {
						mTypeValue = value;
						reportTimeTv.setText("" + value);

					}

					@Override
					public void onNumberSelect(int value) {

					}

					@Override
					public void onClean() {

					}
				});
	}

	/**
	 * Shows the popup at the bottom of the screen with the eight site types from normalArray.
	 */
	private void showType() {
		mAllTypePopupWindow.showAtLocation(
				findViewById(R.id.weather_report_layout), Gravity.BOTTOM, 0, 0,
				dataType);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first, because startModel reads the report type and post id from
		// getIntent().
		setIntent(intent);
		startModel(intent);
	}

	/**
	 * The action extra decides how the grid changes. DONE replaces both the grid and
	 * photoModelList with the returned list. FROM_CAMERA drops the last grid entry, then appends
	 * the new photos and a fresh add tile, and extends photoModelList. NORMAL rebuilds the grid
	 * tail but leaves photoModelList as it is. Any other action changes nothing.
	 */
	protected void startModel(Intent intent) {
		if (intent == null) {
			return;
		}
		List<PhotoModel> photoModelList = (List<PhotoModel>) intent
				.getSerializableExtra("selectPhotoData");
		String photoPickerAction = intent
				.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);
		extraReportType = getIntent().getStringExtra("report_type");
		postId = getIntent().getStringExtra(KEY_POST_ID);
		if (TextUtils.equals(photoPickerAction, EXTRA_PHOTO_PICKER_ACTION_DONE)) {
			photoModels.clear();
			reloadPhotoAdapter(photoModelList);
			// From here, photoModelList is the list taken from the intent, so later clear or add
			// calls change that list.
			this.photoModelList = photoModelList;
		} else if (TextUtils.equals(photoPickerAction,
				EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)) {
			if (photoModels.size() > 0) {
				photoModels.remove(photoModels.size() - 1);
			}
			reloadPhotoAdapter(photoModelList);
			this.photoModelList.addAll(photoModelList);
		} else if (TextUtils.equals(photoPickerAction,
				EXTRA_PHOTO_PICKER_ACTION_NORMAL)) {
			if (photoModels.size() > 0) {
				photoModels.remove(photoModels.size() - 1);
			}
			reloadPhotoAdapter(photoModelList);
		}
	}

	/**
	 * Appends one tile per photo, then an add tile only while the grid holds fewer than nine
	 * entries. Example: eight photos give nine entries, the last being the add tile. Nine photos
	 * give nine entries and no add tile.
	 */
	private void reloadPhotoAdapter(List<PhotoModel> photoModelList) {
		if (photoModelList != null && photoModelList.size() > 0) {
			for (PhotoModel photoModel : photoModelList) {
				ReleasePhotoModel model = new ReleasePhotoModel();
				model.setIsAddPhoto(false);
				model.setOriginalPath(photoModel.getOriginalPath());
				this.photoModels.add(model);
			}
		}
		if (photoModels.size() < MAX_IMAGE_COUNT) {
			ReleasePhotoModel addModel = new ReleasePhotoModel();
			addModel.setIsAddPhoto(true);
			photoModels.add(addModel);
		}
		mReleasePhotoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		final int viewId = v.getId();
		switch (viewId) {
		// Opens the type selection screen with all types and the current choice.
		case R.id.report_time_layout:
			SelectFishDiaoChangActivity.launchActivity(this, dataType, type);
			break;

		default:
			break;
		}
	}

	/**
	 * Rebuilds photoModelList from the grid, skipping the add tile and marking each photo enabled
	 * and checked. That list is then passed to the selector as its preselection.
	 */
	@Override
	public void onAddPhotoClick() {
		if (photoModels != null && photoModels.size() > 0) {
			if (photoModelList != null && photoModelList.size() > 0) {
				photoModelList.clear();
			}
			for (ReleasePhotoModel photoModel : photoModels) {
				PhotoModel photoModel2 = new PhotoModel();
				photoModel2.setIsEnabled(true);
				photoModel2.setChecked(true);
				photoModel2.setOriginalPath(photoModel.getOriginalPath());
				if (!photoModel.isAddPhoto()) {
					photoModelList.add(photoModel2);
				}
			}
		}
		PhotoSelectorActivity.launchActivity(this, photoModelList, true,
				extraReportType);
	}

	/**
	 * The tile is removed only after its dismiss animation ends. Both lists are then updated and
	 * the adapter is notified.
	 */
	@Override
	public void onDeletecClick(final ReleasePhotoModel model, View view) {
		if (photoModels.contains(model)) {
			AnimationUtil animationUtil = new AnimationUtil(
					getApplicationContext(), R.anim.dismiss_photo);
			animationUtil.setInterpolator(new LinearInterpolator())
					.setFillAfter(false).startAnimation(view);
			animationUtil
					.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							String originalPath = model.getOriginalPath();
							// Checked before removal: a full list of nine means the grid had no
							// add tile. So after the delete, one is appended, for example nine
							// photos become eight plus the add tile.
							boolean isFull = photoModelList.size() == MAX_IMAGE_COUNT;
							List<PhotoModel> tempPhotoModelList = photoModelList;
							for (PhotoModel photoModel : tempPhotoModelList) {
								if (originalPath
										.equalsIgnoreCase(photoModel
												.getOriginalPath())) {
									tempPhotoModelList.remove(photoModel);
									// Leaving the loop right after remove avoids a
									// ConcurrentModificationException from the for-each iterator.
									// Only the first path match, ignoring case, is removed.
									break;
								}
							}
							photoModels.remove(model);
							if (isFull) {
								ReleasePhotoModel addModel = new ReleasePhotoModel();
								addModel.setIsAddPhoto(true);
								photoModels.add(addModel);
							}
							mReleasePhotoAdapter.notifyDataSetChanged();
						}
					});
		}
	}

	/**
	 * The grid position is used as an index into photoModelList, which lines up because the add
	 * tile is always last in the grid.
	 */
	@Override
	public void onPreviewClick(int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("photos", (Serializable) photoModelList);
		bundle.putSerializable("position", position);
		bundle.putBoolean("isShowSave", false);
		Intent intent = new Intent(this, PhotoPreviewActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
	}

	/**
	 * 把标题转换为对应的类型序号，未匹配时返回0
	 */
	private int revertCurrentType(String title) {
		if (!TextUtils.isEmpty(title)) {
			if (title.equalsIgnoreCase("渔获")) {
				return 1;
			} else if (title.equalsIgnoreCase("活动")) {
				return 2;
			} else if (title.equalsIgnoreCase("钓技")) {
				return 3;
			} else if (title.equalsIgnoreCase("集市")) {
				return 4;
			} else if (title.equalsIgnoreCase("商城")) {
				return 5;
			} else if (title.equalsIgnoreCase("发布")) {
				return 6;
			} else if (title.equalsIgnoreCase("消息")) {
				return 7;
			} else if (title.equalsIgnoreCase("我")) {
				return 8;
			} else if (title.equalsIgnoreCase("其他")) {
				return 9;
			} else if (title.equalsIgnoreCase("探索")) {
				return 10;

			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Only RESULT_OK results are read; super is called for every result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// 地点返回
			if (requestCode == REQUEST_CODE_LOCATION) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					address = bundle.getString("address");
					if (address != null && address.length() > 0) {
						select_dc_location_tv.setText(address);
					}
					// Gpsinfo is rebuilt whenever a bundle is returned, even with an empty
					// address. The submit check on address still blocks that case. Missing
					// coordinates are read as 0.0 by getDouble.
					Gpsinfo = new JSONObject();
					try {
						Gpsinfo.put("city",
								bundle.getString("city"));
						Gpsinfo.put("area",
								bundle.getString("area"));
						Gpsinfo.put("address", address);
						Gpsinfo.put("country_code",
								bundle.getString("country_code"));
						Gpsinfo.put("name", bundle.getString("name"));
						Gpsinfo.put("province",
								bundle.getString("province"));
						JSONObject location = new JSONObject();
						location.put("lat", bundle.getDouble("latitude"));
						location.put("lon", bundle.getDouble("longitude"));
						Gpsinfo.put("location", location);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (requestCode == START_SELECT_REQUST_CODE) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					type = bundle.getString("fishMethodCategoryName");
					// An empty or missing name still replaces type, so the submit check asks for a
					// type again, while the label keeps its previous text.
					if (type != null && type.length() > 0) {
						report_diaochangtype_tv.setText(type);
					}
				}
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
