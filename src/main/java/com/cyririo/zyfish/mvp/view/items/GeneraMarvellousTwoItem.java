/*
 * Renders a list row that cycles through a list of interest cities. bindView shows the first city
 * and starts a Timer whose task posts the next index to a Handler, first after two seconds and
 * then every three seconds. The handler runs on the Looper of the thread that built the holder. It
 * slides the old city name off to the left and swaps in the following one, wrapping from the last
 * city back to the first. The city last swapped in is kept, so tapping the image opens
 * CityRoamingActivity for it. unbindView cancels the timer, and each bind replaces it.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.model.TanSuoInterestCityJSONModel;
import com.cyririo.zyfish.mvp.view.activity.CityRoamingActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GeneraMarvellousTwoItem extends AbstractItem<GeneraMarvellousTwoItem, GeneraMarvellousTwoItem.ViewHolder> {
    /**
     * Set by the caller before binding; bindView calls get(0) on it, so it must hold at least one
     * city.
     */
    private List<TanSuoInterestCityJSONModel> tanSuoInterestListJSONModel;


    public GeneraMarvellousTwoItem setTanSuoInterestListJSONModel(List<TanSuoInterestCityJSONModel> tanSuoInterestListJSONModel) {
        this.tanSuoInterestListJSONModel = tanSuoInterestListJSONModel;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.general_marvellous_two_item_layout;
    }

    @Override
    public int getType() {
        return R.id.general_marvellous_two_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneraMarvellousTwoItem> {
        public Context mContext;

        private List<TanSuoInterestCityJSONModel> tanSuoInterestListJSONModel;

        public GeneraMarvellousTwoItem generaExploreFootItem;


        /**
         * Timer for the current binding; each bind replaces it, since a cancelled Timer cannot
         * schedule again.
         */
        private Timer timer = new Timer();

        /**
         * Next index the timer task sends; it is advanced on the Timer thread and is not reset by
         * bindView, so a rebound holder continues from where the rotation stood.
         */
        private int cityIndex = 0;
        /**
         * Last valid index of the current list; zero means a single city, which makes the task
         * cancel the timer.
         */
        private int maxCityIndex = 0;

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Example with three cities (maxCityIndex 2): message 0 animates city 0 to city 1,
                // message 1 animates city 1 to city 2, and message 2 animates city 2 back to city
                // 0. Indices above the last one are dropped.
                int thisCityIndex = msg.what;
                if (thisCityIndex <= maxCityIndex) {
                    TanSuoInterestCityJSONModel savedTanSuoInterestCityJSONModel = tanSuoInterestListJSONModel.get(thisCityIndex);
                    String savedCity = savedTanSuoInterestCityJSONModel.getCity();
                    if (thisCityIndex == maxCityIndex) {
                        currentTanSuoInterestCityJSONModel = tanSuoInterestListJSONModel.get(0);
                        String currentCity = currentTanSuoInterestCityJSONModel.getCity();
                        openAnimator(savedCity + "", currentCity + "");
                    } else {
                        currentTanSuoInterestCityJSONModel = tanSuoInterestListJSONModel.get(thisCityIndex + 1);
                        String currentCity = currentTanSuoInterestCityJSONModel.getCity();
                        openAnimator(savedCity + "", currentCity + "");
                    }
                }
            }


        };

        /**
         * City being rotated in by the latest tick; it stays null until the first tick, about two
         * seconds after binding.
         */
        private TanSuoInterestCityJSONModel currentTanSuoInterestCityJSONModel;

        @BindView(R.id.general_marvellous_cs_bg_iv)
        public ImageView generalMarvellousCSBGIv;

        @BindView(R.id.general_marvellous_cs_city_iv)
        public TextView generalMarvellousCSCityIv;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            mContext = v.getContext();
            task = new TimerTask() {
                @Override
                public void run() {
                    // With one city the timer is cancelled, but this run still sends its message
                    // below.
                    if (maxCityIndex == 0) {
                        if (timer != null) {
                            timer.cancel();
                        }
                    } else {
                        // Wraps after the last index, so with three cities the sent values run 0,
                        // 1, 2, 0, and so on.
                        if (cityIndex > maxCityIndex) {
                            cityIndex = 0;
                        }
                    }
                    Message message = new Message();
                    message.what = cityIndex++;
                    handler.sendMessage(message);
                }
            };
        }

        /**
         * 轮播城市名的定时任务
         */
        private TimerTask task;

        @Override
        public void bindView(GeneraMarvellousTwoItem generaExploreFootItem, List<Object> payloads) {
            this.generaExploreFootItem = generaExploreFootItem;
            tanSuoInterestListJSONModel = generaExploreFootItem.tanSuoInterestListJSONModel;
            if (tanSuoInterestListJSONModel != null && tanSuoInterestListJSONModel.size() > 0) {
                maxCityIndex = tanSuoInterestListJSONModel.size() - 1;
            }
            TanSuoInterestCityJSONModel tanSuoInterestCityJSONModel = tanSuoInterestListJSONModel.get(0);

            String currentCity = tanSuoInterestCityJSONModel.getCity();
            generalMarvellousCSCityIv.setText(currentCity + "");
            // Stops any rotation left from an earlier binding of this holder before the new one is
            // scheduled.
            timer.cancel();
            timer = new Timer();
            // A TimerTask may be scheduled only once, so the shared task is wrapped in a fresh
            // TimerTask for each new timer rather than being scheduled itself.
            final TimerTask rotation = task;
            // First tick 2000 ms after binding, then every 3000 ms, which leaves room for the 400
            // ms slide.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    rotation.run();
                }
            }, 2000, 3000);
        }

        @Override
        public void unbindView(GeneraMarvellousTwoItem item) {
            // Stops the ticks while the row is unbound; the next bindView replaces this cancelled
            // Timer.
            if (timer != null) {
                timer.cancel();
            }
        }

        @OnClick(R.id.general_marvellous_iv)
        public void onGeneralMarvellousClick() {
            // Covers taps before the first tick, when no city has been rotated in yet.
            if (currentTanSuoInterestCityJSONModel != null) {
                CityRoamingActivity.launchActivity(mContext, currentTanSuoInterestCityJSONModel);
                MobclickAgent.onEvent(mContext, "explore_g_r_c_tap");
            }
        }


        /**
         * Shows savedCity and slides the text 200 pixels left over 400 ms, hiding it at about 300
         * ms. At the end it puts currentCity in place at its original position and makes it
         * visible again.
         */
        private void openAnimator(final String savedCity, final String currentCity) {
            generalMarvellousCSCityIv.setText(savedCity + "");
            AnimatorSet animatorSet = new AnimatorSet();//组合动画
            List<Animator> animatorList = new ArrayList<Animator>();
            ObjectAnimator currentAnimator = ObjectAnimator.ofFloat(generalMarvellousCSCityIv, "translationX", 0f, -200);
            animatorList.add(currentAnimator);
            animatorSet.playTogether(animatorList);
            animatorSet.setDuration(400);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // new Handler() attaches to the current thread's Looper, so the alpha change
                    // runs there 300 ms after the start, near the end of the slide.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            generalMarvellousCSCityIv.setAlpha(0);
                        }
                    }, 300);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    generalMarvellousCSCityIv.setText(currentCity + "");
                    // Resetting translation and alpha lets the next tick start its slide from the
                    // resting position.
                    generalMarvellousCSCityIv.setTranslationX(0);
                    generalMarvellousCSCityIv.requestLayout();
                    generalMarvellousCSCityIv.setAlpha(1);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        }
    }


}
