/*
 * Shows a styled message dialog built by chained calls: the with… and set…Click methods fill the
 * title, message and buttons, and onShow plays the chosen effect on the inflated content each time
 * the dialog appears. Every instance comes through getInstance, which keeps one weakly held dialog
 * and hands it back, reset, to callers with the same context. The constructor calls reset, so a
 * fresh dialog and a reused one start from the same state: nothing shown but the message, no
 * listeners, no effect, cancelable.
 */
package com.cyririo.zyfish.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.dialog.effects.BaseEffects;

import java.lang.ref.WeakReference;

/**
 * The app's message dialog: an optional title, a message, and either one button (button 1) or a
 * pair (button 2 on the left, usually cancel, and button 3 on the right, usually confirm). A
 * button shows once it has a text or a click listener; a button without a text of its own reads
 * 确定 (1 and 3) or 取消 (2). When an effect is set, the content plays it on showing.
 *
 * getInstance hands back the dialog it made last time while the context is the same, set back to
 * its defaults, so repeated prompts on one screen do not stack.
 */
public class ZYDialogBuilder extends Dialog implements DialogInterface.OnShowListener {

    /**
     * Held weakly, so a dialog whose screen has gone can still be collected; getInstance then
     * builds a new one.
     */
    private static WeakReference<ZYDialogBuilder> sLast;

    /**
     * Compared by identity in isFor; an equal but different context object counts as another
     * owner.
     */
    private final Context mOwnerContext;

    private View mDialogView;
    private TextView mTitle;
    private TextView mMessage;
    private Button mButton1;
    private Button mButton2;
    private Button mButton3;
    private View mPairLayout;

    private Effectstype mEffectstype;
    /**
     * -1 means no duration was given, and onShow then leaves the animator's own duration in place.
     */
    private int mDuration = -1;

    /**
     * Reuse needs the last dialog to still be reachable and built for this very context object;
     * otherwise a new dialog replaces it in sLast. Two calls with the same activity return one
     * object, and the second call has already cleared the first call's title, buttons and
     * listeners.
     */
    public static ZYDialogBuilder getInstance(Context context) {
        ZYDialogBuilder last = sLast == null ? null : sLast.get();
        if (last != null && last.isFor(context)) {
            last.reset();
            return last;
        }
        ZYDialogBuilder dialog = new ZYDialogBuilder(context);
        sLast = new WeakReference<ZYDialogBuilder>(dialog);
        return dialog;
    }

    protected ZYDialogBuilder(Context context) {
        super(context, R.style.MyDialogStyle);
        mOwnerContext = context;
        // Window features must be requested before content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogView = LayoutInflater.from(context).inflate(R.layout.zy_dialog_layout, null);
        mTitle = (TextView) mDialogView.findViewById(R.id.zy_dialog_title);
        mMessage = (TextView) mDialogView.findViewById(R.id.zy_dialog_message);
        mButton1 = (Button) mDialogView.findViewById(R.id.zy_dialog_button1);
        mButton2 = (Button) mDialogView.findViewById(R.id.zy_dialog_button2);
        mButton3 = (Button) mDialogView.findViewById(R.id.zy_dialog_button3);
        mPairLayout = mDialogView.findViewById(R.id.zy_dialog_pair_layout);
        setContentView(mDialogView);
        // The dialog listens to its own showing, which is what makes onShow play the effect.
        setOnShowListener(this);
        reset();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The window's own background is cleared so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    boolean isFor(Context context) {
        return mOwnerContext == context;
    }

    /**
     * All three buttons and the pair row start hidden, so a button appears only after a text or
     * listener call for it. Cancel on back and on outside touch are both switched on again here.
     */
    void reset() {
        mTitle.setText("");
        mTitle.setVisibility(View.GONE);
        mMessage.setText("");
        mButton1.setVisibility(View.GONE);
        mButton1.setText("确定");
        mButton1.setOnClickListener(null);
        mButton2.setVisibility(View.GONE);
        mButton2.setText("取消");
        mButton2.setOnClickListener(null);
        mButton3.setVisibility(View.GONE);
        mButton3.setText("确定");
        mButton3.setOnClickListener(null);
        mPairLayout.setVisibility(View.GONE);
        mEffectstype = null;
        mDuration = -1;
        setCancelable(true);
        isCancelableOnTouchOutside(true);
        setOnCancelListener(null);
    }

    /**
     * Button 1 is hidden whenever the pair row is shown, so the single and the paired form are
     * alternatives.
     */
    private void showPair() {
        mPairLayout.setVisibility(View.VISIBLE);
        mButton1.setVisibility(View.GONE);
    }

    public ZYDialogBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        // isEmpty treats both null and "" as no title, which keeps the title row hidden.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ZYDialogBuilder withMessage(CharSequence message) {
        mMessage.setText(message);
        return this;
    }

    public ZYDialogBuilder withMessageColor(int color) {
        mMessage.setTextColor(color);
        return this;
    }

    public ZYDialogBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public ZYDialogBuilder withEffect(Effectstype type) {
        this.mEffectstype = type;
        return this;
    }

    public ZYDialogBuilder withButton1Text(CharSequence text) {
        mButton1.setVisibility(View.VISIBLE);
        mButton1.setText(text);
        return this;
    }

    public ZYDialogBuilder withButton2Text(CharSequence text) {
        showPair();
        mButton2.setVisibility(View.VISIBLE);
        mButton2.setText(text);
        return this;
    }

    public ZYDialogBuilder withButton3Text(CharSequence text) {
        showPair();
        mButton3.setVisibility(View.VISIBLE);
        mButton3.setText(text);
        return this;
    }

    public ZYDialogBuilder setButton1Click(View.OnClickListener click) {
        mButton1.setVisibility(View.VISIBLE);
        mButton1.setOnClickListener(click);
        return this;
    }

    public ZYDialogBuilder setButton2Click(View.OnClickListener click) {
        showPair();
        mButton2.setVisibility(View.VISIBLE);
        mButton2.setOnClickListener(click);
        return this;
    }

    public ZYDialogBuilder setButton3Click(View.OnClickListener click) {
        showPair();
        mButton3.setVisibility(View.VISIBLE);
        mButton3.setOnClickListener(click);
        return this;
    }

    public ZYDialogBuilder isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public ZYDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Runs on every showing, including each reuse, and only when an effect is set. The sign of the
     * duration is dropped: withDuration(-300) plays for 300 ms, while exactly -1 keeps the
     * animator's default.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (mEffectstype != null) {
            BaseEffects animator = mEffectstype.getAnimator();
            if (mDuration != -1) {
                animator.setDuration(Math.abs(mDuration));
            }
            animator.start(mDialogView);
        }
    }
}
