/*
 * Shows a catch's text followed by one tappable @mention for each tagged user. Binding appends
 * each nick to the content and records that nick's character range in a Link. It then sets the
 * combined text and lets LinkBuilder apply the ranges. Tapping a link logs an analytics event and
 * opens the linked user's detail screen by username.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.klinker.android.link_builder.LinkConsumableTextView;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.AtUserJSONModel;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CatchesContentLayout extends ZYListViewItemLinearLayout implements Link.OnClickListener {


	private LinkConsumableTextView catcheContent;


	private Link mentions;

	public CatchesContentLayout(Context context) {
		super(context);
	}

	public CatchesContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CatchesContentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public void init() {
		super.init();
		LayoutInflater.from(mContext).inflate(R.layout.catches_content_layout, this, true);
		catcheContent = (LinkConsumableTextView) findViewById(R.id.catche_content);

	}

	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
		
		CatchesContentItem catchesContentItem = (CatchesContentItem) item;
		List<AtUserJSONModel> atUserJSONModels = catchesContentItem.getCatchesEntity().getAtUserJSONModels();
		String content = catchesContentItem.getContent();
		catcheContent.setVisibility(View.GONE);
		List<Link> lists = new ArrayList<>();
		// Each range is taken from the content length before appending. For example, content
		// "Nice" (length 4) and nick "Big Fish" give " @BigFish", which spans 4 to 13. The next
		// mention would then start at 13.
		if(atUserJSONModels!=null && atUserJSONModels.size()>0){
			for(int i=0;i<atUserJSONModels.size();i++){
				AtUserJSONModel atUserJSONModel = atUserJSONModels.get(i);
				// Spaces are removed from the nick so the mention is one unbroken token; the
				// leading space separates it from the text before it.
				String atCheckContent = " @" + atUserJSONModel.getNick().replaceAll(" ","");
				Link mentions = new Link("");
				mentions.setLinkStart(content.length());
				mentions.setLinkEnd(content.length() + atCheckContent.length());
				mentions.setTextColor(Color.parseColor("#039bfb"));
				mentions.setUnderlined(false);
				mentions.setOnClickListener(this);
				// The link carries the username, not the displayed nick, so onClick can open the
				// matching profile.
				mentions.setUsername(atUserJSONModel.getUsername());
				content += atCheckContent;
				lists.add(mentions);
			}
		}
		catcheContent.setVisibility(View.VISIBLE);
		catcheContent.setText(content);
		// The text is set before the links are built because the link ranges index into it.
		// LinkBuilder runs only when at least one mention exists.
		if(lists.size()>0)
			LinkBuilder.on(catcheContent).addLinks(lists).build();

		return super.shouldUpdateViewWithItem(item);
	}

	@Override
	public void onClick(Link link) {

		MobclickAgent.onEvent(getContext(), "harvest_link_tap");
		// The analytics event is logged even when the link is null; only navigation is skipped.
		if (null != link) {
			String username = link.getUsername();
			UserDetailCommonFragmentActivity.launchActivity(mContext, username);
		}



	}



}
