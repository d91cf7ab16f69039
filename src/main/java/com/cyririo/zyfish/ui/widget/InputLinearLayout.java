/*
 * Builds a text field from an inflated layout holding an icon, an EditText, an eye ToggleButton, a
 * delete ImageButton and a verification-code TextView. Styleable XML attributes set it to one of
 * five modes: mobile, nickname, password, verification code or invitation code. The constructor
 * reads the attributes, inflates and wires the children, then applies the mode, which shows or
 * hides the side controls and sets the keyboard type. The class is its own text, focus, check and
 * click listener, so every edit goes through onTextChanged. That method reports emptiness to an
 * OnInputValueListener, toggles the eye and delete buttons, and in mobile mode groups digits as
 * 3-4-4 with spaces, which getInputValue strips again.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.DisplayUtils;

public class InputLinearLayout extends LinearLayout  implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnClickListener{
    private static final String Tag = "InputLinearLayout";
    ImageView inputIcon;
    EditText inputEditText;
    ToggleButton eyeToggleButton;
    ImageButton delToggle;
    Context mcontext;
    private int intputBackGroundResourceId;
    private boolean isInputBottom;
    private int intputIconResourceId;
    private int inputType;
    private int intputPaddingLeft;
    private InputToggle inputToggle;
    View inflaterView;
    public  TextView inputVericationCodetv;
    String inputHint = "";
    //手机号码的输入风格
    private static final char SEPARATOR = ' ';
    /**
     * Mobile text is kept as "ddd dddd dddd", with a space at index 3 and one at index 8, 13
     * characters in all; the methods below write index 8 as a literal.
     */
    private static final int FIRST_SEPARATOR_POSITION = 3;
    private static final int SECOND_SEPARATOR_POSITION = 7;
    private static final int TYPE_MOBILE = 1;
    private static final int TYPE_NICKNAME = 2;
    private static final int TYPE_PASSWORD = 3;
    private static final int TYPE_VERIFICATIONCODE = 4;
    private static final int TYPE_INVITATIONCODE = 5;
    /**
     * The input_type attribute is 1-based: it indexes this array with its value minus one, so 1
     * selects TYPE_MOBILE and 5 selects TYPE_INVITATIONCODE.
     */
    private static final int[] INPUT_TYPE = new int[]{TYPE_MOBILE,TYPE_NICKNAME,TYPE_PASSWORD,TYPE_VERIFICATIONCODE,TYPE_INVITATIONCODE};
    /**
     * Optional; when null, onTextChanged skips the notification but still updates the buttons.
     */
    public OnInputValueListener mOnInputValueListener;

    public void setmOnInputValueListener(OnInputValueListener mOnInputValueListener) {
        this.mOnInputValueListener = mOnInputValueListener;
    }

    /**
     * Every attribute is read before the TypedArray is recycled, and the children are inflated
     * before setInputType touches them; inputToggle comes last, and onTextChanged only uses it
     * once a listener is set, which cannot happen before construction ends.
     */
    public InputLinearLayout(Context mcontext, AttributeSet attrs) {
        super(mcontext, attrs);
        this.mcontext = mcontext;
        TypedArray typedArray = mcontext.obtainStyledAttributes(attrs, R.styleable.InputLinearLayoutStyle);
        this.inputHint = typedArray.getString(R.styleable.InputLinearLayoutStyle_input_hint);
        // For example, an attribute value of 3 reads INPUT_TYPE[2], which is TYPE_PASSWORD.
        this.inputType = INPUT_TYPE[typedArray.getInt(R.styleable.InputLinearLayoutStyle_input_type, 0) - 1];
        this.intputIconResourceId = typedArray.getResourceId(R.styleable.InputLinearLayoutStyle_icon_resource_id, 0);
        this.isInputBottom = typedArray.getBoolean(R.styleable.InputLinearLayoutStyle_is_input_bottom_line, false);
        this.intputBackGroundResourceId = typedArray.getResourceId(R.styleable.InputLinearLayoutStyle_input_background, R.drawable.input_shape_bg);
        this.intputPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.InputLinearLayoutStyle_input_padding_left, 0);
        typedArray.recycle();
        inflatInputLayout();
        setInputType(inputType);
        inputToggle = new InputToggle();
        // getId() here returns the id that the View constructor read from XML; a later setId is
        // not copied into the toggle.
        inputToggle.setInputLinearLayoutId(getId());
    }
    /**
     * Inflating with attachToRoot true makes inflate return this layout itself, so the background
     * calls apply to this widget and each findViewById searches its newly added children.
     */
    private void inflatInputLayout() {
        this.inflaterView = LayoutInflater.from(mcontext).inflate(R.layout.input_linearlayout, this, true);
        //获取倒每个元素
        this.inputEditText = (EditText) inflaterView.findViewById(R.id.commom_et);
        // The bottom-line attribute takes precedence over any input_background value.
        if(isInputBottom){
            this.inflaterView.setBackgroundResource(R.drawable.layer_botton_line_bg);
        }else{
            this.inflaterView.setBackgroundResource(intputBackGroundResourceId);
        }
        this.inputIcon = (ImageView) inflaterView.findViewById(R.id.input_icon);
        this.inputIcon.setImageResource(intputIconResourceId);
        this.eyeToggleButton = (ToggleButton) inflaterView.findViewById(R.id.eye_toggle);
        this.delToggle = (ImageButton) inflaterView.findViewById(R.id.delete_btn);
        //输入框的字体大小
        int textSize = getResources().getDimensionPixelOffset(R.dimen.input_ev_size);
        DisplayUtils.getDisplayDesityDpi(mcontext);
        // The dimension is already in pixels, so it is applied in PX units to avoid scaling it a
        // second time.
        this.inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.inputVericationCodetv = (TextView) inflaterView.findViewById(R.id.verication_code_tv);
        inputEditText.addTextChangedListener(this);
        if(!TextUtils.isEmpty(inputHint))
            this.inputEditText.setHint(inputHint.toString());
        this.inputEditText.setSingleLine();
        inputEditText.addTextChangedListener(this);
        // Left padding comes from input_padding_left, which is 0 if absent; the other three sides
        // are fixed at 10 pixels.
        this.inputEditText.setPadding(intputPaddingLeft,10,10,10);
        this.eyeToggleButton.setOnCheckedChangeListener(this);
        this.delToggle.setOnClickListener(this);
        this.inputEditText.setOnFocusChangeListener(this);
    }

    /**
     * The verification-code TextView is visible only in TYPE_VERIFICATIONCODE mode; the caller
     * supplies its click action here.
     */
    public void setInputVericationOnclikcListerner(OnClickListener onClickListener){
        this.inputVericationCodetv.setOnClickListener(onClickListener);
    }
    /**
     * Every mode starts with the eye and delete buttons GONE, and onTextChanged and onFocusChange
     * reveal them later. Nickname keeps the layout's own input type, and a code outside the five
     * changes nothing.
     */
    private void setInputType(int inputType ){
        switch (inputType){
             case TYPE_MOBILE:
                this.inputVericationCodetv.setVisibility(GONE);
                this.eyeToggleButton.setVisibility(GONE);
                this.delToggle.setVisibility(GONE);
                this.inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case TYPE_NICKNAME:
                this.inputVericationCodetv.setVisibility(GONE);
                this.eyeToggleButton.setVisibility(GONE);
                this.delToggle.setVisibility(GONE);
                break;
            case TYPE_PASSWORD:
                this.inputVericationCodetv.setVisibility(GONE);
                this.eyeToggleButton.setVisibility(GONE);
                this.delToggle.setVisibility(GONE);
                AppUtils.setTransformationMethod(this.inputEditText,false);
                inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case TYPE_VERIFICATIONCODE:
                this.inputVericationCodetv.setVisibility(VISIBLE);
                this.eyeToggleButton.setVisibility(GONE);
                this.delToggle.setVisibility(GONE);
                inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TYPE_INVITATIONCODE:
                this.inputVericationCodetv.setVisibility(GONE);
                this.eyeToggleButton.setVisibility(GONE);
                this.delToggle.setVisibility(GONE);
                inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    /**
     * On gaining focus, only mobile mode with at least one non-space character shows the delete
     * button, so text of only spaces leaves it hidden; losing focus hides it as GONE in every
     * mode.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if(b){
            if(this.inputType == TYPE_MOBILE && !TextUtils.isEmpty(this.inputEditText.getText().toString().replaceAll(" ","")))
                this.delToggle.setVisibility(VISIBLE);
        }else{
            this.delToggle.setVisibility(GONE);
        }
    }

    /**
     * Both branches pass the new checked state to AppUtils.setTransformationMethod and then call
     * AppUtils.moveFocus on the EditText; the eye toggle is the only view wired to this listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){
            AppUtils.setTransformationMethod(this.inputEditText,true);
            AppUtils.moveFocus(this.inputEditText);
        }else{
            AppUtils.setTransformationMethod(this.inputEditText, false);
            AppUtils.moveFocus(this.inputEditText);
        }
    }

    /**
     * Not used; all handling is done in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * i is where the change starts, i1 the count of characters replaced and i2 the count inserted.
     * Listener and button updates only run while the EditText holds focus, so text set while
     * unfocused is not reported.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(this.inputEditText.findFocus()!=null&&mOnInputValueListener!=null){
            if(!TextUtils.isEmpty(charSequence.toString())){
                // The one InputToggle instance is changed and passed again on every call, so a
                // listener that keeps it will see later values.
                inputToggle.setIsInputed(true);
                mOnInputValueListener.onInputValue(inputToggle);
            }else{
                inputToggle.setIsInputed(false);
                mOnInputValueListener.onInputValue(inputToggle);
            }
        }
        // INVISIBLE rather than GONE keeps the button's space reserved, so the field does not
        // shift as text appears and disappears.
        if (inputType == TYPE_PASSWORD){
            if(inputEditText.findFocus()!=null){
                if(!TextUtils.isEmpty(charSequence.toString())){
                    this.eyeToggleButton.setVisibility(VISIBLE);
                }else{
                    this.eyeToggleButton.setVisibility(INVISIBLE);
                }
            }else{
                this.eyeToggleButton.setVisibility(INVISIBLE);
            }
        }
        if(inputType == TYPE_MOBILE){
            if(inputEditText.findFocus()!=null){
                if(!TextUtils.isEmpty(charSequence.toString())){
                    this.delToggle.setVisibility(VISIBLE);
                }else{
                    this.delToggle.setVisibility(INVISIBLE);
                }
            }else{
                this.delToggle.setVisibility(INVISIBLE);
            }
        }

        // Each edit to the Editable fires this watcher again, so each call makes one correction
        // and the nested calls repeat until parsePhoneNumber returns 0. Example: typing "1381"
        // gives case 2 and yields "138 1", and the nested call sees the space at index 3 and
        // stops.
        if(inputType == TYPE_MOBILE){
            Editable editable = inputEditText.getEditableText();
            // Removing one character at index 3 or 8 skips formatting so backspace over a
            // separator sticks: deleting the space in "138 1" leaves "1381" rather than
            // reinserting it at once.
            if(i1 ==1&&(i == FIRST_SEPARATOR_POSITION||i==8))
                return;
            int cCuurentCount = parsePhoneNumber(editable.toString());
            switch(cCuurentCount){
                case 1:{
                    // Case 1, e.g. "13 8": the space at index 2 is deleted.
                    int invalidSeparatorIndex = getOneInvalidSeparatorIndex(editable.toString());
                    editable.delete(invalidSeparatorIndex, invalidSeparatorIndex + 1);
                    break;
                }
                case 2:{
                    editable.insert(FIRST_SEPARATOR_POSITION, String.valueOf(SEPARATOR));
                    break;
                }
                case 3:{
                    // Case 3, e.g. "138 12345": index 8 holds a digit, so a space is inserted
                    // there, giving "138 1234 5".
                    editable.insert(8, String.valueOf(SEPARATOR));
                    break;
                }
                case 4:{
                    // Case 4 trims text longer than 13 characters: "138 1234 56789" loses its last
                    // digit.
                    editable.delete(editable.length() - 1, editable.length());
                    break;
                }
            }
        }
    }

    /**
     * Removes every space, so mobile "138 1234 5678" returns "13812345678"; in other modes any
     * spaces the user typed are dropped too.
     */
    public String getInputValue(){
        if(inputEditText!=null)
            return inputEditText.getText().toString().replaceAll(" ","");
        else
            return "";
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Pairs this layout's id with whether the field holds text, so one listener can tell several
     * fields apart.
     */
    public class InputToggle{
        private int inputLinearLayoutId;
        private boolean isInputed;

        public int getInputLinearLayoutId() {
            return inputLinearLayoutId;
        }

        public void setInputLinearLayoutId(int inputLinearLayoutId) {
            this.inputLinearLayoutId = inputLinearLayoutId;
        }

        public boolean isInputed() {
            return isInputed;
        }

        public void setIsInputed(boolean isInputed) {
            this.isInputed = isInputed;
        }
    }

    /**
     * Called from onTextChanged on each edit made while the field has focus.
     */
    public interface OnInputValueListener {
        public void onInputValue(InputToggle inputToggle);
    }

    /**
     * Only the delete button is handled; clearing the text runs onTextChanged, which hides the
     * button and, if focused, reports isInputed as false.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.delete_btn:
                inputEditText.setText("");
                break;
        }
    }
    /**
     * 解析已输入字符串，返回下一个操作需要进行的功能分支类型：<br>
     * 0：无需操作<br>
     * 1：删除无效字符<br>
     * 2：插入第一个分隔符<br>
     * 3：插入第二个分隔符<br>
     * 4：删除多余字符
     *
     * @param str
     *            某一个时刻的输入字符串
     * @return various actions to be taken care of（0，1，2，3，4；null 时为 -1）
     */
    private int parsePhoneNumber(String str) {
        // Checks run in priority order: a stray space is removed before any separator is added,
        // and the length limit is tested only once both separators are in place.
        if (str == null) {
            return -1;
        }
        if (getOneInvalidSeparatorIndex(str) != -1) {
            return 1;
        }
        if (str.length() > FIRST_SEPARATOR_POSITION && str.charAt(FIRST_SEPARATOR_POSITION) != SEPARATOR) {
            return 2;
        }
        // Index 8 is the second separator, after 3 digits, a space and 4 digits.
        if (str.length() > 8
                && str.charAt(8) != SEPARATOR) {
            return 3;
        }
        // 13 is the full formatted length: 11 digits plus two spaces.
        if (str.length() > 13) {
            return 4;
        }
        return 0;
    }
    /**
     * 返回首个无效分隔符所在位置，没有则返回-1
     *
     * @param str
     * @return
     */
    private int getOneInvalidSeparatorIndex(String str) {
        if (str == null) {
            return -1;
        }
        // Scans left to right, skipping indexes 3 and 8, and returns the first space found
        // elsewhere; for " 138" that is 0.
        for (int i = 0; i < str.length(); i++) {
            if (i == FIRST_SEPARATOR_POSITION || i == 8) {
                continue;
            }
            if (str.charAt(i) == SEPARATOR) {
                return i;
            }
        }
        return -1;
    }
}
