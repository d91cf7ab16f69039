package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.domain.campaign.CampaignWantEntity;
import com.cyririo.zyfish.event.CampaignDeletePostEvent;
import com.cyririo.zyfish.event.CampaignIwantEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignDetailAboutItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignDetailCommentItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignDetailContactItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignDetailContactItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CampaignDetailItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignDetailItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CampaignDetailSectionItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignDetailTimeItem;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.CampaignViewModel;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 活动详情(旧版原生页)：海报与想去、时间地点、发起人、活动介绍和评论区。
 * "想去"改变后发 CampaignIwantEvent；服务器答活动已不存在(404)时发 CampaignDeletePostEvent，
 * 让各列表去掉这条活动。
 */
public class CampaignDetailFragment extends AppBaseFragment implements CampaignDetailItemLayout.OnCampaignClickListener,
        CampaignDetailContactItemLayout.OnCampaignDetailContactItemClickListener {

    /**
     * Key under which newInstance stores the post id and onCreate reads it back.
     */
    private static final String ARG_POST_ID = "campaign_post_id";

    private String postId;
    private CampaignViewModel campaignViewModel;
    private ZYBaseAdapter adapter;

    public static CampaignDetailFragment newInstance(String postId) {
        CampaignDetailFragment fragment = new CampaignDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_POST_ID, postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments postId stays null, and that null is what the detail, want and delete
        // requests carry.
        postId = getArguments() == null ? null : getArguments().getString(ARG_POST_ID);
        campaignViewModel = new CampaignViewModel(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.campaign_detail_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.campaign_detail_list);
        adapter = new ZYBaseAdapter(getActivity());
        listView.setAdapter(adapter);
        // The fetch runs from onCreateView, so every new view loads the campaign again into its
        // own new adapter.
        obtainData();
        return view;
    }

    private void obtainData() {
        campaignViewModel.fetchActivityDetail(postId, new BaseViewModel.BaseRequestCallBack<CampaignResponseEntity>() {
            @Override
            public void onResponse(CampaignResponseEntity response) {
                // An answer that arrives after the fragment has left its activity is dropped. An
                // empty answer leaves the list empty, and only the first entity is ever shown.
                if (getActivity() == null || response == null || response.getEntities() == null || response.getEntities().isEmpty()) {
                    return;
                }
                showCampaign(response.getEntities().get(0));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                // Only a 404 is acted on, and every other error is silent. networkResponse is null
                // when no HTTP answer came back, for example when there is no connection.
                if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
                    Toast.makeText(getActivity(), "该活动已删除", Toast.LENGTH_SHORT).show();
                    CampaignDeletePostEvent event = new CampaignDeletePostEvent();
                    event.setPostId(postId);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * Rebuilds every row in a fixed order: poster and want, time, contact, about, section header,
     * comment. Both the first load and a want answer come through here.
     */
    private void showCampaign(CampaignEntity entity) {
        List<ZYListViewItem> items = new ArrayList<ZYListViewItem>();
        CampaignDetailItem detailItem = new CampaignDetailItem();
        detailItem.setCampaignEntity(entity);
        detailItem.setOnCampaignClickListener(this);
        items.add(detailItem);

        CampaignDetailTimeItem timeItem = new CampaignDetailTimeItem();
        timeItem.setCampaignEntity(entity);
        items.add(timeItem);

        CampaignDetailContactItem contactItem = new CampaignDetailContactItem();
        contactItem.setCampaignEntity(entity);
        contactItem.setContactItemClickListener(this);
        items.add(contactItem);

        CampaignDetailAboutItem aboutItem = new CampaignDetailAboutItem();
        aboutItem.setCampaignEntity(entity);
        items.add(aboutItem);

        CampaignDetailSectionItem sectionItem = new CampaignDetailSectionItem();
        sectionItem.setCampaignEntity(entity);
        // A missing want count shows as 0 rather than failing when the Integer is unboxed.
        sectionItem.setLookCount(entity.getWantCount() == null ? 0 : entity.getWantCount());
        sectionItem.setIsCommentAdapter(true);
        items.add(sectionItem);

        // 没有评论时显示空评论行
        items.add(new CampaignDetailCommentItem());

        // The old rows go first, so the second call after a want replaces the list instead of
        // doubling it.
        adapter.removeAllItems();
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCampaignIwantClick(final CampaignDetailItem item) {
        // The want request carries only the post id, not the tapped item's entity.
        CampaignWantEntity want = new CampaignWantEntity();
        want.setPostId(postId);
        campaignViewModel.sendActivityWant(want, new BaseViewModel.BaseRequestCallBack<CampaignResponseEntity>() {
            @Override
            public void onResponse(CampaignResponseEntity response) {
                if (response == null || response.getEntities() == null || response.getEntities().isEmpty()) {
                    return;
                }
                // The event is posted even when the fragment has already left its activity, so
                // other lists still update. Only the redraw needs an activity.
                CampaignIwantEvent event = new CampaignIwantEvent();
                event.setResponseEntity(response);
                EventBus.getDefault().post(event);
                if (getActivity() != null) {
                    showCampaign(response.getEntities().get(0));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误，请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 发起人的主页
     */
    @Override
    public void onCampagignDetailContactItemClick(CampaignDetailContactItem item) {
        CampaignEntity entity = item.getCampaignEntity();
        if (entity != null && entity.getActor() != null && getActivity() != null) {
            UserDetailCommonFragmentActivity.launchActivity(getActivity(), entity.getActor().getUsername());
        }
    }

    /**
     * 拨打领队电话
     */
    @Override
    public void onCampagignDetailContactPhoneClick(CampaignDetailContactItem item) {
        CampaignEntity entity = item.getCampaignEntity();
        // An empty phone number does nothing. ACTION_DIAL only opens the dialer with "tel:" plus
        // the number, and the user still places the call.
        if (entity != null && !TextUtils.isEmpty(entity.getTel()) && getActivity() != null) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entity.getTel())));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending detail and want requests are cancelled, so their callbacks do not run on a
        // destroyed fragment.
        campaignViewModel.cancelAll();
    }
}
