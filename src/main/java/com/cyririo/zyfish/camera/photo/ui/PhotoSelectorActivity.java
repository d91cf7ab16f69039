/*
 * A photo picker screen that shows recent device photos or one album in a grid, lets the user
 * check images up to a limit, and hands the checked list to the screen that opened it. A static
 * launch helper packs the earlier selection and a routing key into the Intent. onCreate reads
 * these through InitIntentData, which also sets the limit, then asks PhotoSelectorDomain for
 * recent photos and the album list, whose listener callbacks fill the grid and album adapters.
 * Grid items call back through the PhotoItem listener to gate and record check changes in the
 * shared selected list, and its size is shown in tvNumber. Confirm, back and the camera tile
 * normally leave by launching another activity with selected and finishing; the target is picked
 * by the same chain of entry-type string comparisons.
 */
package com.cyririo.zyfish.camera.photo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.CameraActivity;
import com.cyririo.zyfish.camera.photo.domain.PhotoSelectorDomain;
import com.cyririo.zyfish.camera.photo.model.AlbumModel;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.util.AnimationUtil;
import com.cyririo.zyfish.camera.photo.util.CommonUtils;
import com.cyririo.zyfish.mvp.view.activity.Stt_DetailActivity;
import com.cyririo.zyfish.ui.AddDiaoChangeActivity;
import com.cyririo.zyfish.ui.AddYuJuDianActivity;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.ui.DiaoChangeCommentActivity;
import com.cyririo.zyfish.ui.DiaoChangeRenLingActivity;
import com.cyririo.zyfish.ui.DiaoChangeTuPianActivity;
import com.cyririo.zyfish.ui.FishShopCommentActivity;
import com.cyririo.zyfish.ui.FishShopRenLingActivity;
import com.cyririo.zyfish.ui.FishShopTuPianActivity;
import com.cyririo.zyfish.ui.JianyiReportActivity;
import com.cyririo.zyfish.ui.ReleaseDiaryActivity;
import com.cyririo.zyfish.ui.ReleaseEquitmentActivity;
import com.cyririo.zyfish.ui.ShopListCommentActivity;
import com.cyririo.zyfish.ui.WeatherReportActivity;
import com.cyririo.zyfish.ui.WentiReportActivity;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorActivity extends Activity implements
        PhotoItem.onPhotoItemCheckedListener, AdapterView.OnItemClickListener,
        View.OnClickListener {

	/**
	 * Localized label for the recent-photos pseudo album, set in each onCreate; onItemClick
	 * compares an album's name against it to choose between a recent load and a named-album load.
	 */
	public static String RECCENT_PHOTO;
	private static final int REQUEST_CAMERA = 1;
	public static final String KEY_MAX = "key_max";
    public static final int REQUEST_PHOTO = 0;
    public static final int SINGLE_IMAGE = 1;

	/**
	 * Upper bound on selected.size(), enforced by canPhotoChecked; 9 unless InitIntentData lowers
	 * it to 3 for report flows or the weather key.
	 */
	private int MAX_IMAGE = 9;

	
	
	/**
	 * Callback through which PhotoSelectorDomain hands back photo lists; both the recent list and
	 * a single album's photos arrive here via recentListener.
	 */
	public interface OnLocalRecentListener {
		public void onPhotoLoaded(List<PhotoModel> photos);
	}
	
	/**
	 * Callback that receives the album list shown in the album panel.
	 */
	public interface OnLocalAlbumListener {
		public void onAlbumLoaded(List<AlbumModel> albums);
	}
	
	public interface OnLocalAllListener {
		public void onPhotoLoaded(List<PhotoModel> photos);
	}
	
	/**
	 * Opens the picker from the catch or equipment release flows; the list travels as a
	 * Serializable extra and InitIntentData casts it back to ArrayList, so callers need to pass an
	 * ArrayList. isReleaseCatchBack false makes back return to CameraActivity instead of the
	 * caller.
	 */
	public static void launchActivity(Context context,List<PhotoModel> selectPhotoData,boolean isReleaseCatchBack,String entryType) {
		Intent intent = new Intent(context, PhotoSelectorActivity.class);
		intent.putExtra("selectPhotoData", (Serializable)selectPhotoData);
		intent.putExtra("isReleaseCatchBack", isReleaseCatchBack);
		intent.putExtra("catche_and_equipment_key", entryType);
		context.startActivity(intent);
	}
	
	
	/**
	 * Opens the picker for reports; a non-empty report key makes InitIntentData cap the limit at
	 * 3, force back-to-caller mode and route results to CatcheReportActivity, and callBackId is
	 * passed back unchanged.
	 */
	public static void launchReportActivity (Context context,List<PhotoModel> selectPhotoData,String entryType,String callBackId) {
		Intent intent = new Intent(context, PhotoSelectorActivity.class);
		intent.putExtra("selectPhotoData", (Serializable)selectPhotoData);
		intent.putExtra("report_key", entryType);
		intent.putExtra("callbackid_key", callBackId);
		context.startActivity(intent);
	}
	
	
	/**
	 * Opens the picker for shop flows; the key becomes currentEntryType with back-to-caller mode,
	 * and callBackId is returned to ShopListCommentActivity on the shop_catche_report route.
	 */
	public static void launchShopReportActivity (Context context,List<PhotoModel> selectPhotoData,String entryType, String callBackId) {
		Intent intent = new Intent(context, PhotoSelectorActivity.class);
		intent.putExtra("selectPhotoData", (Serializable)selectPhotoData);
		intent.putExtra("shop_report_key", entryType);
		intent.putExtra("callbackid_key", callBackId);
		context.startActivity(intent);
	}

	//local-related
	private PhotoSelectorDomain photoSelectorDomain;//local datas

	/**
	 * Grid adapter; its contents are swapped wholesale by recentListener each time a photo list
	 * arrives.
	 */
	private PhotoSelectorAdapter photoAdapter;
	private AlbumAdapter albumAdapter;
	
	/**
	 * Shared by recent and per-album loads, so checks survive album switches: each incoming photo
	 * found in selected (by PhotoModel equality) is marked checked. Others are disabled only when
	 * selected.size() exceeds MAX_IMAGE; with a limit of 9 and exactly 9 picked they stay enabled,
	 * and canPhotoChecked refuses the tenth instead.
	 */
	private OnLocalRecentListener recentListener = new OnLocalRecentListener() {//recent
		public void onPhotoLoaded(List<PhotoModel> photos) {
			for (PhotoModel photo : photos) {
				if (selected.contains(photo)) {
					photo.setChecked(true);
					photo.setIsEnabled(true);
				} else {
					if (selected.size()>MAX_IMAGE) {
						photo.setIsEnabled(false);
					}
					
				}
				
			}
			// Replaces the grid contents, then scrolls to the top so a newly chosen album starts
			// at its first item.
			photoAdapter.update(photos);
			gvPhotos.smoothScrollToPosition(0);
		}
	};
	
	/**
	 * Fills the album panel list; clicks on it are handled by onItemClick.
	 */
	private OnLocalAlbumListener albumListener = new OnLocalAlbumListener() {//album
		@Override
		public void onAlbumLoaded(List<AlbumModel> albums) {
			albumAdapter.update(albums);
		}
	};
	
	private OnLocalAllListener allListener = new OnLocalAllListener() {//all

		@Override
		public void onPhotoLoaded(List<PhotoModel> photos) {
		}
	};

	private GridView gvPhotos;//display image GridView
	/**
	 * Slide-up album panel; its visibility (GONE or VISIBLE) is the state that album() and
	 * onBackPressed test.
	 */
	private RelativeLayout layoutAlbum;
	/**
	 * Shows the running selection count as "(n)".
	 */
	private TextView tvNumber;
	private TextView tvAlbum;
	
	/**
	 * The single selection list mutated by onCheckedChanged, read by recentListener and passed to
	 * every outgoing launch; after onCreate it may be the very list object read from the Intent.
	 */
	private ArrayList<PhotoModel> selected;
	
	/**
	 * Earlier selection from the Intent extra; null when the launcher supplied none.
	 */
	private ArrayList<PhotoModel> resultSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//getData
		InitIntentData();
		
		// Set before any album click can be handled, so onItemClick's comparison has a label to
		// match.
		RECCENT_PHOTO = getResources().getString(R.string.recent_photos);
		
		setContentView(R.layout.activity_photoselector);
		
		StatusBarCompat.compat(this,getResources().getColor(R.color.black));

		
		// The confirm button and the two views below all route through onClick by view id.
		findViewById(R.id.next_button_layout).setOnClickListener(this);


		LinearLayout albumll = (LinearLayout)findViewById(R.id.tv_album_layout);
		albumll.setOnClickListener(this);

		 findViewById(R.id.bv_back_lh).setOnClickListener(this);

		gvPhotos = (GridView) findViewById(R.id.gv_photos_ar);//定义gridview控件
		tvAlbum = (TextView) findViewById(R.id.tv_album_ar);//定义相簿切换控件
		layoutAlbum = (RelativeLayout) findViewById(R.id.layout_album_ar);
		tvNumber = (TextView) findViewById(R.id.tv_number);

        // The adapter gets the screen width in pixels and this activity as its PhotoItem listener,
        // so item checks and the camera tile reach onCheckedChanged, canPhotoChecked and
        // onTakePhotoClick.
        photoAdapter = new PhotoSelectorAdapter(getApplicationContext(),
                new ArrayList<PhotoModel>(), CommonUtils.getWidthPixels(this),
                this);
        gvPhotos.setAdapter(photoAdapter);


		albumAdapter = new AlbumAdapter(getApplicationContext(),
				new ArrayList<AlbumModel>());
		// Album rows report clicks to onItemClick, which this activity implements.
		ListView lvAlbum = (ListView) findViewById(R.id.lv_ablum_ar);
		lvAlbum.setAdapter(albumAdapter);
		lvAlbum.setOnItemClickListener(this);

		//init selected
		selected = new ArrayList<PhotoModel>();
		// When an earlier selection exists it replaces the empty list so its photos show as
		// checked once the recent list arrives; a null or empty extra keeps the fresh empty list
		// and the count text is left as laid out.
		if (resultSelected!=null && resultSelected.size()>0) {
			selected = resultSelected;
			tvNumber.setText("("+selected.size()+")");
		}
		

		// Loads are started only after selected is set, because recentListener reads selected to
		// mark checked photos.
		photoSelectorDomain = new PhotoSelectorDomain(getApplicationContext());
		//最近图片
		photoSelectorDomain.getReccent(recentListener);
		//相簿列表
		photoSelectorDomain.updateAlbum(albumListener);
	}
	

	//data

	private String currentEntryType;
	/**
	 * Non-empty only for report launches; checked first in every routing chain.
	 */
	private String currentReportType;
	private String currentShopReportType;
	/**
	 * False means back goes to CameraActivity; true means back returns to the launching screen via
	 * the entry-type chain.
	 */
	private boolean isReleaseCatchBack = false;
	/**
	 * Opaque id received from the launcher and passed back on the report, shop and camera routes.
	 */
	private String callBackId;
	/**
	 * Reads the launch extras and derives the limit and routing. Example: a report launch with key
	 * "x" gives MAX_IMAGE 3, currentEntryType "x" and back-to-caller mode; a plain launch with
	 * "current_catche" keeps 9.
	 */
	private void InitIntentData() {
		resultSelected = (ArrayList<PhotoModel>)getIntent().getSerializableExtra("selectPhotoData");
		isReleaseCatchBack = getIntent().getBooleanExtra("isReleaseCatchBack", false);
		currentEntryType = getIntent().getStringExtra("catche_and_equipment_key");
		
		currentReportType = getIntent().getStringExtra("report_key");
		currentShopReportType = getIntent().getStringExtra("shop_report_key");
		callBackId = getIntent().getStringExtra("callbackid_key");

		// A report key overrides the entry type, so later string checks see the report key.
		if (!TextUtils.isEmpty(currentReportType)) {//举报里面才能选3张照片
			MAX_IMAGE = 3;
			currentEntryType = currentReportType;
			isReleaseCatchBack = true;//   有返回按钮
		}
		
		//天气最多选3张
		if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("weather_report")) {
			// The weather flow also caps the selection at 3 images.
			MAX_IMAGE = 3;
		}
		
		// This runs after the weather check, so a shop key equal to weather_report becomes the
		// entry type without lowering the limit from 9.
		if (!TextUtils.isEmpty(currentShopReportType)) {
			currentEntryType = currentShopReportType;
			isReleaseCatchBack = true;//   有返回按钮
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.next_button_layout) {
			ok();
		} else if (v.getId() == R.id.tv_album_layout) {
			album();
		} else if (v.getId() == R.id.bv_back_lh) {
			// In camera mode, back reopens CameraActivity with the current selection so nothing
			// checked is lost, then closes the picker.
			if (isReleaseCatchBack == false) {
				CameraActivity.launchActivity(this,selected,currentEntryType,callBackId);
				finish();
			} else {
				// Report type is tested first because it was also copied into currentEntryType;
				// the remaining keys are matched case-insensitively, and a key matching none of
				// them just finishes without launching anything.
				if (!TextUtils.isEmpty(currentReportType)) {
					CatcheReportActivity.launchActivity(this,callBackId, selected,"photoPickerActionCancel",currentReportType);
				} 
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("current_catche")) {
					ReleaseDiaryActivity.launchActivity(this,selected,"photoPickerActionCancel",currentEntryType,null);
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("current_equipment")) {
					ReleaseEquitmentActivity.launchActivity(this,selected,"photoPickerActionCancel");
				} 
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("weather_report")) {
					WeatherReportActivity.launchActivity(this, selected, "photoPickerActionCancel", "weather_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("wenti_report")) {//问题上报
					WentiReportActivity.launchActivity(this, selected, "photoPickerActionCancel", "wenti_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("jianyi_report")) {//意见反馈
					JianyiReportActivity.launchActivity(this, selected, "photoPickerActionCancel", "jianyi_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("shop_catche_report")) {//渔具店收获修改
					ShopListCommentActivity.launchActivity(this, callBackId, selected, "photoPickerActionCancel", "shop_catche_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("diaochang_report")) {//添加钓场修改
					AddDiaoChangeActivity.launchActivity(this, selected, "photoPickerActionCancel", "diaochang_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("yujudian_report")) {//添加渔具店修改
					AddYuJuDianActivity.launchActivity(this, selected, "photoPickerActionCancel", "yujudian_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("diaochangrenling_report")) {//钓场本底认领
					DiaoChangeRenLingActivity.launchActivity(this, selected, "photoPickerActionCancel", "diaochangrenling_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("diaochangcomment_report")) {//钓场评论详情
					DiaoChangeCommentActivity.launchActivity(this, selected, "photoPickerActionCancel", "diaochangcomment_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("diaochangtupian_report")) {//钓场图片详情
					DiaoChangeTuPianActivity.launchActivity(this, selected, "photoPickerActionCancel", "diaochangtupian_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("fishshopcomment_report")) {//渔具店评论详情
					FishShopCommentActivity.launchActivity(this, selected, "photoPickerActionCancel", "fishshopcomment_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("fishshoptupian_report")) {//渔具店图片详情
					FishShopTuPianActivity.launchActivity(this, selected, "photoPickerActionCancel", "fishshoptupian_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("yujudianrenling_report")) {//渔具店本底认领
					FishShopRenLingActivity.launchActivity(this, selected, "photoPickerActionCancel", "yujudianrenling_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("stt_report")) {
					Stt_DetailActivity.launchActivity1(this,selected,"photoPickerActionCancel","stt_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("release_report")) {
					ReleaseDiaryActivity.launchActivity(this,selected,"photoPickerActionDone","release_report",null);
				}
				// Closes the picker after handing off, so it is not left on the back stack under
				// the launched screen.
				finish();
			}

		}
	}
	
	/**
	 * Confirms the selection: with nothing checked it shows a toast and stays open; otherwise it
	 * launches the target for the current key with the Done action and finishes.
	 */
	private void ok() {
		if (selected.isEmpty()) {
			Toast.makeText(PhotoSelectorActivity.this, "请选择照片",
					Toast.LENGTH_SHORT).show();
		} else {
			// Same key order as the back route, but carrying the Done action so the target applies
			// the selection.
			if (!TextUtils.isEmpty(currentReportType)) {
				CatcheReportActivity.launchActivity(this,callBackId, selected,"photoPickerActionDone",currentReportType);
			} else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("current_catche")) {
				ReleaseDiaryActivity.launchActivity(this,selected,"photoPickerActionDone",currentEntryType,null);
			} else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("current_equipment")) {
				ReleaseEquitmentActivity.launchActivity(this,selected,"photoPickerActionDone");
			} else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("weather_report")) {
				WeatherReportActivity.launchActivity(this,selected,"photoPickerActionDone","weather_report" );
			} else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("wenti_report")) {//问题上报
				WentiReportActivity.launchActivity(this,selected,"photoPickerActionDone","wenti_report" );
			} else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("jianyi_report")) {//意见反馈
				JianyiReportActivity.launchActivity(this,selected,"photoPickerActionDone","jianyi_report" );
			} else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("shop_catche_report")) {//渔具店收获修改
				ShopListCommentActivity.launchActivity(this, callBackId, selected, "photoPickerActionDone", "shop_catche_report");
			}
			else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("diaochang_report")) {//添加钓场修改
				AddDiaoChangeActivity.launchActivity(this, selected, "photoPickerActionDone", "diaochang_report");
			}
			else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("yujudian_report")) {//添加渔具店修改
				AddYuJuDianActivity.launchActivity(this, selected, "photoPickerActionDone", "yujudian_report");
			}
			else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("diaochangrenling_report")) {//钓场本底认领
				DiaoChangeRenLingActivity.launchActivity(this, selected, "photoPickerActionDone", "diaochangrenling_report");
			}
			else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("diaochangcomment_report")) {//钓场评论详情
				DiaoChangeCommentActivity.launchActivity(this, selected, "photoPickerActionDone", "diaochangcomment_report");
			}
			else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("diaochangtupian_report")) {//钓场图片详情
				DiaoChangeTuPianActivity.launchActivity(this, selected, "photoPickerActionDone", "diaochangtupian_report");
			}
			else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("fishshoptupian_report")) {//渔具店图片详情
				FishShopTuPianActivity.launchActivity(this, selected, "photoPickerActionDone", "fishshoptupian_report");
			}
			else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("fishshopcomment_report")) {//渔具店评论详情
				FishShopCommentActivity.launchActivity(this, selected, "photoPickerActionDone", "fishshopcomment_report");
			}
			else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("yujudianrenling_report")) {//渔具店本底认领
				FishShopRenLingActivity.launchActivity(this, selected, "photoPickerActionDone", "yujudianrenling_report");
			}
			else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("stt_report")) {
				Stt_DetailActivity.launchActivity1(this,selected,"photoPickerActionDone","stt_report");
			}
			else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("release_report")) {
				ReleaseDiaryActivity.launchActivity(this,selected,"photoPickerActionDone","release_report",null);
			}
			// Runs even when no key matched, in which case the picker simply closes.
			finish();
		}
	}

	/**
	 * Toggles the album panel by its current visibility.
	 */
	private void album() {
		if (layoutAlbum.getVisibility() == View.GONE) {
			popAlbum();
		} else {
			hideAlbum();
		}
	}

	/**
	 * The panel is made visible before the slide-up animation starts so the animation has
	 * something to show.
	 */
	private void popAlbum() {
		layoutAlbum.setVisibility(View.VISIBLE);
		AnimationUtil animationUtil = new AnimationUtil(getApplicationContext(),R.anim.translate_up_current);
		animationUtil.setLinearInterpolator();
		animationUtil.startAnimation(layoutAlbum);
	}

	/**
	 * Starts the slide-down animation and then marks the panel GONE, which is the state album()
	 * and onBackPressed read on the next toggle.
	 */
	private void hideAlbum() {
		AnimationUtil animationUtil = new AnimationUtil(getApplicationContext(),R.anim.translate_down);
		animationUtil.setLinearInterpolator();
		animationUtil.startAnimation(layoutAlbum);
		layoutAlbum.setVisibility(View.GONE);
	}

	/**
	 * Called after an item's check state changes: a checked photo is added once (the contains test
	 * prevents duplicates), an unchecked one is removed (no-op if absent), and the count text is
	 * refreshed.
	 */
	@Override
	public void onCheckedChanged(PhotoItem photoItem) {
		
		PhotoModel photo = photoItem.getPhoto();
		if (null != photo) {
			if (photoItem.getPhoto().isChecked() == true) {
				if (!selected.contains(photo)) {
					selected.add(photo);
				}
			} else {
				selected.remove(photo);
			}
			
			tvNumber.setText("(" + selected.size() + ")");
		}
		
	}

	/**
	 * Gate asked before an item toggles. Unchecking is allowed whatever the count; checking is
	 * refused with a toast once the limit is reached. Example: limit 3 with 3 picked, tapping an
	 * unchecked photo returns false, tapping a checked one returns true.
	 */
	@Override
	public boolean canPhotoChecked(PhotoItem item) {
		if (item.getPhoto().isChecked() == false &&  selected.size() >= MAX_IMAGE) {
			Toast.makeText(this, "最多只能选择" + MAX_IMAGE + "张图片",
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * The first back press closes an open album panel; otherwise back follows the same routing as
	 * the back button in onClick.
	 */
	@Override
	public void onBackPressed() {
		if (layoutAlbum.getVisibility() == View.VISIBLE) {
			hideAlbum();
		} else {
			// Camera mode: return to CameraActivity with the current selection.
			if (isReleaseCatchBack == false) {
				CameraActivity.launchActivity(this,selected,currentEntryType,callBackId);
				finish();
			} else {
				// Back-to-caller mode: report type first, then the entry-type keys matched
				// case-insensitively, then finish.
				if (!TextUtils.isEmpty(currentReportType)) {
					CatcheReportActivity.launchActivity(this,callBackId, selected,"photoPickerActionCancel",currentReportType);
				} 
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("current_catche")) {
					ReleaseDiaryActivity.launchActivity(this,selected,"photoPickerActionCancel",currentEntryType,null);
				} 
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("current_equipment")) {
					ReleaseEquitmentActivity.launchActivity(this,selected,"photoPickerActionCancel");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("weather_report")) {
					WeatherReportActivity.launchActivity(this, selected, "photoPickerActionCancel", "weather_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("wenti_report")) {//问题上报
					WentiReportActivity.launchActivity(this, selected, "photoPickerActionCancel", "wenti_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("jianyi_report")) {//意见反馈
					JianyiReportActivity.launchActivity(this, selected, "photoPickerActionCancel", "jianyi_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("shop_catche_report")) {//渔具店收获修改
					ShopListCommentActivity.launchActivity(this, callBackId, selected, "photoPickerActionCancel", "shop_catche_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("diaochang_report")) {//添加钓场修改
					AddDiaoChangeActivity.launchActivity(this, selected, "photoPickerActionCancel", "diaochang_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("yujudian_report")) {//添加渔具店修改
					AddYuJuDianActivity.launchActivity(this, selected, "photoPickerActionCancel", "yujudian_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("diaochangrenling_report")) {//钓场本底认领
					DiaoChangeRenLingActivity.launchActivity(this, selected, "photoPickerActionCancel", "diaochangrenling_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("diaochangcomment_report")) {//钓场评论详情
					DiaoChangeCommentActivity.launchActivity(this, selected, "photoPickerActionCancel", "diaochangcomment_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("diaochangtupian_report")) { //钓场图片详情
					DiaoChangeTuPianActivity.launchActivity(this, selected, "photoPickerActionCancel", "diaochangtupian_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("yujudianrenling_report")) {//渔具店本底认领
					FishShopRenLingActivity.launchActivity(this, selected, "photoPickerActionCancel", "yujudianrenling_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("fishshopcomment_report")) {//渔具店评论详情
					FishShopCommentActivity.launchActivity(this, selected, "photoPickerActionCancel", "fishshopcomment_report");
				} 
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("fishshoptupian_report")) {//渔具店图片详情
					FishShopTuPianActivity.launchActivity(this, selected, "photoPickerActionCancel", "fishshoptupian_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("stt_report")) {
					Stt_DetailActivity.launchActivity1(this,selected,"photoPickerActionCancel","stt_report");
				}
				else if (!TextUtils.isEmpty(currentEntryType)  && currentEntryType.equalsIgnoreCase("release_report")) {
					ReleaseDiaryActivity.launchActivity(this,selected,"photoPickerActionDone","release_report",null);
				}
				finish();
			}
		}
	}

	/**
	 * Marks only the clicked album as checked so the list highlights one row, refreshes the list,
	 * closes the panel and shows the album name as the title.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int p,
			long arg3) {
		AlbumModel album = (AlbumModel) adapterView.getItemAtPosition(p);
		
		for (int i=0; i<adapterView.getCount();i++) {
			AlbumModel item=(AlbumModel) adapterView.getItemAtPosition(i);
			if (i == p) {
				item.setCheck(true);
			}else {
				item.setCheck(false);
			}
		}
		albumAdapter.notifyDataSetChanged();
		
		hideAlbum();
		tvAlbum.setText(album.getName());
		// An album whose name equals the recent-photos label triggers a recent load; any other
		// name loads that album. Both results go through recentListener, which keeps existing
		// checks.
		if (album.getName().equals(RECCENT_PHOTO)) {
			photoSelectorDomain.getReccent(recentListener);
		} else {
			photoSelectorDomain.getAlbum(album.getName(), recentListener);
		}
	}

	/**
	 * Only the camera tile reacts: it opens CameraActivity with the current selection and closes
	 * the picker, so the camera screen receives the photos picked so far.
	 */
	@Override
	public void onTakePhotoClick(PhotoItem photoItem) {
		if (photoItem.isTakePhotoItem()) {
			CameraActivity.launchActivity(this, selected, currentEntryType, callBackId);
			finish();
		}
	}

	/**
	 * Pairs with onResume so the analytics agent can record this screen's sessions.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		//友盟  onPause 方法
		MobclickAgent.onPause(this);
	}

	/**
	 * Counterpart of onPause for the analytics session tracking.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//友盟  onResume 方法
		MobclickAgent.onResume(this);
	}

}
