/*
 * Builds a compound widget around a price-picker layout. It has six mutually exclusive CheckBox
 * options inside a collapsible RelativeLayout, an arrow ImageView that shows or hides them, and
 * TextViews for the current price, a struck-through old price and an hour value. Callers fill
 * parallel lists of prices, old prices, hours and ids through the setters and register a
 * priceChange listener. Clicking an option then reads that option's index from the lists, writes
 * the values through setPrice and passes the price to the listener. Unchecking an option resets
 * the price to "0" and swaps the detail row for the placeholder text. Callers read the result back
 * through getSelectNo, getSelectId, getPrice, getOldprice and gethour.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the arrow and every option, so onClick tells clicks apart by
 * view id rather than by listener instance.
 */
public class SttView extends LinearLayout implements View.OnClickListener {

    private ImageView stt_tab1_iv3;
    private CheckBox stt_tab1_rb1;
    private CheckBox stt_tab1_rb2;
    private CheckBox stt_tab1_rb3;
    private CheckBox stt_tab1_rb4;
    private CheckBox stt_tab1_rb5;
    private CheckBox stt_tab1_rb6;
    private TextView stt_tab1_tv_zyb_no;
    private TextView stt_tab1_tv_diaoyou;
    private RelativeLayout stt_tab1_rb_ll;
    private TextView stt_tab1_tv_no;
    private TextView stt_tab1_tv_content;
    private TextView stt_tab1_tv_hour;
    private TextView stt_tab1_zhanshi;
    private LinearLayout stt_tab1_ll;
    private TextView stt_tab1_tv_zyb;

    /**
     * Option ids by index 0 to 5; stays null until setIdss runs, which getSelectId checks for.
     */
    private ArrayList<String> ids;
    private TextView stt_tab1_tv_old_zyb_no;
    private TextView stt_tab1_tv1;
    /**
     * Old prices, hours and prices are parallel lists indexed 0 to 5; when prices is non-empty,
     * clicking option n reads index n of all three, so each must hold at least n+1 entries.
     */
    private ArrayList<String> Oldprices;
    private ArrayList<String> hours;

    private ImageView stt_detail_discount;
    private ImageView stt_detail_help;

    public SttView(Context context) {
        super(context);
        initUI(context);
    }


    public SttView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public SttView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private Context mContext;

    /**
     * All three constructors route here, so views are inflated and bound the same way however the
     * widget is created, including from XML. With attachToRoot true, inflate returns this
     * LinearLayout, so findViewById searches the inflated children.
     */
    private void initUI(Context context) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.stt_view, this, true);

        stt_tab1_rb_ll = (RelativeLayout) rootView.findViewById(R.id.stt_tab1_rb_ll);
        stt_tab1_iv3 = (ImageView) rootView.findViewById(R.id.stt_tab1_iv3);
        stt_tab1_rb1 = (CheckBox) rootView.findViewById(R.id.stt_tab1_rb1);
        stt_tab1_rb2 = (CheckBox) rootView.findViewById(R.id.stt_tab1_rb2);
        stt_tab1_rb3 = (CheckBox) rootView.findViewById(R.id.stt_tab1_rb3);
        stt_tab1_rb4 = (CheckBox) rootView.findViewById(R.id.stt_tab1_rb4);
        stt_tab1_rb5 = (CheckBox) rootView.findViewById(R.id.stt_tab1_rb5);
        stt_tab1_rb6 = (CheckBox) rootView.findViewById(R.id.stt_tab1_rb6);
        stt_tab1_tv_zyb_no = (TextView) rootView.findViewById(R.id.stt_tab1_tv_zyb_no);
        stt_tab1_tv_zyb = (TextView) rootView.findViewById(R.id.stt_tab1_tv_zyb);
        stt_tab1_tv_diaoyou = (TextView) rootView.findViewById(R.id.stt_tab1_tv_diaoyou);
        stt_tab1_tv_no = (TextView) rootView.findViewById(R.id.stt_tab1_tv_no);
        stt_tab1_tv_content = (TextView) rootView.findViewById(R.id.stt_tab1_tv_content);
        stt_tab1_tv_hour = (TextView) rootView.findViewById(R.id.stt_tab1_tv_hour);
        stt_tab1_zhanshi = (TextView) rootView.findViewById(R.id.stt_tab1_zhanshi);
        stt_tab1_tv_old_zyb_no = (TextView) rootView.findViewById(R.id.stt_tab1_tv_old_zyb_no);
        stt_tab1_tv1 = (TextView) rootView.findViewById(R.id.stt_tab1_tv1);
        stt_tab1_ll = (LinearLayout) rootView.findViewById(R.id.stt_tab1_ll);
        stt_detail_discount = (ImageView) rootView.findViewById(R.id.stt_detail_discount);
        stt_detail_help = (ImageView) rootView.findViewById(R.id.stt_detail_help);

        stt_tab1_iv3.setOnClickListener(this);
        // Wires the first six children of the option container by position rather than id; the
        // container needs at least six children, or getChildAt returns null and this throws.
        for (int i = 0; i < 6; i++) {
            stt_tab1_rb_ll.getChildAt(i).setOnClickListener(this);
        }


        // Empty lists let onClick's prices.size() check pass before setPrices is called; with
        // empty prices a click still updates visibility and the option label but leaves the price
        // text alone.
        prices = new ArrayList<String>();
        Oldprices = new ArrayList<String>();
        hours = new ArrayList<>();
    }

    /**
     * Callback that receives the price string each time setPrice runs, including the "0" written
     * when an option is unchecked.
     */
    public interface priceChange {
        void price(String price);
    }

    private priceChange mpriceChange;

    //获取选中项的序号，未选中返回-1
    public int getSelectNo() {
        // Checks in fixed order and returns the first hit, so if several boxes were checked
        // through the getters, the lowest index wins; e.g. rb2 and rb5 both checked gives 1.
        if (stt_tab1_rb1.isChecked())
            return 0;
        else if (stt_tab1_rb2.isChecked())
            return 1;
        else if (stt_tab1_rb3.isChecked())
            return 2;
        else if (stt_tab1_rb4.isChecked())
            return 3;
        else if (stt_tab1_rb5.isChecked())
            return 4;
        else if (stt_tab1_rb6.isChecked())
            return 5;
        return -1;
    }

    //显示价格、原价（划线）和时长，并通知价格变化
    private void setPrice(String price, String oldprice, String hour) {
        stt_tab1_tv_zyb_no.setText(price);
        stt_tab1_tv_old_zyb_no.setText(oldprice);
        // Sets the paint's flags to the strike-through flag so the old price draws crossed out;
        // the flag stays on for every later call, including the blank old price written on
        // uncheck.
        stt_tab1_tv_old_zyb_no.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The label text in stt_tab1_tv1 picks the wording: with the first marker string the hour
        // field is left untouched and the content text changes, otherwise the hour is written. The
        // second marker check runs on its own afterwards, so its content text wins if both markers
        // appear.
        if (stt_tab1_tv1.getText().toString().contains("渔乐号")) {
            stt_tab1_tv_content.setText("推广给");
        } else {
            stt_tab1_tv_hour.setText(hour);
        }

        if (stt_tab1_tv1.getText().toString().contains("金喇叭")) {
            stt_tab1_tv_content.setText("小时内,扩散给");
        }
        // The listener is called without a null check, so setPriceChangeListener must be called
        // before the user clicks any option.
        mpriceChange.price(price);
    }

    /**
     * p1-p6的价格设置
     */
    private ArrayList<String> prices;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up on the
     * next click; passing null makes the next option click throw at prices.size().
     */
    public void setPrices(ArrayList<String> prices) {
        this.prices = prices;
    }

    /**
     * Returns whatever the price TextView holds: the last price written by setPrice, "0" after an
     * uncheck, or the layout's initial text before any click.
     */
    public String getPrice() {
        return stt_tab1_tv_zyb_no.getText().toString();
    }

    public String getOldprice() {
        // Blank or whitespace-only text maps to "0", so the empty old price written on uncheck
        // reads back as "0"; e.g. "  12 " returns "12".
        if (stt_tab1_tv_old_zyb_no.getText() != null && !stt_tab1_tv_old_zyb_no.getText().toString().trim().equals("")) {
            return stt_tab1_tv_old_zyb_no.getText().toString().trim();
        } else {
            return "0";
        }
    }

    /**
     * Unlike getOldprice this is neither trimmed nor defaulted; after an uncheck it returns an
     * empty string, unless the label holds the first marker string, in which case setPrice skipped
     * the hour and the previous value remains.
     */
    public String gethour() {
        return stt_tab1_tv_hour.getText().toString();
    }

    /**
     * Same reference rule as setPrices; index n must exist whenever prices is non-empty and option
     * n is clicked.
     */
    public void setHours(ArrayList<String> hours) {
        this.hours = hours;
    }

    /**
     * 对应p1-p6的原价（划线显示）
     *
     * @param Oldprices
     */
    public void setOldprices(ArrayList<String> Oldprices) {
        this.Oldprices = Oldprices;
    }

    /**
     * Replaces any previous listener; only one is held at a time.
     */
    public void setPriceChangeListener(priceChange mpriceChange) {
        this.mpriceChange = mpriceChange;
    }

    public void setOnButtonClickListener() {
    }

    @Override
    public void onClick(View v) {

        // A CheckBox has already toggled its own checked state when this runs, so each option
        // branch sees the new state: clicking an unchecked box takes the checked path, and
        // clicking the checked box again takes the reset path.
        switch (v.getId()) {

            // Any visibility other than GONE, including INVISIBLE, counts as shown and is
            // collapsed, and the arrow drawable is swapped to match.
            case R.id.stt_tab1_iv3:
                if (stt_tab1_rb_ll.getVisibility() == GONE) {
                    stt_tab1_rb_ll.setVisibility(VISIBLE);
                    stt_tab1_iv3.setBackgroundResource(R.drawable.xiangshang);
                } else {
                    stt_tab1_rb_ll.setVisibility(GONE);
                    stt_tab1_iv3.setBackgroundResource(R.drawable.xiangxia);
                }
                break;
            case R.id.stt_tab1_rb1:
                // Unchecks every other child so at most one option stays checked; each child of
                // the container is cast to CheckBox, so a child of another type there would throw
                // here.
                for (int i = 0; i < stt_tab1_rb_ll.getChildCount(); i++) {
                    if (stt_tab1_rb_ll.getChildAt(i).getId() != R.id.stt_tab1_rb1) {
                        ((CheckBox) stt_tab1_rb_ll.getChildAt(i)).setChecked(false);
                    }
                }

                if (stt_tab1_rb1.isChecked()) {
                    // Worked example: with prices ["5","9",...], checking rb1 copies its label
                    // into stt_tab1_tv_no and shows "5" with the old price and hour at index 0.
                    stt_tab1_tv_no.setText(stt_tab1_rb1.getText());
                    stt_tab1_tv_old_zyb_no.setVisibility(VISIBLE);
                    stt_tab1_ll.setVisibility(VISIBLE);
                    stt_tab1_zhanshi.setVisibility(GONE);
                    // Only prices is size-checked; Oldprices.get(0) and hours.get(0) run
                    // unchecked, so all three lists must be filled together.
                    if (prices.size() > 0)
                        setPrice(prices.get(0), Oldprices.get(0), hours.get(0));
                } else {
                    // Unchecking writes price "0" and blank old price and hour, which tells the
                    // listener "0", then hides the detail row and shows the placeholder.
                    setPrice("0", "", "");
                    stt_tab1_tv_old_zyb_no.setVisibility(GONE);
                    stt_tab1_ll.setVisibility(GONE);
                    stt_tab1_zhanshi.setVisibility(VISIBLE);
                }
                break;
            // This and the remaining option branches repeat the rb1 branch, each reading its own
            // index, 1 to 5, from the three lists.
            case R.id.stt_tab1_rb2:
                for (int i = 0; i < stt_tab1_rb_ll.getChildCount(); i++) {
                    if (stt_tab1_rb_ll.getChildAt(i).getId() != R.id.stt_tab1_rb2) {
                        ((CheckBox) stt_tab1_rb_ll.getChildAt(i)).setChecked(false);
                    }
                }

                if (stt_tab1_rb2.isChecked()) {
                    stt_tab1_tv_no.setText(stt_tab1_rb2.getText());
                    stt_tab1_tv_old_zyb_no.setVisibility(VISIBLE);
                    stt_tab1_tv_old_zyb_no.setVisibility(VISIBLE);
                    stt_tab1_ll.setVisibility(VISIBLE);
                    stt_tab1_zhanshi.setVisibility(GONE);
                    if (prices.size() > 0)
                        setPrice(prices.get(1), Oldprices.get(1), hours.get(1));
                } else {
                    setPrice("0", "", "");
                    stt_tab1_tv_old_zyb_no.setVisibility(GONE);
                    stt_tab1_ll.setVisibility(GONE);
                    stt_tab1_zhanshi.setVisibility(VISIBLE);
                }
                break;
            case R.id.stt_tab1_rb3:
                for (int i = 0; i < stt_tab1_rb_ll.getChildCount(); i++) {
                    if (stt_tab1_rb_ll.getChildAt(i).getId() != R.id.stt_tab1_rb3) {
                        ((CheckBox) stt_tab1_rb_ll.getChildAt(i)).setChecked(false);
                    }
                }

                if (stt_tab1_rb3.isChecked()) {
                    stt_tab1_tv_no.setText(stt_tab1_rb3.getText());
                    stt_tab1_tv_old_zyb_no.setVisibility(VISIBLE);
                    stt_tab1_tv_old_zyb_no.setVisibility(VISIBLE);
                    stt_tab1_ll.setVisibility(VISIBLE);
                    stt_tab1_zhanshi.setVisibility(GONE);
                    if (prices.size() > 0) {
                        setPrice(prices.get(2), Oldprices.get(2), hours.get(2));
                    }
                } else {
                    setPrice("0", "", "");
                    stt_tab1_tv_old_zyb_no.setVisibility(GONE);
                    stt_tab1_ll.setVisibility(GONE);
                    stt_tab1_zhanshi.setVisibility(VISIBLE);
                }
                break;
            case R.id.stt_tab1_rb4:
                for (int i = 0; i < stt_tab1_rb_ll.getChildCount(); i++) {
                    if (stt_tab1_rb_ll.getChildAt(i).getId() != R.id.stt_tab1_rb4) {
                        ((CheckBox) stt_tab1_rb_ll.getChildAt(i)).setChecked(false);
                    }
                }

                if (stt_tab1_rb4.isChecked()) {
                    stt_tab1_tv_no.setText(stt_tab1_rb4.getText());
                    stt_tab1_tv_old_zyb_no.setVisibility(VISIBLE);
                    stt_tab1_tv_old_zyb_no.setVisibility(VISIBLE);
                    stt_tab1_ll.setVisibility(VISIBLE);
                    stt_tab1_zhanshi.setVisibility(GONE);
                    if (prices.size() > 0)
                        setPrice(prices.get(3), Oldprices.get(3), hours.get(3));
                } else {
                    setPrice("0", "", "");
                    stt_tab1_tv_old_zyb_no.setVisibility(GONE);
                    stt_tab1_ll.setVisibility(GONE);
                    stt_tab1_zhanshi.setVisibility(VISIBLE);
                }
                break;
            case R.id.stt_tab1_rb5:
                for (int i = 0; i < stt_tab1_rb_ll.getChildCount(); i++) {
                    if (stt_tab1_rb_ll.getChildAt(i).getId() != R.id.stt_tab1_rb5) {
                        ((CheckBox) stt_tab1_rb_ll.getChildAt(i)).setChecked(false);
                    }
                }

                if (stt_tab1_rb5.isChecked()) {
                    stt_tab1_tv_no.setText(stt_tab1_rb5.getText());
                    stt_tab1_tv_old_zyb_no.setVisibility(VISIBLE);
                    stt_tab1_tv_old_zyb_no.setVisibility(VISIBLE);
                    stt_tab1_ll.setVisibility(VISIBLE);
                    stt_tab1_zhanshi.setVisibility(GONE);
                    if (prices.size() > 0)
                        setPrice(prices.get(4), Oldprices.get(4), hours.get(4));
                } else {
                    setPrice("0", "", "");
                    stt_tab1_tv_old_zyb_no.setVisibility(GONE);
                    stt_tab1_ll.setVisibility(GONE);
                    stt_tab1_zhanshi.setVisibility(VISIBLE);
                }
                break;
            case R.id.stt_tab1_rb6:
                for (int i = 0; i < stt_tab1_rb_ll.getChildCount(); i++) {
                    if (stt_tab1_rb_ll.getChildAt(i).getId() != R.id.stt_tab1_rb6) {
                        ((CheckBox) stt_tab1_rb_ll.getChildAt(i)).setChecked(false);
                    }
                }

                if (stt_tab1_rb6.isChecked()) {
                    stt_tab1_tv_no.setText(stt_tab1_rb6.getText());
                    stt_tab1_tv_old_zyb_no.setVisibility(VISIBLE);
                    stt_tab1_tv_old_zyb_no.setVisibility(VISIBLE);
                    stt_tab1_ll.setVisibility(VISIBLE);
                    stt_tab1_zhanshi.setVisibility(GONE);
                    if (prices.size() > 0)
                        setPrice(prices.get(5), Oldprices.get(5), hours.get(5));
                } else {
                    setPrice("0", "", "");
                    stt_tab1_tv_old_zyb_no.setVisibility(GONE);
                    stt_tab1_ll.setVisibility(GONE);
                    stt_tab1_zhanshi.setVisibility(VISIBLE);
                }
                break;
            // A container child whose id is not one of the six option ids lands here and nothing
            // changes.
            default:
                break;
        }
    }

    // 0-5 与p1-p6的id对应集合
    public void setIdss(ArrayList<String> ids) {
        // Stores the list without copying; getSelectId indexes it by the selected option number.
        this.ids = ids;
    }

    public ArrayList<String> getIds() {
        return ids;
    }

    /**
     * Returns null when ids is unset or empty or nothing is checked; with ids ["a","b","c"] and
     * rb3 checked it returns "c", while rb4 checked (index 3) with those three ids throws
     * IndexOutOfBoundsException.
     */
    public String getSelectId() {
        if (ids != null && ids.size() > 0 && getSelectNo() >= 0) {
            return ids.get(getSelectNo());
        } else {
            return null;
        }
    }

    /**
     * These getters hand out the live child views, so callers can change text, visibility or
     * checked state directly; checking a box this way goes around onClick, so no price update or
     * listener call follows.
     */
    public ImageView getStt_detail_help() {
        return stt_detail_help;
    }

    public TextView getStt_tab1_tv1() {
        return stt_tab1_tv1;
    }

    public ImageView getStt_detail_discount() {
        return stt_detail_discount;
    }

    public TextView getStt_tab1_tv_old_zyb_no() {
        return stt_tab1_tv_old_zyb_no;
    }

    public RelativeLayout getStt_tab1_rb_ll() {
        return stt_tab1_rb_ll;
    }

    public ImageView getStt_tab1_iv3() {
        return stt_tab1_iv3;
    }

    public CheckBox getStt_tab1_rb1() {
        return stt_tab1_rb1;
    }

    public CheckBox getStt_tab1_rb2() {
        return stt_tab1_rb2;
    }

    public CheckBox getStt_tab1_rb3() {
        return stt_tab1_rb3;
    }

    public CheckBox getStt_tab1_rb4() {
        return stt_tab1_rb4;
    }

    public CheckBox getStt_tab1_rb5() {
        return stt_tab1_rb5;
    }

    public CheckBox getStt_tab1_rb6() {
        return stt_tab1_rb6;
    }

    /**
     * Text written through this view is what getPrice returns next, without passing through
     * setPrice or the listener.
     */
    public TextView getStt_tab1_tv_zyb_no() {
        return stt_tab1_tv_zyb_no;
    }

    public TextView getStt_tab1_tv_diaoyou() {
        return stt_tab1_tv_diaoyou;
    }

    public TextView getStt_tab1_tv_no() {
        return stt_tab1_tv_no;
    }

    public TextView getStt_tab1_tv_content() {
        return stt_tab1_tv_content;
    }

    public TextView getStt_tab1_tv_hour() {
        return stt_tab1_tv_hour;
    }

    public TextView getStt_tab1_zhanshi() {
        return stt_tab1_zhanshi;
    }

    public LinearLayout getStt_tab1_ll() {
        return stt_tab1_ll;
    }

    public TextView getStt_tab1_tv_zyb() {
        return stt_tab1_tv_zyb;
    }
}
