package com.cyririo.zyfish.clube.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyririo.zyfish.clube.adapter.ClubeMemberAdapter;
import com.cyririo.zyfish.clube.items.ClubeMemberIndexItem;
import com.cyririo.zyfish.clube.items.ClubeMemberItem;

/**
 * The club's members: an index row, then the member rows.
 */
public class ClubeMemberFragment extends Fragment {

    private static final String ARG_CLUBE_ID = "clube_id";

    /**
     * The id travels in the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static ClubeMemberFragment newInstance(String clubeId) {
        ClubeMemberFragment fragment = new ClubeMemberFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CLUBE_ID, clubeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code, without a layout. Insertion order is row order, so the index
        // item must be inserted first to stay the top row.
        ListView listView = new ListView(getActivity());
        ClubeMemberAdapter adapter = new ClubeMemberAdapter(getActivity());
        adapter.insertItem(new ClubeMemberIndexItem());
        adapter.insertItem(new ClubeMemberItem());
        listView.setAdapter(adapter);
        return listView;
    }
}
