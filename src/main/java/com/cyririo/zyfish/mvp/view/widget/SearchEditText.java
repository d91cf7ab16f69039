/*
 * A search box that swaps between an idle look and an editing look. initUI inflates search_view
 * into this LinearLayout and wires two listeners. Gaining focus on the text field hides the label
 * and shows the search and clear icons. Losing focus reverses this. The clear icon empties the
 * text, drops focus and changes the soft keyboard state.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;

public class SearchEditText extends LinearLayout {

    private Context mContext;
    private EditText search_et;
    private ImageView search_clear_iv;
    private ImageView search_iv;
    private TextView search_tv;

    public SearchEditText(Context context) {
        // Chains to the two-argument constructor, so initUI runs exactly once for every
        // construction path.
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }

    private void initUI(Context mContext) {
        this.mContext = mContext;
        // Because the layout is attached to this view, the returned view is this layout itself,
        // and the lookups below search its children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_view, this, true);
        search_et = (EditText) view.findViewById(R.id.search_et);
        search_tv = (TextView) view.findViewById(R.id.search_tv);
        search_iv = (ImageView) view.findViewById(R.id.search_iv);
        search_clear_iv = (ImageView) view.findViewById(R.id.search_clear_iv);
        search_et.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    search_tv.setVisibility(GONE);
                    search_iv.setVisibility(VISIBLE);
                    search_clear_iv.setVisibility(VISIBLE);
                }else {
                    search_tv.setVisibility(VISIBLE);
                    search_iv.setVisibility(GONE);
                    search_clear_iv.setVisibility(GONE);
                }
            }
        });
        search_clear_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus after emptying the text makes the focus listener restore the
                // label and hide both icons. toggleSoftInput switches the keyboard from whatever
                // state it is in, using HIDE_NOT_ALWAYS as the hide flag.
                search_et.setText("");
                search_et.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }


}
