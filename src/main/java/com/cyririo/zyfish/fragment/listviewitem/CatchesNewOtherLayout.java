/*
 * Renders the action row under a catch post and forwards taps on its six icons to a listener held
 * by the bound CatchesNewOtherItem. shouldUpdateViewWithItem reads the item's CatchesEntity to set
 * share, like and view-count text and icon states. It also caches location, display type, user
 * name, water, details and placeholder in fields. onClick later hands those cached fields to the
 * listener, so a tap reports whatever the last bind stored. Because rows are reused, any field the
 * bind does not overwrite keeps the previous item's value.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchDetailsResponse;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.AppUtils;

public class CatchesNewOtherLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{
	
	private ImageView catcheLikeIv;
	private ImageView catche_gk_iv;
	private ImageView catche_fish_iv;
	private ImageView catcheCommentIv;
	private ImageView catcheShareIv;
	private ImageView catcheCollectionIv;
	private TextView lookCountTv;
	private TextView lookLocation;
	private TextView catcheLikeCountTv;
	private TextView catche_share_count_tv;
	private LinearLayout catcheLikeLayout;
	private LinearLayout catche_share_layout;
	private LinearLayout catche_share_ll;

	/**
	 * Set on each bind. 1 and 2 pick the background of catche_gk_iv, and any other value hides it.
	 * The value is also passed to onDiaoDianClick.
	 */
	private int displaytype;
	/**
	 * lon and lat are only overwritten when the entity has at least two coordinates, so otherwise
	 * they carry over from an earlier bind.
	 */
	private double lon;
	private double lat;
	private String userName;
	private String water;
	/**
	 * catchDetails and placeholder are stored for onYuHuoClick and may be null when the entity has
	 * none.
	 */
	private CatchDetailsResponse catchDetails;
	private String placeholder;

	public CatchesNewOtherLayout(Context context) {
		super(context);
	}
	
	public CatchesNewOtherLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CatchesNewOtherLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Inflates with attachToRoot true, so the children are added directly to this LinearLayout.
	 * The findViewById lookups must come after inflation or they return null. Only the six
	 * ImageViews get this as their click listener; the LinearLayouts are not wired.
	 */
	public void init() {
		super.init();
		
		LayoutInflater.from(mContext).inflate(R.layout.catches_new_other_layout, this, true);
		catcheLikeIv = (ImageView)findViewById(R.id.catche_like_iv);
		catche_gk_iv=(ImageView) findViewById(R.id.catche_gk_iv);
		catche_fish_iv=(ImageView) findViewById(R.id.catche_fish_iv);
		catcheCommentIv = (ImageView)findViewById(R.id.catche_comment_iv);
		catcheShareIv = (ImageView)findViewById(R.id.catche_share_iv);
		catcheCollectionIv = (ImageView)findViewById(R.id.catche_collection_iv);
		lookCountTv = (TextView)findViewById(R.id.look_count_tv);
		lookLocation=(TextView)findViewById(R.id.catche_location_tv);
		catcheLikeCountTv = (TextView)findViewById(R.id.catche_like_count_tv);
		catche_share_count_tv = (TextView) findViewById(R.id.catche_share_count_tv);
		catcheLikeLayout =(LinearLayout)findViewById(R.id.catche_like_layout);
		catche_share_layout = (LinearLayout) findViewById(R.id.catche_share_layout);
		catche_share_ll =(LinearLayout)findViewById(R.id.catche_share_ll);
     	catcheLikeIv.setOnClickListener(this);
     	catcheCommentIv.setOnClickListener(this);
     	catcheShareIv.setOnClickListener(this);
     	catcheCollectionIv.setOnClickListener(this);
     	catche_gk_iv.setOnClickListener(this);
     	catche_fish_iv.setOnClickListener(this);
	}
	
	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
		CatchesNewOtherItem catchesNewOtherItem = (CatchesNewOtherItem)item;
        CatchesEntity catchesEntity = catchesNewOtherItem.getCatchesEntity();

		// With a null entity nothing below runs, so every view keeps the state of the previously
		// bound item.
		if (catchesEntity != null) {
			catche_share_ll.setVisibility(View.VISIBLE);

            boolean isCollect = catchesEntity.isCollect();
            boolean isLiked = catchesEntity.isLiked();
            int displayCount = catchesEntity.getDisplayCount();
            int likeCount = catchesEntity.getLikeCount();
            int shareCount = catchesEntity.getShareCount();
         	// For example, shareCount 3 shows "3人转发"; zero or a negative count hides the share
         	// layout.
         	if (shareCount > 0) {
         		catche_share_layout.setVisibility(View.VISIBLE);
         		catche_share_count_tv.setText(shareCount +"人转发");
         	} else {
         		catche_share_layout.setVisibility(View.GONE);
         	}
 			// Requires a non-null actor on the entity.
 			userName=catchesEntity.getActor().getUsername();
 			String catchesType = catchesEntity.getType();
 			catchDetails = catchesEntity.getCatchDetails();
 			placeholder = catchesEntity.getPlaceholder();
			// When details are null, displaytype and water are cleared, while lat and lon keep the
			// previous item's values.
			if (catchesEntity.getCatchDetails()!=null) {
				displaytype = catchesEntity.getCatchDetails().getDisplaytype();
				water =catchesEntity.getCatchDetails().getWater();
				// Coordinates are read as [lon, lat]: index 0 goes to lon and index 1 to lat. They
				// are read only when the list has at least two entries; with a missing location or
				// a shorter list, lat and lon keep their old values.
				if(catchesEntity.getCatchDetails().getLocationEntity()!=null&&catchesEntity.getCatchDetails().getLocationEntity().getCoordinates()!=null&&catchesEntity.getCatchDetails().getLocationEntity().getCoordinates().size()>1){
					lat=catchesEntity.getCatchDetails().getLocationEntity().getCoordinates().get(1);
					lon=catchesEntity.getCatchDetails().getLocationEntity().getCoordinates().get(0);
				}
			} else {
				displaytype = 0;
				water = null;
			}
			
			// These visibilities are reset on every bind because rows are recycled. The collection
			// icon is made INVISIBLE, so it keeps its space in the row while not being shown.
			lookCountTv.setVisibility(View.VISIBLE);
			catcheLikeLayout.setVisibility(View.VISIBLE);
			catcheCollectionIv.setVisibility(View.INVISIBLE);
			// Cleared first so that a likeCount of 0 leaves the text empty instead of showing the
			// previous item's count.
			catcheLikeCountTv.setText("");
			
            if (displaytype == 1) {
            	catche_gk_iv.setVisibility(View.VISIBLE);
            	catche_gk_iv.setBackgroundResource(R.drawable.gkdd);
	        } else  if (displaytype == 2) {
	        	catche_gk_iv.setVisibility(View.VISIBLE);
	        	catche_gk_iv.setBackgroundResource(R.drawable.smdd);
	        } else {
	        	catche_gk_iv.setVisibility(View.GONE);
	        }
            if(likeCount > 0 ) {
                catcheLikeCountTv.setText(likeCount + " 人喜欢");
            }

            // With a zero count lookCountTv is cleared.
            if (displayCount != 0) {
            	// The type is compared case-insensitively with "video". For example, type "VIDEO"
            	// with displayCount 1200 uses the "播放" prefix, while an empty, null or other type
            	// uses "查看". The number in both cases is formatted by AppUtils.getFormattedNumber.
            	if (!TextUtils.isEmpty(catchesType) && catchesType.equalsIgnoreCase("video")) {
            		lookCountTv.setText("播放 " + AppUtils.getFormattedNumber(displayCount) + "次");
            	} else {
            		lookCountTv.setText("查看 " + AppUtils.getFormattedNumber(displayCount) + "次");
            	}
            	
            } else {
            	lookCountTv.setText("");
            }

            if (isCollect) {
                catcheCollectionIv.setImageResource(R.drawable.harvest_s_collection_item_icon);
            } else {
                catcheCollectionIv.setImageResource(R.drawable.harvest_collection_item_icon);
            }

            if(isLiked) {
                catcheLikeIv.setImageResource(R.drawable.harvest_s_like_item_icon);
            } else {
                catcheLikeIv.setImageResource(R.drawable.harvest_like_item_icon);
            }
            
            // Only an isHot value of exactly 1 selects the hot icon; every other value shows the
            // normal one.
            if (catchesEntity.getIsHot()==1) {
				catche_fish_iv.setImageResource(R.drawable.yhxx_hot);
			} else {
				catche_fish_iv.setImageResource(R.drawable.yhxx);
			}
		}
		return super.shouldUpdateViewWithItem(item);
	}
	

	/**
	 * item is the currently bound item from the base class, cast to CatchesNewOtherItem. The
	 * listener is fetched on each tap, and with no listener every tap is ignored.
	 */
	@Override
	public void onClick(View v) {
		CatchesNewOtherItem catchesNewOtherItem = (CatchesNewOtherItem)item;
		OnCatcheNewOtherClickListener mNewOnCatcheNewOtherClickListener = catchesNewOtherItem.getOnCatcheNewOtherClickListener();
		if (mNewOnCatcheNewOtherClickListener != null) {
			switch (v.getId()) {
			case R.id.catche_like_iv:
				mNewOnCatcheNewOtherClickListener.onLikeClick(catchesNewOtherItem ,catcheLikeIv);
				break;
			case R.id.catche_comment_iv:
				mNewOnCatcheNewOtherClickListener.onCommentClick(catchesNewOtherItem);
				break;
			case R.id.catche_share_iv:
				mNewOnCatcheNewOtherClickListener.onShareClick(catchesNewOtherItem);
				break;
			case R.id.catche_collection_iv:
				mNewOnCatcheNewOtherClickListener.onCollectionClick(catchesNewOtherItem,catcheCollectionIv);
				break;
			case R.id.catche_gk_iv:
				// Passes the values cached by the last bind, not values re-read from the entity.
				mNewOnCatcheNewOtherClickListener.onDiaoDianClick(catchesNewOtherItem,lon,lat,displaytype,userName,water);
				break;
			case R.id.catche_fish_iv:
				mNewOnCatcheNewOtherClickListener.onYuHuoClick(catchesNewOtherItem,catchDetails,placeholder);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Implemented by the host screen. onLikeClick and onCollectionClick receive the tapped icon
	 * view, the same view the bind sets images on.
	 */
	public interface OnCatcheNewOtherClickListener {
		public void onYuHuoClick(CatchesNewOtherItem item,CatchDetailsResponse catchDetailsEntity,String place);
		public void onDiaoDianClick(CatchesNewOtherItem item,double lon,double lat,int displaytype,String userName,String water);
		public void onCommentClick(CatchesNewOtherItem item);
		public void onShareClick(CatchesNewOtherItem item);
		public void onLikeClick(CatchesNewOtherItem item,View view);
        public void onCollectionClick(CatchesNewOtherItem item,View v);
	}

}
