package com.cyririo.zyfish.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyririo.zyfish.mvp.view.widget.CustomEmojiconLayout;
import com.cyririo.zyfish.ui.widget.emojicon.Emojicon;

/**
 * The emoji panel under a comment box (catch detail, web pages) as a fragment: the pages of
 * emojis are a CustomEmojiconLayout; taps on an emoji or on the delete cell go to the host.
 */
public class AppCatchesDetailEmojiconFragment extends Fragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);

        void onEmojiconDeleteClicked();
    }

    /**
     * Read at tap time, so the host may set it before or after onCreateView.
     */
    private OnEmojiconClickedListener mOnEmojiconClickedListener;
    private CustomEmojiconLayout emojiconLayout;

    public void setmOnEmojiconClickedListener(OnEmojiconClickedListener mOnEmojiconClickedListener) {
        this.mOnEmojiconClickedListener = mOnEmojiconClickedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The panel is built in code with no layout file; the container is not used, the inflater
        // only lends its context.
        emojiconLayout = new CustomEmojiconLayout(inflater.getContext());
        emojiconLayout.setmOnEmojiconClickedListener(new CustomEmojiconLayout.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                // With no listener set, taps on an emoji are dropped.
                if (mOnEmojiconClickedListener != null) {
                    mOnEmojiconClickedListener.onEmojiconClicked(emojicon);
                }
            }

            @Override
            public void onEmojiconDeleteClicked() {
                // With no listener set, taps on the delete cell are dropped.
                if (mOnEmojiconClickedListener != null) {
                    mOnEmojiconClickedListener.onEmojiconDeleteClicked();
                }
            }
        });
        return emojiconLayout;
    }

    public void inputEmojicon(EditText editText, Emojicon emojicon) {
        // Does nothing until onCreateView has built the panel.
        if (emojiconLayout != null) {
            emojiconLayout.inputEmojicon(editText, emojicon);
        }
    }

    public void deleteEmojicon(EditText editText) {
        // Likewise, nothing is deleted until the panel exists.
        if (emojiconLayout != null) {
            emojiconLayout.deleteEmojicon(editText);
        }
    }
}
