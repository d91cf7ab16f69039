package com.cyririo.zyfish.clube.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyririo.zyfish.clube.ZYClubeChengyuanActivity;
import com.cyririo.zyfish.clube.adapter.ClubeBaseAdapter;
import com.cyririo.zyfish.clube.items.ClubeChooseItem;
import com.cyririo.zyfish.clube.items.ClubeChooseItemLayout;
import com.cyririo.zyfish.clube.items.ClubeMessageItem;
import com.cyririo.zyfish.clube.items.ClubeTitleItem;
import com.cyririo.zyfish.clube.items.ClubeTitleItemLayout;
import com.cyririo.zyfish.clube.items.ClubeToolsItem;
import com.cyririo.zyfish.clube.items.ClubeToolsItemLayout;

/**
 * The club's home page: its title (follow, join), the tools row (draw, members, chat), the
 * catch/gear switch and the club messages.
 */
public class YuhuoClubeFragment extends Fragment implements ClubeTitleItemLayout.OnClubeTitleClickListener,
        ClubeToolsItemLayout.OnClubeToolsClickLisetner, ClubeChooseItemLayout.OnClubeChooseClickListener {

    private static final String ARG_CLUBE_ID = "clube_id";
    private ClubeBaseAdapter clubeBaseAdapter;

    /**
     * The id goes in the arguments bundle, so it survives the system recreating the fragment.
     */
    public static YuhuoClubeFragment newInstance(String clubeId) {
        YuhuoClubeFragment fragment = new YuhuoClubeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CLUBE_ID, clubeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rows appear in insertion order: title, tools, catch/gear switch, messages. Moving an
        // insertItem call moves its row.
        ListView listView = new ListView(getActivity());
        clubeBaseAdapter = new ClubeBaseAdapter(getActivity());
        ClubeTitleItem titleItem = new ClubeTitleItem();
        titleItem.setOnClubeTitleClickListener(this);
        clubeBaseAdapter.insertItem(titleItem);
        ClubeToolsItem toolsItem = new ClubeToolsItem();
        toolsItem.setOnClubeToolsClickLisetner(this);
        clubeBaseAdapter.insertItem(toolsItem);
        ClubeChooseItem chooseItem = new ClubeChooseItem();
        // The switch starts on the catch side.
        chooseItem.setClubeChooseStatus(ClubeChooseItem.ClubeChooseStatus.YUHUO_ENUM);
        chooseItem.setOnClubeChooseClickListener(this);
        clubeBaseAdapter.insertItem(chooseItem);
        clubeBaseAdapter.insertItem(new ClubeMessageItem());
        listView.setAdapter(clubeBaseAdapter);
        return listView;
    }

    @Override
    public void onClubeTitleAttetionClick() {
    }

    @Override
    public void onClubeTitleJoinClick() {
    }

    @Override
    public void onChouqianClick() {
    }

    /**
     * Only the members button leads anywhere from this page. It opens the member screen with the
     * hosting activity.
     */
    @Override
    public void onChengyuanClick() {
        ZYClubeChengyuanActivity.launchActivity(getActivity());
    }

    @Override
    public void onLiaotianClick() {
    }

    @Override
    public void onClubeYuhuoClick() {
    }

    @Override
    public void onClubeZhuangbeiClick() {
    }
}
