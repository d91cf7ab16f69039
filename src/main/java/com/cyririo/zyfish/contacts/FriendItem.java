package com.cyririo.zyfish.contacts;

import android.support.annotation.NonNull;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Natural order follows the first pinyin letter only, so names sharing an initial compare as
 * equal.
 */
public class FriendItem implements Comparable<FriendItem> {

    /**
     * 名字
     */
    private String name;

    /**
     * 手机号
     */
    private String phoneNumber;
    /**
     *其他电话号码
     **/
    private String otherPhoneNumber;
    /**
     * ID
     */
    private int cId;

    public FriendItem(){

    }
    public FriendItem(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherPhoneNumber(String otherPhoneNumber) {
        this.otherPhoneNumber = otherPhoneNumber;
    }

    public String getOtherPhoneNumber(){
        return otherPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }


    @Override
    public int compareTo(@NonNull FriendItem other) {
        // An empty, all-blank or missing name has no pinyin and sorts before all others.
        char[] namePinyin = (getPingYin(name == null ? "" : name) + "\0").toCharArray();
        char[] otherPinyin = (getPingYin(other.getName() == null ? "" : other.getName()) + "\0").toCharArray();
        if(namePinyin[0]>otherPinyin[0])
            return 1;
        else if(namePinyin[0]<otherPinyin[0]) {
            return -1;
        }
        return 0;
    }



    public static String getPingYin(String src) {
        char[] t1 = null;
        t1 = src.trim().toCharArray();
        String[] t2;
        HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat(); //它用来指定转换时使用何种全拼
        t3.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        t3.setVCharType(HanyuPinyinVCharType.WITH_V);
        String t4 = "";
        int t0 = t1.length;
        try {
            for (int i = 0; i < t0; i++) {
                // Only characters from U+4E00 to U+9FA5 are converted; all others are copied
                // unchanged.
                if (Character.toString(t1[i]).matches("[\\u4E00-\\u9FA5]+")) //判断该char类型字符是否为汉字
                {
                    t2 = PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);//若为汉字，则设置格式为t3，然后将转换后的全拼赋给t2
                    // Takes the first reading of a character with more than one; lowercase,
                    // toneless, with "v" for ü.
                    t4 += t2[0];

                } else {
                    t4 += Character.toString(t1[i]);//否则不转换
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return t4;
    }
}
