/*
 * Shows the comments of one angling site as a non-refreshing list, with the site passed in through
 * the launching Intent. launchActivity puts the serialized site model under CURRENT_SCREEN_LATLNG,
 * and onCreate reads it back. onCreate then builds the list rows from it once and hands them to a
 * ZYBaseAdapter, turning each comment into a title, a content and a picture row. A click on
 * tan_suo_tv is wired through ButterKnife and opens AddYuJuDianActivity to write a new report.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.domain.anglingsite.CommentslistJSONModel;
import com.cyririo.zyfish.fragment.TanSuoFishingShopFragment;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailCommentContentItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailCommentPictureItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailCommentTitleItem;
import com.cyririo.zyfish.ui.AddYuJuDianActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论 大图拆分成 三个独立item
 */

public class MoreActivity extends CustomTitleBarActivity {

	/**
	 * Site model read from the Intent in onCreate; if the extra is absent it is null and the list
	 * stays empty.
	 */
	private AnglingSiteResponseJSONModle anglingSiteResponseJSONModle;

	/**
	 * Intent extra key used by both launchActivity and onCreate; the model only arrives if both
	 * use the same key.
	 */
	private static final String CURRENT_SCREEN_LATLNG = "current_more_dianping";

	private ZYFishListViewRefreshLayout mListViewLayout;

	private ZYFishListView mNewestListView;

	private TanSuoFishingShopFragment fishingShopFragment;

	private ZYBaseAdapter mZyBaseAdapter;



	/**
	 * The context must be an Activity because it is cast for overridePendingTransition; any other
	 * Context throws ClassCastException after startActivity has already run. The model goes in as
	 * a Serializable so that getSerializableExtra can read it back.
	 */
	public static void launchActivity(Context context, AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {
		Intent mIntent = new Intent(context, MoreActivity.class);
		mIntent.putExtra(CURRENT_SCREEN_LATLNG, anglingSiteResponseJSONModle);
		context.startActivity(mIntent);
		((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderTitle("点评");
		setReturnVisible();

		setContentView(R.layout.angling_detail_fragment_layout);

		anglingSiteResponseJSONModle = (AnglingSiteResponseJSONModle) getIntent().getSerializableExtra(CURRENT_SCREEN_LATLNG);
		mListViewLayout = (ZYFishListViewRefreshLayout) findViewById(R.id.refresh_layout);
		mNewestListView = mListViewLayout.getZYFishListView();
		// Pull-to-refresh is switched off; the list is filled once in onCreate and never reloaded.
		mListViewLayout.setFishListViewRefreshLayoutEnble(false);

		mZyBaseAdapter = new ZYBaseAdapter(this);
		mNewestListView.setAdapter(mZyBaseAdapter);


		mZyBaseAdapter.removeAllItems();
		mNewestListView.setAdapter(mZyBaseAdapter);
		//全部数据展示
		List<ZYListViewItem> catchesEntityList = initCampaignListViewItem(anglingSiteResponseJSONModle);
		mZyBaseAdapter.addItems(catchesEntityList);
		mZyBaseAdapter.notifyDataSetChanged();
	}


	/**
	 * Returns an empty list for a null model or for a null or empty comment list, so the adapter
	 * can always take the result. Otherwise rows come in groups of three per comment, in title,
	 * content, picture order; two comments give six rows, with rows 0 to 2 for the first comment
	 * and 3 to 5 for the second.
	 */
	private List<ZYListViewItem> initCampaignListViewItem(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle){
		List<ZYListViewItem> zyListViewItemList  = new ArrayList<>();
		if (anglingSiteResponseJSONModle == null){
			return zyListViewItemList;
		}
		//点评 评论
		List<CommentslistJSONModel> commentslistJSONModelList = anglingSiteResponseJSONModle.getCommentslistJSONModel();
		if (commentslistJSONModelList != null && commentslistJSONModelList.size() > 0){
			for (CommentslistJSONModel commentslistJSONModel : commentslistJSONModelList){
				AnglingDetailCommentTitleItem detailCommentTitleItem = new AnglingDetailCommentTitleItem();
				AnglingDetailCommentContentItem detailCommentContentItem = new AnglingDetailCommentContentItem();
				AnglingDetailCommentPictureItem detailCommentPictureItem = new AnglingDetailCommentPictureItem();
				detailCommentTitleItem.setCommentslistJSONModel(commentslistJSONModel);
				detailCommentContentItem.setCommentslistJSONModel(commentslistJSONModel);
				// The picture row receives only the comment's page data, not the whole comment
				// model.
				detailCommentPictureItem.setCatchesEntitys(commentslistJSONModel.getPage());
				zyListViewItemList.add(detailCommentTitleItem);
				zyListViewItemList.add(detailCommentContentItem);
				zyListViewItemList.add(detailCommentPictureItem);
			}
		}
		return zyListViewItemList;
	}


	/**
	 * Called through the debounced click listener that MoreActivity_ViewBinding installs on
	 * tan_suo_tv.
	 */
	@OnClick(R.id.tan_suo_tv)
	public void tanSuoClick(){
		//点评跟 评论都是用钓鱼点报告的名字
		AddYuJuDianActivity.launchActivity(MoreActivity.this,null,"photoPickerActionNormal", "yujudian_report");
	}
}
