/*
 * Builds a list row that shows six pushed content entries, each as an image, a title and a tap
 * area that opens that entry's redirect link. The item holds the content list, which is set
 * through chained setters. FastAdapter builds a ViewHolder through getViewHolder for the layout
 * given by getLayoutRes. bindView copies entries 0 to 5 into the views and stores their redirect
 * URLs in holder fields. onOfficialClick reads those fields later, so a tap always follows
 * whichever item was last bound to that holder.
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

public class GeneralOfficialSixCellItem extends AbstractItem<GeneralOfficialSixCellItem, GeneralOfficialSixCellItem.ViewHolder> {


	private String index;
	/**
	 * Must hold at least six entries before the row is bound, because bindView reads indexes 0
	 * through 5 without checking size or null.
	 */
	private List<FishPushContentModel> fishPushContentModelList;

	public GeneralOfficialSixCellItem setIndex(String index) {
		this.index = index;
		return this;
	}

	public GeneralOfficialSixCellItem setFishPushContentModelList(List<FishPushContentModel> fishPushContentModelList) {
		this.fishPushContentModelList = fishPushContentModelList;
		return this;
	}

	@Override
	public ViewHolder getViewHolder(@NonNull View v) {
		return new ViewHolder(v);
	}

	@Override
	public int getType() {
		// This id separates this row's view type from other items in the same adapter, so holders
		// are recycled only between six-cell rows.
		return R.id.zyfish_general_official_six_item_id;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.zyfish_general_official_six_item_layout;
	}

	public static class ViewHolder extends FastAdapter.ViewHolder<GeneralOfficialSixCellItem> {

		@BindView(R.id.official_one_image)
		public ImageView officialOneImage;
		@BindView(R.id.official_two_image)
		public ImageView officialTwoImage;
		@BindView(R.id.official_three_image)
		public ImageView officialThreeImage;
		@BindView(R.id.official_four_image)
		public ImageView officialFourImage;
		@BindView(R.id.official_five_image)
		public ImageView officialFiveImage;
		@BindView(R.id.official_six_image)
		public ImageView officialSixImage;

		@BindView(R.id.official_one_tv)
		public TextView officialOneTv;
		@BindView(R.id.official_two_tv)
		public TextView officialTwoTv;
		@BindView(R.id.official_three_tv)
		public TextView officialThreeTv;
		@BindView(R.id.official_four_tv)
		public TextView officialFourTv;
		@BindView(R.id.official_five_tv)
		public TextView officialFiveTv;
		@BindView(R.id.official_six_tv)
		public TextView officialSixTv;


		/**
		 * Taken from the item view and used for dp conversion, image loading, deep links and
		 * analytics.
		 */
		private Context mContext;

		/**
		 * These sizes are computed once per holder in the constructor, not on each bind.
		 */
		private final int mScreenWidth;
		private final int mSpacenWidth;
		private final int mImageWidth;
		private final int mImageHeight;

		/**
		 * Written on every bind and read on tap; until the first bind they are null.
		 */
		private String firstRedirectUrl;
		private String secondRedirectUrl;
		private String thirdRedirectUrl;
		private String fourthRedirectUrl;
		private String fifthRedirectUrl;
		private String sixthRedirectUrl;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			mContext = view.getContext();

			// Image width is the display width minus 46 dp in pixels, and height keeps a 16:9
			// ratio using integer division. For example, a 1080 px screen where dip2px returns 138
			// gives 942 wide and 942 * 9 / 16 = 529 high.
			mScreenWidth = DisplayUtils.getDisplayWidth(mContext);
			mSpacenWidth = DisplayUtils.dip2px(mContext, 46);
			mImageWidth = mScreenWidth - mSpacenWidth;
			mImageHeight = mImageWidth * 9 / 16;
		}

		@Override
		public void bindView(GeneralOfficialSixCellItem generalOfficialSixCellItem, List<Object> payloads) {
			// A null list throws NullPointerException and fewer than six entries throw
			// IndexOutOfBoundsException; entries after the sixth are ignored.
			List<FishPushContentModel> officialSixContentModelList = generalOfficialSixCellItem.fishPushContentModelList;

			FishPushContentModel firstContent = officialSixContentModelList.get(0);
			FishPushContentModel secondContent = officialSixContentModelList.get(1);
			FishPushContentModel thirdContent = officialSixContentModelList.get(2);
			FishPushContentModel fourthContent = officialSixContentModelList.get(3);
			FishPushContentModel fifthContent = officialSixContentModelList.get(4);
			FishPushContentModel sixthContent = officialSixContentModelList.get(5);

			String firstTitle = firstContent.title;
			// The first image URL is used unchanged; only entries two to six get the fixed query
			// suffix appended below.
			String firstImage = firstContent.imageUrl;
			firstRedirectUrl = firstContent.redirectUrl;

			String secondTitle = secondContent.title;
			String secondImage = secondContent.imageUrl + "?imageView2/1/w/300/h/300";
			secondRedirectUrl = secondContent.redirectUrl;

			String thirdTitle = thirdContent.title;
			String thirdImage = thirdContent.imageUrl + "?imageView2/1/w/300/h/300";
			thirdRedirectUrl = thirdContent.redirectUrl;

			String fourthTitle = fourthContent.title;
			String fourthImage = fourthContent.imageUrl + "?imageView2/1/w/300/h/300";
			fourthRedirectUrl = fourthContent.redirectUrl;

			String fifthTitle = fifthContent.title;
			String fifthImage = fifthContent.imageUrl + "?imageView2/1/w/300/h/300";
			fifthRedirectUrl = fifthContent.redirectUrl;

			String sixthTitle = sixthContent.title;
			String sixthImage = sixthContent.imageUrl + "?imageView2/1/w/300/h/300";
			sixthRedirectUrl = sixthContent.redirectUrl;

			// Concatenating with an empty string always yields a String, so a null title shows as
			// the text null.
			officialOneTv.setText(firstTitle + "");
			officialTwoTv.setText(secondTitle + "");
			officialThreeTv.setText(thirdTitle + "");
			officialFourTv.setText(fourthTitle + "");
			officialFiveTv.setText(fifthTitle + "");
			officialSixTv.setText(sixthTitle + "");

			//根据屏幕宽度固定高度
			FrameLayout.LayoutParams imageLp = (FrameLayout.LayoutParams) officialOneImage.getLayoutParams();
			imageLp.width = mImageWidth;
			imageLp.height = mImageHeight;
			officialOneImage.setLayoutParams(imageLp);

			// Loading is handed to the shared singleton with the holder's context, one call per
			// ImageView, each with the URL prepared above.
			SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, firstImage, officialOneImage);
			SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, secondImage, officialTwoImage);
			SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, thirdImage, officialThreeImage);
			SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, fourthImage, officialFourImage);
			SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, fifthImage, officialFiveImage);
			SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, sixthImage, officialSixImage);
		}

		@Override
		public void unbindView(GeneralOfficialSixCellItem generalOfficialSixCellItem) {

		}

		@OnClick({R.id.official_one_click_layout, R.id.official_two_click_layout, R.id.official_three_click_layout,
				  R.id.official_four_click_layout, R.id.official_five_click_layout, R.id.official_six_click_layout})
		public void onOfficialClick(View view) {
			// The analytics event is logged before the switch, so every tap on any of the six
			// areas is counted once.
			MobclickAgent.onEvent(mContext, "official_push_tap");
			// The tapped view's id picks which stored redirect URL to open; any other id falls to
			// the default branch and opens nothing.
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
				case R.id.official_four_click_layout:
					SingleObject.getInstance().deepLinkClick(mContext, fourthRedirectUrl);
					break;
				case R.id.official_five_click_layout:
					SingleObject.getInstance().deepLinkClick(mContext, fifthRedirectUrl);
					break;
				case R.id.official_six_click_layout:
					SingleObject.getInstance().deepLinkClick(mContext, sixthRedirectUrl);
					break;
				default:
					break;
			}

		}
	}
}
