/*
 * Edits one piece of profile or group data in a screen that is opened for a result. The caller's
 * int type chooses which panel is shown (nick, description, sex or age) and how it is prefilled
 * from the content string. One text watcher on the three edit fields, plus click listeners on the
 * two sex rows, enables the save button and toggles the clear icons; the sex rows also overwrite
 * the stored content. On save, the value is checked for its type and returned in the result intent
 * together with the type.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikepenz.materialize.util.KeyboardUtil;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.umeng.analytics.MobclickAgent;

public class SetUserInfoActivity extends Activity implements View.OnClickListener, TextWatcher {

    private ImageView nickClearImageView , ageClearImageView;
    private Button settingSaveBtn;

    private RelativeLayout nickLayout,ageLayout;
    private LinearLayout sexLayout , groupDescLayout;
    private EditText nickEditText , ageEditText;
    private ImageButton maleSelect , femaleSelect;
    private RelativeLayout maleRelativelayout ,femaleRelativelayout;
    private TextView settingTitle;
    private EditText groupDescEt;

    /**
     * Type read from the launch intent. It is compared against the three constants and against the
     * literals 19 and 20 in initAppUI, onSettingSave and afterTextChanged.
     */
    private int intChangeUserInfoTypeExtra;
    /**
     * Starts as the launch content; for the sex type, onClick overwrites it with "M" or "F", and
     * onSettingSave returns it unchanged.
     */
    private String ChangeUserInfoContentExtra;
    private static final int CHANGE_USER_INFO_NICK = 16;
    private static final int CHANGE_USER_INFO_AGE = 18;
    private static final int CHANGE_USER_INFO_SEX = 17;

    /**
     * The context must be an Activity because it is cast to start this screen for a result with
     * request code 153; the caller then gets the type and content back under the same two extra
     * keys.
     */
    public static void launchActivity(Context context, int intChangeUserInfoType, String changeUserInfoTypeContent){
        Intent intent = new Intent(context, SetUserInfoActivity.class);
        intent.putExtra("changeuserinfo", intChangeUserInfoType);
        intent.putExtra("changeuserinfocontent", changeUserInfoTypeContent);
        ((Activity)context).startActivityForResult(intent, 153);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setuserinfo_activity);
        StatusBarCompat.compat(this, this.getResources().getColor(R.color.statu_bar_blue_dark));
        // The intent data must be read before initAppUI, because every branch there depends on the
        // type.
        initAppIntentData();
        initAppUI();
    }

    private void initAppIntentData() {
        // A missing type defaults to 0, which matches no branch, so every panel keeps its layout
        // visibility.
        intChangeUserInfoTypeExtra = getIntent().getIntExtra("changeuserinfo",0);
        ChangeUserInfoContentExtra = getIntent().getStringExtra("changeuserinfocontent");
    }

    private void initAppUI() {
        nickClearImageView = (ImageView) findViewById(R.id.clear_image);
        ageClearImageView = (ImageView) findViewById(R.id.age_clear_image);

        settingSaveBtn = (Button) findViewById(R.id.setting_save_btn);
        // Save starts disabled; only a text change or a sex-row tap enables it.
        settingSaveBtn.setEnabled(false);
        settingTitle = (TextView)findViewById(R.id.setting_title);

        nickLayout = (RelativeLayout) findViewById(R.id.nick_layout);
        ageLayout = (RelativeLayout) findViewById(R.id.age_layout);
        sexLayout = (LinearLayout) findViewById(R.id.sex_layout);
        nickEditText = (EditText) findViewById(R.id.nick_edittext);
        ageEditText  = (EditText) findViewById(R.id.age_edittext);
        groupDescLayout = (LinearLayout) findViewById(R.id.group_desc_layout);
        groupDescEt= (EditText) findViewById(R.id.group_desc_et);

        // All three fields share one watcher, so afterTextChanged cannot tell which field changed
        // and decides from the type alone.
        nickEditText.addTextChangedListener(this);
        ageEditText.addTextChangedListener(this);
        groupDescEt.addTextChangedListener(this);

        maleSelect = (ImageButton) findViewById(R.id.male_select);
        femaleSelect = (ImageButton) findViewById(R.id.female_select);
        maleRelativelayout = (RelativeLayout) findViewById(R.id.male_relativelayout);
        femaleRelativelayout = (RelativeLayout) findViewById(R.id.femal_relativelayout);

        maleRelativelayout.setOnClickListener(this);
        femaleRelativelayout.setOnClickListener(this);

        // Only one branch runs per type; 16 and 19 share the nick panel, and 19 also sets its own
        // hint.
        if(intChangeUserInfoTypeExtra == CHANGE_USER_INFO_NICK){
            nickLayout.setVisibility(View.VISIBLE);
            settingTitle.setText("昵称");
            nickEditText.setText(ChangeUserInfoContentExtra);
            // Moves the cursor to the end of the prefilled text; isEmpty already covers null, so
            // length() is never called on null.
            if(!TextUtils.isEmpty(ChangeUserInfoContentExtra) && ChangeUserInfoContentExtra.length() > 0) {
                nickEditText.setSelection(ChangeUserInfoContentExtra.length());
            }
        }else if(intChangeUserInfoTypeExtra == 19){
            nickLayout.setVisibility(View.VISIBLE);
            settingTitle.setText("帮派名称");
            nickEditText.setText(ChangeUserInfoContentExtra);
            if(!TextUtils.isEmpty(ChangeUserInfoContentExtra) && ChangeUserInfoContentExtra.length() > 0) {
                nickEditText.setSelection(ChangeUserInfoContentExtra.length());
            }
            nickEditText.setHint("帮派名称");
        }else if(intChangeUserInfoTypeExtra == 20){
            groupDescLayout.setVisibility(View.VISIBLE);
            settingTitle.setText("帮派介绍");
            groupDescEt.setText(ChangeUserInfoContentExtra);
            if(!TextUtils.isEmpty(ChangeUserInfoContentExtra) && ChangeUserInfoContentExtra.length() > 0){
                groupDescEt.setSelection(ChangeUserInfoContentExtra.length());
            }
        }else if(intChangeUserInfoTypeExtra == CHANGE_USER_INFO_SEX){
            sexLayout.setVisibility(View.VISIBLE);
            settingTitle.setText("性别");
            // Content other than M or F in any case leaves both check marks as the layout defines
            // them.
            if(!TextUtils.isEmpty(ChangeUserInfoContentExtra) && ChangeUserInfoContentExtra.equalsIgnoreCase("M")) {
                maleSelect.setVisibility(View.VISIBLE);
                femaleSelect.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(ChangeUserInfoContentExtra) && ChangeUserInfoContentExtra.equalsIgnoreCase("F")){
                maleSelect.setVisibility(View.GONE);
                femaleSelect.setVisibility(View.VISIBLE);
            }
            // The sex panel has no text input, so the keyboard is hidden as it opens.
            KeyboardUtil.hideKeyboard(this);
        }else if(intChangeUserInfoTypeExtra == CHANGE_USER_INFO_AGE) {
            ageLayout.setVisibility(View.VISIBLE);
            settingTitle.setText("钓龄");
            ageEditText.setText(ChangeUserInfoContentExtra);
            if(!TextUtils.isEmpty(ChangeUserInfoContentExtra) && ChangeUserInfoContentExtra.length() > 0) {
                ageEditText.setSelection(ChangeUserInfoContentExtra.length());
            }
            // The numeric keyboard and a 2-character filter cap the entry at two digits, e.g. 99.
            ageEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            ageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        }
    }

    public void onCancleClick(View view){
        KeyboardUtil.hideKeyboard(this);
        this.setResult(Activity.RESULT_CANCELED);
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    public void onSettingSave(View view) {
        Bundle bundle = new Bundle();
        // This length counts spaces, unlike the watcher: "a b" counts as 3 here, while the watcher
        // counts it as 2.
        int nickLength = nickEditText.getText().toString().length();
        // Trimmed and stripped of every space, so " 1 2" becomes "12"; the checks below then look
        // at its first character.
        String age = ageEditText.getText().toString().trim().replace(" ","");
        bundle.putInt("changeuserinfo",intChangeUserInfoTypeExtra);
        if(intChangeUserInfoTypeExtra == CHANGE_USER_INFO_NICK || intChangeUserInfoTypeExtra == 19){
            // Accepts 2 to 8 characters inclusive; "a" (1) or a 9-character nick shows the tip
            // dialog and keeps the screen open.
            if(nickLength < 2 || nickLength > 8) {
                onShowDialog(getResources().getString(R.string.nick_tips));
                return;
            }else{
                bundle.putString("changeuserinfocontent",nickEditText.getText().toString());
            }
        }else if(intChangeUserInfoTypeExtra == CHANGE_USER_INFO_AGE) {
            // "00" is rejected before the leading-zero handling below.
            if(age.equalsIgnoreCase("00")) {
                onShowDialog(getResources().getString(R.string.age_tips));
                return;
            }
            // A lone "0" is rejected; "05" passes on to the next check.
            if(age.substring(0,1).equalsIgnoreCase("0") && age.length() == 1) {
                onShowDialog(getResources().getString(R.string.age_zero_tips));
                return;
            }
            // With a leading zero, every "0" is removed from the raw field text, so "07" is
            // returned as "7".
            if(age.substring(0,1).equalsIgnoreCase("0")){
                bundle.putString("changeuserinfocontent",ageEditText.getText().toString().replaceAll("0",""));
            }else{
                bundle.putString("changeuserinfocontent",ageEditText.getText().toString());
            }
        }else if(intChangeUserInfoTypeExtra == CHANGE_USER_INFO_SEX){
            bundle.putString("changeuserinfocontent",ChangeUserInfoContentExtra);
        }else if(intChangeUserInfoTypeExtra == 20){
            bundle.putString("changeuserinfocontent",groupDescEt.getText().toString());
        }
        KeyboardUtil.hideKeyboard(this);
        // The result repeats the type under the input key, so the caller can tell which field the
        // content belongs to.
        this.setResult(Activity.RESULT_OK,new Intent().putExtras(bundle));
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    public void onClearClick(View view){
        // Clears both fields whichever panel is visible; each setText also triggers
        // afterTextChanged.
        nickEditText.setText("");
        ageEditText.setText("");
    }


    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    public void onClick(View view) {
        // Any tap enables save, even when the already-selected sex is tapped again.
        settingSaveBtn.setEnabled(true);
        switch (view.getId()) {
            case R.id.male_relativelayout:
                ChangeUserInfoContentExtra = "M";
                maleSelect.setVisibility(View.VISIBLE);
                femaleSelect.setVisibility(View.GONE);
                break;
            case R.id.femal_relativelayout:
                ChangeUserInfoContentExtra = "F";
                maleSelect.setVisibility(View.GONE);
                femaleSelect.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are removed before counting, so text made only of spaces counts as empty.
        int length = s.toString().replaceAll(" ","").length();
        // For type 16, save stays enabled even when the field is empty, and the 2–8 check in
        // onSettingSave rejects it there; for all other types, empty text disables save.
        if(intChangeUserInfoTypeExtra == 16) {
            settingSaveBtn.setEnabled(true);
            if(length == 0){
                nickClearImageView.setVisibility(View.INVISIBLE);
                ageClearImageView.setVisibility(View.INVISIBLE);
            }else {
                nickClearImageView.setVisibility(View.VISIBLE);
                ageClearImageView.setVisibility(View.VISIBLE);
            }
        }else{
            if (length == 0) {
                nickClearImageView.setVisibility(View.INVISIBLE);
                ageClearImageView.setVisibility(View.INVISIBLE);
                settingSaveBtn.setEnabled(false);
            } else {
                nickClearImageView.setVisibility(View.VISIBLE);
                ageClearImageView.setVisibility(View.VISIBLE);
                settingSaveBtn.setEnabled(true);
            }
        }
    }

    public void onShowDialog(String strContent){
        // The OK button dismisses the same builder instance it was obtained from.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(strContent)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the call in onResume so the analytics library can time this page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
