/*
 * Shows an auto-scrolling image carousel with five dot indicators and a caption that changes with
 * each page; a button opens a follow-up activity. initUI builds seven pages, where pages 0 and 6
 * are copies of the last and first real pages, and starts on page 1. A Timer posts a page-advance
 * Runnable to a main-thread Handler every 3000 ms. The page-change listener jumps silently from a
 * copy page to its matching real page once scrolling stops, so the loop looks endless.
 * Auto-advance is paused while the user drags and resumes when the pager becomes idle.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.viewModel.NewsViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SttActivity extends CustomTitleBarActivity implements ZYHandler, AdapterView.OnItemClickListener, View.OnClickListener {

    private ViewPager stt_vp;
    private ImageView stt_iv_1;
    private ImageView stt_iv_2;
    private ImageView stt_iv_3;
    private ImageView stt_iv_4;
    private ImageView stt_iv_5;
    private TextView stt_tv_button;
    private TextView stt_tv_content;//内容
    private TextView stt_tv_content2;//内容
    private ZYFishListViewRefreshLayout mListViewLayout;
    private ZYFishListView mNewestListView;
    /**
     * The seven pager pages in display order; only indices 1 to 5 are real pages, while 0 and 6
     * exist so the carousel can wrap around.
     */
    private ArrayList<View> aList;
    private ZYBaseAdapter mZYBaseAdapter;

    private NewsViewModel newsViewModel;
    /**
     * Last position reported by onPageSelected; the idle branch of the scroll-state listener reads
     * it to decide whether to jump off a copy page.
     */
    private int currentItem;		//当前图片的索引号
    private int lastItem;


    private String id;
    private String title;

    private static final int DISPLAY_TIME = 3000;
    private static String TITLE = "com.ziya.fish.skilldetail.title";
    private static String EXTRA_REQUEST_URL = "com.ziya.fish.skilldetail.id";

    /**
     * Checked on each timer tick; it is cleared when a drag starts and set again on idle, so the
     * timer never moves the page while a finger is on it.
     */
    private boolean isLoop = true;

    public static void launchActivity(Context context) {
        Intent i = new Intent(context, SttActivity.class);
        context.startActivity(i);
    }

    /**
     * Created while the activity is constructed on the main thread, so Runnables posted from the
     * Timer thread run on the UI thread, where the ViewPager may be changed.
     */
    private Handler hander = new Handler();
    private Timer timer = new Timer();
    private TimerTask timerTask;

    /**
     * Keeps an existing task if there is one; otherwise it makes a task that only posts runable,
     * because the Timer thread must not touch views. The first tick comes after 3000 ms, then one
     * every 3000 ms.
     */
    public void startScroll() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (isLoop)
                        hander.post(runable);
                }
            };
        }
        timer.schedule(timerTask, 3000, 3000);
    }

    /**
     * Called from onDestroy. By java.util.Timer's contract, a cancelled Timer accepts no new
     * tasks, and timerTask is set to null so that startScroll would build a fresh task.
     */
    public void stopScroll() {
        timerTask.cancel();
        timer.cancel();
        timerTask = null;
    }

    /**
     * Moves forward one page with animation. For example, from page 5 it scrolls to copy page 6,
     * and the idle handler then jumps to page 1.
     */
    private Runnable runable = new Runnable() {
        @Override
        public void run() {
            stt_vp.setCurrentItem(stt_vp.getCurrentItem() + 1, true);
        }
    };

    /**
     * Serves the prebuilt page views instead of inflating them on demand; the same View object
     * acts as both the page and its key.
     */
    private class MyViewpagerAdapter extends PagerAdapter {
        private ArrayList<View> viewLists;
        public MyViewpagerAdapter() {
            super();
        }

        public MyViewpagerAdapter(ArrayList<View> list) {
            viewLists = list;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check that works because instantiateItem returns the view itself as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page from the pager; the view stays in viewLists and is attached again
            // when it is next instantiated.
            container.removeView(viewLists.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each view may have only one parent. With an offscreen limit of 1, no more than three
            // pages are attached at once.
            container.addView(viewLists.get(position));
            return viewLists.get(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stt_activity);
        // Must run before startScroll, because the timer's Runnable uses stt_vp, which initUI
        // assigns.
        initUI();
        setHeaderTitle("上头条");
        setReturnVisible();
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        startScroll();
    }


    private void initUI() {
        stt_vp = (ViewPager) findViewById(R.id.stt_vp);
        stt_iv_1 = (ImageView) findViewById(R.id.stt_iv_1);
        stt_iv_2 = (ImageView) findViewById(R.id.stt_iv_2);
        stt_iv_3 = (ImageView) findViewById(R.id.stt_iv_3);
        stt_iv_4 = (ImageView) findViewById(R.id.stt_iv_4);
        stt_iv_5 = (ImageView) findViewById(R.id.stt_iv_5);
        stt_tv_button = (TextView) findViewById(R.id.stt_tv_button);
        stt_tv_content = (TextView) findViewById(R.id.stt_tv_content);
        stt_tv_content2 = (TextView) findViewById(R.id.stt_tv_content2);
        // Every page inflates the same layout and differs only in its image.
        aList = new ArrayList<>();
        LayoutInflater mInflater = getLayoutInflater();
        View view_one = mInflater.inflate(R.layout.stt_view_one, null, false);
        View view_two = mInflater.inflate(R.layout.stt_view_one, null, false);
        View view_three = mInflater.inflate(R.layout.stt_view_one, null, false);
        View view_four = mInflater.inflate(R.layout.stt_view_one, null, false);
        View view_five = mInflater.inflate(R.layout.stt_view_one, null, false);
        View view_six = mInflater.inflate(R.layout.stt_view_one, null, false);
        View view_seven = mInflater.inflate(R.layout.stt_view_one, null, false);
        ImageView imageView_one = (ImageView) view_one.findViewById(R.id.stt_activity_iv);
        ImageView imageView_two = (ImageView) view_two.findViewById(R.id.stt_activity_iv);
        ImageView imageView_three = (ImageView) view_three.findViewById(R.id.stt_activity_iv);
        ImageView imageView_four = (ImageView) view_four.findViewById(R.id.stt_activity_iv);
        ImageView imageView_five = (ImageView) view_five.findViewById(R.id.stt_activity_iv);
        ImageView imageView_six = (ImageView) view_six.findViewById(R.id.stt_activity_iv);
        ImageView imageView_seven = (ImageView) view_seven.findViewById(R.id.stt_activity_iv);
        imageView_one.setImageResource(R.drawable.hdyd);
        imageView_two.setImageResource(R.drawable.yjsyd);
        imageView_three.setImageResource(R.drawable.spyd);
        imageView_four.setImageResource(R.drawable.stt_sp);
        imageView_five.setImageResource(R.drawable.hdyd);
        imageView_six.setImageResource(R.drawable.stt_yjd);
        imageView_seven.setImageResource(R.drawable.stt_sp);
        // Order matters: index 0 (view_four) shows the same image as index 5 (view_seven), and
        // index 6 (view_five) shows the same image as index 1 (view_one). This is what lets the
        // wrap jumps go unnoticed.
        aList.add(view_four);
        aList.add(view_one);
        aList.add(view_two);
        aList.add(view_three);
        aList.add(view_six);
        aList.add(view_seven);
        aList.add(view_five);
        MyViewpagerAdapter myViewpagerAdapter = new MyViewpagerAdapter(aList);
        stt_vp.setAdapter(myViewpagerAdapter);
        //给ViewPager添加页面改变事件监听器
        stt_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Wraparound happens only when scrolling has fully stopped. For example, with 7 pages,
            // reaching page 6 sets currentItem to 1, and reaching page 0 sets it to 7 - 2 = 5. A
            // non-animated jump to that page follows.
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE://空闲状态
                        if (currentItem == aList.size() - 1) {
                            //当前页面是最后一张页面，跳到第二页
                            currentItem = 1;

                        }
                        if (currentItem == 0) {
                            //当前页面是第一张,跳到倒数第二张
                            currentItem = aList.size() - 2;

                        }
                        // Without animation the jump is invisible, because the copy page and its
                        // target show the same image. On real pages this just sets the current
                        // page again.
                        stt_vp.setCurrentItem(currentItem, false);
                        isLoop = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING: //正在滑动状态
                        // Pauses timer advances so they don't fight the user's swipe.
                        isLoop = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }


            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(final int position) {
                lastItem = currentItem;
                currentItem = position;

                if (position == 1) {
                    stt_iv_1.setBackgroundResource(R.drawable.imageview_stt_circle_bg_select);
                    stt_iv_2.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_3.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_4.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_5.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_tv_content.setText("广告会在子牙首页进行推广");
                    stt_tv_content2.setText("让更多人看到");
                }
                if (position == 2) {
                    stt_iv_1.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_2.setBackgroundResource(R.drawable.imageview_stt_circle_bg_select);
                    stt_iv_3.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_4.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_5.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_tv_content.setText("广告会在渔获页、钓技页等优先展示");
                    stt_tv_content2.setText("让更多人看到");
                }
                if (position == 3) {
                    stt_iv_1.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_2.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_3.setBackgroundResource(R.drawable.imageview_stt_circle_bg_select);
                    stt_iv_4.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_5.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_tv_content.setText("广告会在消息版块的渔乐号里推广");
                    stt_tv_content2.setText("让更多人看到");
                } else if (position == 4) {
                    stt_iv_1.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_2.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_3.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_4.setBackgroundResource(R.drawable.imageview_stt_circle_bg_select);
                    stt_iv_5.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_tv_content.setText("广告会在渔获页、钓技页等优先展示");
                    stt_tv_content2.setText("让更多人看到");
                } else if (position == 5) {
                    stt_iv_1.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_2.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_3.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_4.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_5.setBackgroundResource(R.drawable.imageview_stt_circle_bg_select);
                    stt_tv_content.setText("广告会在渔获页、钓技页等优先展示");
                    stt_tv_content2.setText("让更多人看到");
                } else if (position == 0) {
                    stt_iv_1.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_2.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_3.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_4.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_5.setBackgroundResource(R.drawable.imageview_stt_circle_bg_select);
                    stt_tv_content.setText("广告会在渔获页、钓技页等优先展示");
                    stt_tv_content2.setText("让更多人看到");
                } else if (position == 6) {
                    stt_iv_1.setBackgroundResource(R.drawable.imageview_stt_circle_bg_select);
                    stt_iv_2.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_3.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_4.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_iv_5.setBackgroundResource(R.drawable.imageview_stt_circle_bg);
                    stt_tv_content.setText("广告会在子牙首页进行推广");
                    stt_tv_content2.setText("让更多人看到");
                }
            }
        });
        // Marks the first dot directly instead of relying on a page-selected callback for the
        // first page.
        stt_iv_1.setBackgroundResource(R.drawable.imageview_stt_circle_bg_select);
        stt_tv_button.setOnClickListener(this);
        // Keeps one page on each side of the current page attached.
        stt_vp.setOffscreenPageLimit(1);
        // Starts on the first real page, so that the user can swipe back onto copy page 0.
        stt_vp.setCurrentItem(1);
        stt_iv_1.setBackgroundResource(R.drawable.imageview_stt_circle_bg_select);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer first so no new posts arrive. Then removeCallbacks drops any advance
        // still queued, so none runs after destroy. Any exception from this cleanup is ignored.
        stopScroll();
        try {
            hander.removeCallbacks(runable);
            hander = null;
        } catch (Exception e) {

        }
    }

    private boolean isDraggingToLeft = false;



    @Override
    public void onClick(View v) {
        // Only stt_tv_button is registered with this listener. It opens the detail activity with
        // fixed arguments and a null second argument, then closes this screen.
        Stt_DetailActivity.launchActivity1(this, null, "photoPickerActionNormal","stt_report");
        finish();
    }
}
