/*
 * Builds a list row with three pushed content entries, each an image, a title and a tap area that
 * opens that entry's redirect link. The content list is set through chained setters before
 * display. bindView reads entries 0 to 2, fills the views and stores the three redirect URLs on
 * the holder. onOfficialClick later opens the URL matching the tapped area. The first image is
 * resized to a screen-based 16:9 box and loaded from its raw URL, while the other two get a fixed
 * query suffix appended.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.push.FishPushContentModel;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GeneralOfficialThreeCellItem extends AbstractItem<GeneralOfficialThreeCellItem, GeneralOfficialThreeCellItem.ViewHolder> {


	private String index;
	/**
	 * Needs at least three entries when bound; bindView indexes 0 to 2 without checks, and extra
	 * entries are ignored.
	 */
	private List<FishPushContentModel> fishPushContentModelList;

	public GeneralOfficialThreeCellItem setFishPushContentModelList(List<FishPushContentModel> fishPushContentModelList) {
		this.fishPushContentModelList = fishPushContentModelList;
		return this;
	}

	public GeneralOfficialThreeCellItem setIndex(String index) {
		this.index = index;
		return this;
	}

	@Override
	public ViewHolder getViewHolder(@NonNull View v) {
		return new ViewHolder(v);
	}

	@Override
	public int getType() {
		// Distinct type id, so FastAdapter recycles these holders only among three-cell rows.
		return R.id.zyfish_general_official_three_item_id;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.zyfish_general_official_three_item_layout;
	}

	public static class ViewHolder extends FastAdapter.ViewHolder<GeneralOfficialThreeCellItem> {

		@BindView(R.id.official_one_image)
		public ImageView officialOneImage;
		@BindView(R.id.official_two_image)
		public ImageView officialTwoImage;
		@BindView(R.id.official_three_image)
		public ImageView officialThreeImage;

		@BindView(R.id.official_one_tv)
		public TextView officialOneTv;
		@BindView(R.id.official_two_tv)
		public TextView officialTwoTv;
		@BindView(R.id.official_three_tv)
		public TextView officialThreeTv;


		private Context mContext;

		private final int mScreenWidth;
		private final int mSpacenWidth;
		private final int mImageWidth;
		private final int mImageHeight;

		/**
		 * Hold the links of the most recently bound item; a recycled holder overwrites them on
		 * each bind, and they are null before the first.
		 */
		private String firstRedirectUrl;
		private String secondRedirectUrl;
		private String thirdRedirectUrl;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			mContext = view.getContext();

			// Same sizing as the six-cell row: for example, a 720 px screen where dip2px gives 92
			// yields 628 wide and 628 * 9 / 16 = 353 high after truncation.
			mScreenWidth = DisplayUtils.getDisplayWidth(mContext);
			mSpacenWidth = DisplayUtils.dip2px(mContext, 46);
			mImageWidth = mScreenWidth - mSpacenWidth;
			mImageHeight = mImageWidth * 9 / 16;
		}

		@Override
		public void bindView(GeneralOfficialThreeCellItem generalOfficialThreeCellItem, List<Object> payloads) {
			// A null list throws NullPointerException; fewer than three entries throw
			// IndexOutOfBoundsException at the get calls below.
			List<FishPushContentModel> officialThreeContentModelList = generalOfficialThreeCellItem.fishPushContentModelList;

			FishPushContentModel firstContent = officialThreeContentModelList.get(0);
			FishPushContentModel secondContent = officialThreeContentModelList.get(1);
			FishPushContentModel thirdContent = officialThreeContentModelList.get(2);

			String firstTitle = firstContent.title;
			String firstImage = firstContent.imageUrl;
			firstRedirectUrl = firstContent.redirectUrl;

			String secondTitle = secondContent.title;
			String secondImage = secondContent.imageUrl + "?imageView2/1/w/300/h/300";
			secondRedirectUrl = secondContent.redirectUrl;

			String thirdTitle = thirdContent.title;
			String thirdImage = thirdContent.imageUrl + "?imageView2/1/w/300/h/300";
			thirdRedirectUrl = thirdContent.redirectUrl;

			// A null title becomes the string null through the empty-string concatenation.
			officialOneTv.setText(firstTitle + "");
			officialTwoTv.setText(secondTitle + "");
			officialThreeTv.setText(thirdTitle + "");

			//根据屏幕宽度固定高度
			FrameLayout.LayoutParams imageLp = (FrameLayout.LayoutParams) officialOneImage.getLayoutParams();
			imageLp.width = mImageWidth;
			imageLp.height = mImageHeight;
			officialOneImage.setLayoutParams(imageLp);

			SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, firstImage, officialOneImage);
			SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, secondImage, officialTwoImage);
			SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, thirdImage, officialThreeImage);
		}

		@Override
		public void unbindView(GeneralOfficialThreeCellItem generalOfficialThreeCellItem) {

		}

		@OnClick({R.id.official_one_click_layout, R.id.official_two_click_layout, R.id.official_three_click_layout})
		public void onOfficialClick(View view) {
			// Logged for every tap before the id is checked, so each of the three areas counts the
			// same.
			MobclickAgent.onEvent(mContext, "official_push_tap");
			switch (view.getId()) {
				case R.id.official_one_click_layout:
					SingleObject.getInstance().deepLinkClick(mContext, firstRedirectUrl);
					break;
				case R.id.official_two_click_layout:
					SingleObject.getInstance().deepLinkClick(mContext, secondRedirectUrl);
					break;
				case R.id.official_three_click_layout:
					SingleObject.getInstance().deepLinkClick(mContext, thirdRedirectUrl);
					break;
				default:
					break;
			}

		}
	}
}
