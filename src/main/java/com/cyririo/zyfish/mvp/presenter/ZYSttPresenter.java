/*
 * Drives the price panel of Stt_DetailActivity: it takes seven SttView rows and three total labels
 * from the activity, labels the rows, and fills each row with the option list and discount image
 * from one part of the SttResponseJSONModel. Whenever any row reports a price change, the totals
 * over all seven rows are recomputed and shown. Each row's help icon opens a dialog whose image is
 * picked by that row's number, from 1 to 7. All setup runs inside the constructor, and a null
 * response leaves the rows untouched.
 */
package com.cyririo.zyfish.mvp.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.SttJSONModel;
import com.cyririo.zyfish.domain.SttResponseJSONModel;
import com.cyririo.zyfish.mvp.view.activity.Stt_DetailActivity;
import com.cyririo.zyfish.mvp.view.widget.SttView;

import java.util.ArrayList;
import java.util.List;

public class ZYSttPresenter {

    /**
     * This field supplies the rows and labels and also serves as the Context for dialogs and image
     * loading.
     */
    private Stt_DetailActivity Activity;
    /**
     * OldtotalPrice and totalPrice are rewritten by every AllPrice call and are never reset
     * between calls.
     */
    private float OldtotalPrice;
    private float totalPrice;

    private SttView stt_sttView1,stt_sttView2,stt_sttView3,stt_sttView4,stt_sttView5,stt_sttView6,stt_sttView7;
    /**
     * In AllPrice, stt_pay_before shows the original total, stt_pay_after shows the current total
     * and stt_pay_youhui shows their difference.
     */
    private TextView stt_pay_before,stt_pay_youhui,stt_pay_after,
            stt_tab1_tab1_zhanshi,//展示,
            stt_tab1_tv_zyb_no,//钓友币
            stt_tab1_tv_old_zyb_no,//旧的钓友币
            stt_tab1_tv_hour,//小时
            stt_tab1_tv_no//人
                    ;
    private ImageView stt_detail_discount;

    private SttResponseJSONModel object;

    /**
     * Each setSttView call replaces these lists with new ones, so after initUI the fields refer to
     * the lists built for the last row filled, which is stt_sttView4.
     */
    private ArrayList<String> prices;
    private ArrayList<String> oldprices;
    private ArrayList<String> hours;
    private List <SttJSONModel> sttJSONModels;
    private List<String> endprices;

    private LinearLayout stt_tab1_tab1_ll;

    public ZYSttPresenter(Stt_DetailActivity activity,SttResponseJSONModel object)
    {
        this.Activity =activity;
        this.object =object;
        // The activity must already expose its row and label views at this point, because they are
        // fetched and used immediately.
        initUI();
    }
    private void initUI() {
        if(object != null)
        {
            stt_sttView1 = Activity.getStt_sttView1();
            stt_sttView2 = Activity.getStt_sttView2();
            stt_sttView3 = Activity.getStt_sttView3();
            stt_sttView4 = Activity.getStt_sttView4();
            stt_sttView5 = Activity.getStt_sttView5();
            stt_sttView6 = Activity.getStt_sttView6();
            stt_sttView7 = Activity.getStt_sttView7();

            stt_pay_before = Activity.getStt_pay_before();
            stt_pay_youhui = Activity.getStt_pay_youhui();
            stt_pay_after = Activity.getStt_pay_after();

            sttJSONModels = object.getEntities();
            // The order of the labels, rows 1 to 7, matches the numbers passed to
            // showDialog_Layout and the images chosen there.
            stt_sttView1.getStt_tab1_tv1().setText("在渔获页展示");
            stt_sttView2.getStt_tab1_tv1().setText("在钓技页展示");
            stt_sttView3.getStt_tab1_tv1().setText("在商城页展示");
            stt_sttView4.getStt_tab1_tv1().setText("在天气页展示");
            stt_sttView5.getStt_tab1_tv1().setText("在开屏页展示");
            stt_sttView6.getStt_tab1_tv1().setText("用金喇叭扩散");
            stt_sttView7.getStt_tab1_tv1().setText("用渔乐号推广");

            // Every listener ignores the price it receives and recomputes from all seven rows,
            // because a change in one row alters both sums.
            stt_sttView1.setPriceChangeListener(new SttView.priceChange() {
                @Override
                public void price(String Price) {
                    AllPrice();
                }
            });
            stt_sttView2.setPriceChangeListener(new SttView.priceChange() {
                @Override
                public void price(String Price) {
                    AllPrice();
                }
            });
            stt_sttView3.setPriceChangeListener(new SttView.priceChange() {
                @Override
                public void price(String Price) {
                    AllPrice();
                }
            });
            stt_sttView4.setPriceChangeListener(new SttView.priceChange() {
                @Override
                public void price(String Price) {
                    AllPrice();
                }
            });
            stt_sttView5.setPriceChangeListener(new SttView.priceChange() {
                @Override
                public void price(String Price) {
                    AllPrice();
                }
            });
            stt_sttView6.setPriceChangeListener(new SttView.priceChange() {
                @Override
                public void price(String Price) {
                    AllPrice();
                }
            });
            stt_sttView7.setPriceChangeListener(new SttView.priceChange() {
                @Override
                public void price(String Price) {
                    AllPrice();
                }
            });
            // The listeners above are attached before any row is filled, so a price change that a
            // row reports while being filled already reaches AllPrice. Rows are filled in the
            // order 2, 1, 3, 5, 6, 7, 4; row 2 takes the top-level entity list and each other row
            // takes its own list and discount image URL.
            setSttView(stt_sttView2,object.getEntities(),object.getDiscount_url());
            stt_sttView2.getStt_detail_help().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog_Layout(Activity,2);
                }
            });
            setSttView(stt_sttView1,object.getPostentities(),object.getPostdiscount_url());
            stt_sttView1.getStt_detail_help().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog_Layout(Activity,1);
                }
            });
            setSttView(stt_sttView3,object.getShopentities(),object.getShopdiscount_url());
            stt_sttView3.getStt_detail_help().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog_Layout(Activity,3);
                }
            });
            setSttView(stt_sttView5,object.getStartentities(),object.getStartdiscount_url());
            stt_sttView5.getStt_detail_help().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog_Layout(Activity,5);
                }
            });
            setSttView(stt_sttView6,object.getHorndicentities(),object.getHorndicdiscount_url());
            stt_sttView6.getStt_detail_help().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog_Layout(Activity,6);
                }
            });
            setSttView(stt_sttView7,object.getFishingfunentities(),object.getFishingfundiscount_url());
            stt_sttView7.getStt_detail_help().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog_Layout(Activity,7);
                }
            });
            setSttView(stt_sttView4,object.getWeatherentities(),object.getWeatherdiscount_url());
            stt_sttView4.getStt_detail_help().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog_Layout(Activity,4);
                }
            });

        }
    }

    /**
     * The layout is inflated with no parent because the dialog hosts it. A value of from outside 1
     * to 7 leaves the image view's default background.
     */
    private  void showDialog_Layout(Context context,int from){
            View layout = LayoutInflater.from(context).inflate(R.layout.stt_dialog_layout, null);
            ImageView stt_detail_zs = (ImageView) layout.findViewById(R.id.stt_detail_zs);
            ImageView stt_detail_close = (ImageView) layout.findViewById(R.id.stt_detail_close);
            if(from == 1)
            {
                stt_detail_zs.setBackgroundResource(R.drawable.yhzs);
            }else if(from==2){
                stt_detail_zs.setBackgroundResource(R.drawable.djzs);
            }else if(from==3){
                stt_detail_zs.setBackgroundResource(R.drawable.sczs);
            }else if(from==4){
                stt_detail_zs.setBackgroundResource(R.drawable.tqzs);
            }else if(from==5){
                stt_detail_zs.setBackgroundResource(R.drawable.kpzs);
            }else if(from==6){
                stt_detail_zs.setBackgroundResource(R.drawable.jlbzs);
            }else if(from==7){
                stt_detail_zs.setBackgroundResource(R.drawable.ylhzs);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setView(layout);
            // builder.show() creates and displays the dialog in one step, and the returned
            // reference lets the close icon dismiss it.
            final Dialog dialog = builder.show();
            stt_detail_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed only while it is still showing, because tapping
                    // outside can already have cancelled it.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
    }
    /**
     * Every row's getPrice and getOldprice must return a number string, otherwise parseFloat
     * throws and the labels keep their old text. Original prices are rounded to one decimal per
     * row, while current prices are summed raw and only the final total is rounded. Example with
     * two priced rows: prices 5.5 and 3 with originals 8.04 and 4.96 give OldtotalPrice 8.0 + 5.0
     * = 13.0 and totalPrice 8.5, and the labels show "13.0", "8.5" and "(优惠4.5)".
     */
    private void AllPrice() {
            totalPrice =Float.parseFloat(stt_sttView1.getPrice())+Float.parseFloat(stt_sttView2.getPrice())+Float.parseFloat(stt_sttView3.getPrice())+Float.parseFloat(stt_sttView4.getPrice())+Float.parseFloat(stt_sttView5.getPrice())+Float.parseFloat(stt_sttView6.getPrice())+Float.parseFloat(stt_sttView7.getPrice());
            OldtotalPrice =Math.round(Float.parseFloat(stt_sttView1.getOldprice())*10f)/10f+Math.round(Float.parseFloat(stt_sttView2.getOldprice())*10f)/10f+Math.round(Float.parseFloat(stt_sttView3.getOldprice())*10f)/10f+Math.round(Float.parseFloat(stt_sttView4.getOldprice())*10f)/10f+Math.round(Float.parseFloat(stt_sttView5.getOldprice())*10f)/10f+Math.round(Float.parseFloat(stt_sttView6.getOldprice())*10f)/10f+Math.round(Float.parseFloat(stt_sttView7.getOldprice())*10f)/10f;
            stt_pay_before.setText(OldtotalPrice+"");
            stt_pay_before.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            stt_pay_after.setText(Math.round(totalPrice*100f)/100f+"");
            // The saving is the rounded original total minus the unrounded current total, rounded
            // to one decimal.
            stt_pay_youhui.setText("(优惠"+Math.round((OldtotalPrice-totalPrice)*10f)/10f+")");
    }

    /**
     * A null or empty list returns before anything is set, so that row keeps its initial state.
     * The four lists run parallel in entity order, so index i in each describes the same option.
     */
    private void setSttView(final SttView sttView, final List<SttJSONModel> entities, String s) {
        if(entities == null || entities.size() == 0)
        {
            return;
        }
        prices = new ArrayList<>();
        oldprices = new ArrayList<>();
        hours =  new ArrayList<>();
        final ArrayList<String> ids= new ArrayList<>();

        // Loads the discount image from URL s into the row's discount image view.
        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(Activity,s,sttView.getStt_detail_discount());
        for (int i = 0; i <entities.size() ; i++) {
            prices.add(entities.get(i).getPrice());
            oldprices.add(entities.get(i).getOriginal_price());
            hours.add(entities.get(i).getHours());
            ids.add(entities.get(i).getId());
        }
        // The lists are handed to the row before any performClick below, so the row already holds
        // its data when a preselected option is clicked.
        sttView.setPrices(prices);
        sttView.setOldprices(oldprices);
        sttView.setHours(hours);
        sttView.setIdss(ids);

        // Only the first six entities get a button, rb1 to rb6, labelled with getPeople; later
        // entities stay in the lists without a button.
        for (int i = 0; i <entities.size() ; i++) {
            if(i == 0)
            {
                sttView.getStt_tab1_rb1().setVisibility(View.VISIBLE);
                sttView.getStt_tab1_rb1().setText(entities.get(i).getPeople());
                // Selection is applied by clicking the button in code, so it takes the same path
                // as a user tap; if several entities are selected, each is clicked in turn.
                if(entities.get(i).isSelected())
                {
                    sttView.getStt_tab1_rb1().performClick();
                }

            }else if (i ==1)
            {
                sttView.getStt_tab1_rb2().setVisibility(View.VISIBLE);
                sttView.getStt_tab1_rb2().setText(entities.get(i).getPeople());
                if(entities.get(i).isSelected())
                {
                    sttView.getStt_tab1_rb2().performClick();
                }

            }else if (i == 2)
            {
                sttView.getStt_tab1_rb3().setVisibility(View.VISIBLE);
                sttView.getStt_tab1_rb3().setText(entities.get(i).getPeople());
                if(entities.get(i).isSelected())
                {
                    sttView.getStt_tab1_rb3().performClick();
                }

            }else if (i == 3)
            {
                sttView.getStt_tab1_rb4().setVisibility(View.VISIBLE);
                sttView.getStt_tab1_rb4().setText(entities.get(i).getPeople());
                if(entities.get(i).isSelected())
                {
                    sttView.getStt_tab1_rb4().performClick();
                }

            }else if (i == 4)
            {
                sttView.getStt_tab1_rb5().setVisibility(View.VISIBLE);
                sttView.getStt_tab1_rb5().setText(entities.get(i).getPeople());
                if(entities.get(i).isSelected())
                {
                    sttView.getStt_tab1_rb5().performClick();
                }

            }else if (i == 5)
            {
                sttView.getStt_tab1_rb6().setVisibility(View.VISIBLE);
                sttView.getStt_tab1_rb6().setText(entities.get(i).getPeople());
                if(entities.get(i).isSelected())
                {
                    sttView.getStt_tab1_rb6().performClick();
                }
            }
        }
    }

}
