/*
 * Tracks, for each logged-in user, when the bind-phone prompt was last shown and how many times it
 * has been shown, and uses that to decide whether to show it again. Both public methods read the
 * current username from LoginUserModel and find that user's rows through queryBindPhoneModle.
 * shouldShowHint compares the elapsed time with a day interval taken from hintTimeArray, while
 * insertWithEntity stamps the current time and advances the counter. When there is no logged-in
 * user (an empty name), nothing is written and no hint is shown.
 */
package com.cyririo.zyfish.db.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 绑定手机号码信息的缓存model
 */
@Table(name = "bindPhone")
public class BindPhoneModel extends Model implements Serializable{

    /**
     * Rows are tied to a user only by this name. Nothing here keeps it unique, and both methods
     * use only the first matching row.
     */
    @Column(name = "belongToUsername")
    public String belongToUsername;

    //列名：提示信息的时间
    @Column(name = "hintTime")
    public long hintTime;

    public static final String COLUMN_BELONGTOUSER = "belongToUsername";
    public static final String COLUMN_HINT_TIME = "hintTime";


    //列名：提示信息的时间对应的index下标（这个下标对应的是默认设置的时间列表,如果is1这默认是3天提示一次）
    @Column(name = "hintIndex")
    public int hintIndex;

    public static final String COLUMN_HINT_INDEX = "hintIndex";


    /**
     * 添加或者更新
     */
    public static void insertWithEntity(){

        String belongToUsername = LoginUserModel.getCurrentUserName();
        if (TextUtils.isEmpty(belongToUsername)) return;

        List<BindPhoneModel> lists = BindPhoneModel.queryBindPhoneModle();

        // The first call for a user inserts a row with counter 0, and each later call refreshes
        // the time and adds one, so after three calls hintIndex is 2.
        if (lists == null || lists.size() <= 0){
            //插入
            BindPhoneModel model = new BindPhoneModel();
            model.belongToUsername = belongToUsername;
            model.hintTime = (new Date()).getTime();
            model.hintIndex = 0;//默认第一次提示为0
            model.save();

        }else {

            //更新
            BindPhoneModel model = lists.get(0);
            if (model != null){
                model.hintTime = (new Date()).getTime();
                // The counter grows without limit, but shouldShowHint stops lengthening the
                // interval once the index runs past the end of the day table.
                model.hintIndex += 1;
                model.save();
            }
        }

    }

    private static List<BindPhoneModel> queryBindPhoneModle(){

        String belongToUsername = LoginUserModel.getCurrentUserName();
        if (TextUtils.isEmpty(belongToUsername)) return null;

        From from = new Select().from(BindPhoneModel.class).where("belongToUsername =?  ",belongToUsername);
        List<BindPhoneModel> lists = from.execute();

        return lists;
    }


    /**
     * 判断是否应该提示
     * @return
     */
    public static boolean shouldShowHint(){

        String belongToUsername = LoginUserModel.getCurrentUserName();

        //如果是空对象（即没有这个用户）
        if (TextUtils.isEmpty(belongToUsername)) return false;

        List<BindPhoneModel> lists = BindPhoneModel.queryBindPhoneModle();

        //查询数据库中是有那个用户
        if (lists != null && lists.size() > 0){
            BindPhoneModel model = lists.get(0);

            int hintIndex = model.hintIndex;
            List<Integer> hintTimeLists = BindPhoneModel.hintTimeArray();
            int intervalTime = 7;
            // The interval comes from the next slot of the table: hintIndex 0 reads slot 1 (3
            // days), 1 reads 5 days, 2 reads 7 days, and 3 or more falls past the end and keeps
            // the default of 7.
            int nextIndex = hintIndex + 1;

            if (nextIndex < hintTimeLists.size()){
                intervalTime = hintTimeLists.get(nextIndex);
            }
            // Days are converted to seconds to match the elapsed value, so 3 days become 259200.
            intervalTime *= (60 * 60 * 24);

            long hintTime = model.hintTime;  //上次的提示时间
            ///////////////////////两个时间差////////////////////////
            Date nowDate = new Date();
            long nowTime = nowDate.getTime();
            // The integer millisecond division already drops the fraction, so floor leaves the
            // value unchanged; for example, 90061500 ms elapsed gives 90061 seconds. The hint
            // appears only once this strictly exceeds the interval.
            double seconds = Math.floor((nowTime - hintTime) / 1000);
            //////////////////上次提示时间与当前时间的时间差//////////////////
            //提示时间大于刷新时间
            return  seconds > intervalTime;
        }else{
            //数据库并没有查找到这个用户
            return true;
        }
    }


    //返回提示的时间数组（指几天才提示一次）
    private static List<Integer> hintTimeArray(){
        // These values are days between hints, read at position hintIndex + 1 by shouldShowHint.
        List<Integer> hintTimeIntervalArray = new ArrayList<Integer>(5);
        hintTimeIntervalArray.add(0);
        hintTimeIntervalArray.add(3);
        hintTimeIntervalArray.add(5);
        hintTimeIntervalArray.add(7);
        return  hintTimeIntervalArray;
    }

}
