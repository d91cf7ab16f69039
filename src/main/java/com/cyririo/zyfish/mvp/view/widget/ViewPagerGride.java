/*
 * A compound LinearLayout that inflates a ViewPager with three indicator dots and shows up to 18
 * campaign weather entries in pages of six. setEntitys splits the list into at most three page
 * lists inside pageList. The adapter holds pageList by reference, so pages are replaced by
 * clearing and refilling it and then calling notifyDataSetChanged. The adapter wraps each page's
 * list in a ViewPagerItem, and the page-change listener highlights the dot of the selected page.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.campaign.CampaignWeatherEntity;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerGride extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private MyPagerAdapter adapter;
    private ViewPager huodong_vp;
    /**
     * Indicator dots for pages 0, 1 and 2; setEntitys hides the dot of any empty page.
     */
    private ImageView huodong_iv;
    private ImageView huodong_iv2;
    private ImageView huodong_iv3;

    private List<CampaignWeatherEntity> CampaignEntityList;
    /**
     * Up to three lists of at most six entries, one per page; the adapter holds this same list
     * object, so assigning a new list here would leave the adapter on the old one.
     */
    private List<List<CampaignWeatherEntity>> pageList;

    public ViewPagerGride(Context context) {
        super(context);
        initUI(context);
    }

    public ViewPagerGride(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public ViewPagerGride(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context) {
        this.mContext = context;
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the lookups below find them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.viewpager_gride_view,
                this, true);
        huodong_vp = (ViewPager) view.findViewById(R.id.huodong_vp);

        huodong_iv = (ImageView) view.findViewById(R.id.huodong_iv);
        huodong_iv2 = (ImageView) view.findViewById(R.id.huodong_iv2);
        huodong_iv3 = (ImageView) view.findViewById(R.id.huodong_iv3);

        CampaignEntityList = new ArrayList<>();
        pageList = new ArrayList<>();
        adapter = new MyPagerAdapter(mContext, pageList);
        huodong_vp.setAdapter(adapter);
        huodong_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only positions 0 to 2 are handled, matching the three pages setEntitys can
                // build; other positions leave the dots unchanged.
                if (i == 0) {
                    huodong_iv.setImageResource(R.drawable.xuanzhong);
                    huodong_iv2.setImageResource(R.drawable.weixuanzhong);
                    huodong_iv3.setImageResource(R.drawable.weixuanzhong);
                } else if (i == 1) {
                    huodong_iv.setImageResource(R.drawable.weixuanzhong);
                    huodong_iv2.setImageResource(R.drawable.xuanzhong);
                    huodong_iv3.setImageResource(R.drawable.weixuanzhong);
                } else if (i == 2) {
                    huodong_iv.setImageResource(R.drawable.weixuanzhong);
                    huodong_iv2.setImageResource(R.drawable.weixuanzhong);
                    huodong_iv3.setImageResource(R.drawable.xuanzhong);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Rebuilds every page: entries 0–5, 6–11 and 12–17 go to pages one, two and three, and entries
     * past index 17 are dropped. For example, 8 entries give a page of 6 and a page of 2, and the
     * third dot is hidden. A null or empty list clears all pages and leaves the dots' visibility
     * as it was.
     */
    public void setEntitys(List<CampaignWeatherEntity> weatherEntities) {
        pageList.clear();
        CampaignEntityList = weatherEntities;
        if (CampaignEntityList != null && CampaignEntityList.size() > 0) {
            List<CampaignWeatherEntity> list1 = new ArrayList<>();
            List<CampaignWeatherEntity> list2 = new ArrayList<>();
            List<CampaignWeatherEntity> list3 = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                if (CampaignEntityList.size() > i) {
                    list1.add(CampaignEntityList.get(i));
                }
            }
            for (int i = 6; i < 12; i++) {
                if (CampaignEntityList.size() > i) {
                    list2.add(CampaignEntityList.get(i));
                }
            }
            for (int i = 12; i < 18; i++) {
                if (CampaignEntityList.size() > i) {
                    list3.add(CampaignEntityList.get(i));
                }
            }
            if (list1.size() > 0) {
                pageList.add(list1);
                huodong_iv.setVisibility(View.VISIBLE);
            } else {
                huodong_iv.setVisibility(View.GONE);
            }

            if (list2.size() > 0) {
                pageList.add(list2);
                huodong_iv2.setVisibility(View.VISIBLE);
            } else {
                huodong_iv2.setVisibility(View.GONE);
            }

            if (list3.size() > 0) {
                pageList.add(list3);
                huodong_iv3.setVisibility(View.VISIBLE);
            } else {
                huodong_iv3.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Notifies in both branches, so the pager drops its old pages even when the new list
            // is empty.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Works on the outer pageList object, so its count follows whatever setEntitys last built.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private List<List<CampaignWeatherEntity>> list;
        private Context context;

        public MyPagerAdapter(Context context, List<List<CampaignWeatherEntity>> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks each existing page as gone, so after notifyDataSetChanged every
            // page is rebuilt from the new lists instead of being kept.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewPagerItem view = new ViewPagerItem(context, list.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
