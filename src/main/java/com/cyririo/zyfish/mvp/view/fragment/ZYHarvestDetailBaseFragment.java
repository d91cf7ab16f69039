/*
 * Base fragment for a harvest detail screen, combining a comment list with a bottom comment bar.
 * initialize binds the views and stacks six item adapters into one FastAdapter, and an
 * endless-scroll listener asks the presenter for more comments or adds an end footer. The bar
 * switches between soft keyboard and emoji panel, and sends either a new comment or a reply
 * depending on sendStatus. Expandable-layout scrolling, keyboard events and panel events restyle
 * the bar between a white and a translucent look, but only once initSwithMessageLayout has turned
 * that on. The presenter arrives through setPresenter, and every presenter call checks it for null
 * first.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.catches.CatchesCommentEntity;
import com.cyririo.zyfish.mvp.contract.ZYHarvestDetailContract;
import com.cyririo.zyfish.mvp.view.items.GeneralCommonErrorItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestDetailCommentItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestDetailEmptyFootItem;
import com.cyririo.zyfish.mvp.view.items.LoadMoreProgressItem;
import com.cyririo.zyfish.mvp.view.widget.CustomEmojiconLayout;
import com.cyririo.zyfish.mvp.view.widget.exp.ExpandableHeader;
import com.cyririo.zyfish.mvp.view.widget.exp.ExpandableLayout;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.widget.emojicon.Emojicon;
import com.cyririo.zyfish.ui.widget.emojicon.EmojiconEditText;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyrefresh.recyclerview.ZYFishRecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * Abstract base that registers itself as the touch, scroll, emoji, error-retry and comment-click
 * listener in initialize, so each callback below runs on this instance.
 */
public abstract class ZYHarvestDetailBaseFragment extends AbsFragment implements
        ZYHarvestDetailContract.View,
        GeneralCommonErrorItem.OnGeneraCommonErrorClickListener,
        CustomEmojiconLayout.OnEmojiconClickedListener,
        View.OnTouchListener,
        GeneralHarvestDetailCommentItem.OnGeneralHarvestDetailCommentItemClickListener,
        ExpandableHeader.OnExpandableHeaderScrollerListener,
        ExpandableLayout.OnExpandableLayoutScrollListener,
        ExpandableLayout.OnLayoutScrollListener {

    @BindView(R.id.message_layout_view)
    public View messageLayoutView;
    @BindView(R.id.bar_bottom)
    public LinearLayout barBottom;
    @BindView(R.id.detail_empty_layout)
    public FrameLayout detailEmptyLayout;

    @BindView(R.id.rootView)
    public KPSwitchRootFrameLayout kpSwitchRootFrameLayout;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.zyfish_recycleview_layout)
    public ZYFishRecyclerView mZYFishRecycleView;

    // bottom message
    @BindView(R.id.panel_root)
    public KPSwitchPanelLinearLayout mPanelRoot;
    @BindView(R.id.send_comment_or_reply)
    public Button mBtnSendComment;
    @BindView(R.id.emojiButton)
    public ToggleButton mEmojiButton;
    @BindView(R.id.ll_face_container)
    public CustomEmojiconLayout mLLFaceContainer;
    @BindView(R.id.et_comment)
    public EmojiconEditText etComment;

    @BindView(R.id.general_harvest_detail_count_iv)
    public TextView generalHarvestDetailCountIv;

    @BindView(R.id.account_country_lag)
    public ImageView account_country_lag;
    @BindView(R.id.account_province)
    public TextView account_province;

    @BindView(R.id.acccout_laizi)
    public TextView acccout_laizi;
    @BindView(R.id.harvest_detail_location_layout)
    public LinearLayout harvestDetailLocationLayout;

    @BindView(R.id.exp_header)
    public ExpandableHeader mExpandableHeader;

    @BindView(R.id.exp_layout)
    public ExpandableLayout mExpandableLayout;

    /**
     * Set only through setPresenter; each call through it is null-guarded, so actions taken before
     * a presenter is attached do nothing.
     */
    protected ZYHarvestDetailContract.Presenter mPresenter;
    protected FastAdapter<IItem> mFastAdapter;
    protected ItemAdapter  commentOrReplyAdatper;
    protected ItemAdapter  noCommentAdatper;
    protected ItemAdapter loadMoreFooterAdapter;
    protected ItemAdapter  emptyFooterAdapter;
    protected ItemAdapter errorDataAdapter;
    protected ItemAdapter otherAdatper;
    private GeneralHarvestDetailEmptyFootItem mGeneralEmptyFootItem;
    private GeneralCommonErrorItem mGeneralCommonErrorItem;
    private LoadMoreProgressItem loadMoreProgressItem;
    /**
     * Comment id captured when a comment row is clicked, then passed with the reply text in
     * sendReplyData.
     */
    private String replyCommentId;
    private Unbinder unBind;
    /**
     * editStart, editEnd and temp are scratch state for the text watcher; temp holds the text as
     * it was before each edit.
     */
    private int editStart;
    private int editEnd;
    private CharSequence temp;
    /**
     * Chooses what the send button does; switched to REPLY_SEND by a comment click, and back to
     * COMMENT_SEND after a reply is sent or on a touch while isHideSoftKeyBoard is true.
     */
    private SendStatus sendStatus = SendStatus.COMMENT_SEND;
    private ZYHarvestEndlessRecyclerOnScrollListener mZYHarvestEndlessRecyclerOnScrollListener;
    /**
     * Last comment item the user tapped to reply to; this class only writes it.
     */
    protected GeneralHarvestDetailCommentItem findCommentPositionWithItem;
    /**
     * When true, the next touch on the list or header hides the emoji panel, clears the input and
     * returns to comment mode; hideEmoji resets it to false.
     */
    protected boolean isHideSoftKeyBoard = false;
    /**
     * Gate for every automatic restyle of the message bar; set true only in
     * initSwithMessageLayout, when the expanded layout nearly fills the screen.
     */
    protected boolean isShouldChangeSendMessageLayoutStatus = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    public enum SendStatus {
        COMMENT_SEND,
        REPLY_SEND,
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Binding must come first because every later step touches bound views; the Unbinder is
        // released in onDestroy.
        unBind = ButterKnife.bind(this, mRootView);
        initEmjoyLayoutAndMessageLayout();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mZYFishRecycleView.setLayoutManager(linearLayoutManager);
        mZYFishRecycleView.setHasFixedSize(false);
        // Load-more is re-enabled before the listener is attached, so the first scroll to the end
        // can trigger onLoadMore.
        mZYHarvestEndlessRecyclerOnScrollListener = new ZYHarvestEndlessRecyclerOnScrollListener(linearLayoutManager);
        mZYHarvestEndlessRecyclerOnScrollListener.reenableLoadmore();
        mZYFishRecycleView.addOnScrollListener(mZYHarvestEndlessRecyclerOnScrollListener);

        // The same 48dp value, converted to pixels, is the layout's minimum margin and the scroll
        // threshold of both header and layout.
        mExpandableLayout.setMinMargin(DisplayUtils.dip2px(mContext, 48));
        mExpandableHeader.setThreshold(DisplayUtils.dip2px(mContext, 48));
        mExpandableLayout.setThreshold(DisplayUtils.dip2px(mContext, 48));
        // onTouch returns false, so these views still receive their own touch handling after the
        // keyboard check runs.
        mExpandableHeader.setOnTouchListener(this);
        mExpandableLayout.setOnTouchListener(this);
        mZYFishRecycleView.setOnTouchListener(this);
        mExpandableHeader.setOnExpandableHeaderScrollerListener(this);
        mExpandableLayout.setOnExpandableLayoutScrollListener(this);
        mExpandableLayout.setOnLayoutScrollListener(this);
        // A null item animator turns off RecyclerView's add/change animations when rows are
        // inserted or cleared.
        mZYFishRecycleView.setItemAnimator(null);
        mExpandableLayout.setUpWithHeader(mExpandableHeader);

        commentOrReplyAdatper = ItemAdapter.items();
        noCommentAdatper = ItemAdapter.items();
        otherAdatper = ItemAdapter.items();
        loadMoreFooterAdapter = ItemAdapter.items();
        emptyFooterAdapter = ItemAdapter.items();
        errorDataAdapter = ItemAdapter.items();
        // List order is row order: other items first, then comments, the no-comment row, the
        // load-more spinner, the end footer and the error row last.
        mFastAdapter = FastAdapter.with(
                Arrays.asList(
                        otherAdatper,
                        commentOrReplyAdatper,
                        noCommentAdatper,
                        loadMoreFooterAdapter,
                        emptyFooterAdapter,
                        errorDataAdapter));
        mZYFishRecycleView.setAdapter(mFastAdapter);
        // Restores adapter state saved by onSaveInstanceState; it runs after setAdapter so the
        // restore applies to the attached adapter.
        mFastAdapter.withSavedInstanceState(savedInstanceState);
        // Created non-null here, which is what lets addLoadMoreFooterView rebuild it as a
        // full-span item.
        loadMoreProgressItem = new LoadMoreProgressItem();

    }

    private void initEmjoyLayoutAndMessageLayout() {
        adaptFitsSystemWindows(true);
        mPanelRoot.setIgnoreRecommendHeight(false);
        // Send starts disabled unless the input already holds non-blank text after trimming.
        mBtnSendComment.setEnabled(etComment.getText().toString().trim().length() == 0 ? false : true);
        KeyboardUtil.attach(getActivity(), mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // Ignored until the gate is on; then a visible panel or a showing keyboard gives
                // the white style, and anything else gives the translucent one.
                if (!isShouldChangeSendMessageLayoutStatus) return;
                if (mPanelRoot.getVisibility() == View.VISIBLE || isShowing) {
                    changeMessageLayoutWhite();
                } else {
                    changeMessageLayoutTanslation();
                }
            }
        });
        KPSwitchConflictUtil.attach(mPanelRoot, mEmojiButton, etComment,
                new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(boolean switchToPanel) {
                        // Focus leaves the edit text when switching to the emoji panel and returns
                        // when switching back to the keyboard.
                        if (switchToPanel) {
                            etComment.clearFocus();
                        } else {
                            etComment.requestFocus();
                        }
                        if (!isShouldChangeSendMessageLayoutStatus) return;
                        if (mPanelRoot.getVisibility() == View.VISIBLE) {
                            changeMessageLayoutWhite();
                        }
                    }
                }
        );
        etComment.setHint(R.string.chat_input_hint);
        etComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Captures the pre-edit text, so the length check below tests the old text, not
                // the new one.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = etComment.getSelectionStart();
                editEnd = etComment.getSelectionEnd();
                // limit the input to 360 characters
                if (temp.length() > 360) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    etComment.setText(s);
                    etComment.setSelection(tempSelection);
                }
                // All spaces are stripped before the emptiness check: "  a " enables send, "   "
                // keeps it disabled.
                String s_comment = s.toString().trim().replaceAll(" ", "");
                boolean textEmpty = s_comment.length() == 0;
                updateSendBtnStatusCommnetOrReply(!textEmpty);

            }
        });
        mLLFaceContainer.setmOnEmojiconClickedListener(this);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void adaptFitsSystemWindows(boolean fitsSystemWindow) {
        // SDK 14 is ICE_CREAM_SANDWICH, matching the TargetApi annotation.
        if (fitsSystemWindow && Build.VERSION.SDK_INT >= 14) {
            kpSwitchRootFrameLayout.setFitsSystemWindows(true);
        }
    }

    private void hideKeyboard() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
    }


    private void showKeyboard() {
        KPSwitchConflictUtil.showKeyboard(mPanelRoot, etComment);
    }

    // 更新评论或回复按钮状态
    private void updateSendBtnStatusCommnetOrReply(boolean enable) {
        // The label follows sendStatus only while enabling; disabling leaves the last label in
        // place.
        if (enable) {
            if (sendStatus == SendStatus.COMMENT_SEND) {
                mBtnSendComment.setText("评论");
            } else if (sendStatus == SendStatus.REPLY_SEND) {
                mBtnSendComment.setText("回复");
            }
            mBtnSendComment.setEnabled(true);
        } else {
            mBtnSendComment.setEnabled(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the adapter to the bundle
        mFastAdapter.saveInstanceState(outState);
        // Adapter state is written into the bundle before the superclass saves its own state.
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unBind != null) {
            unBind.unbind();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zy_harvest_detail_base_fragment;
    }

    @Override
    public void setPresenter(ZYHarvestDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoadingServerErrorUI() {

    }

    protected void restartHttpServer() {
        // Reload path triggered by the error row's retry click; it does nothing without a
        // presenter.
        if (mPresenter != null) {
            mPresenter.doLoadLocationWithDBData();
        }
    }

    @Override
    public void removeAllItems() {
        // Each adapter is null-checked because this contract method may be called before
        // initialize has created them; the full-screen empty overlay is hidden too.
        if (otherAdatper != null) {
            otherAdatper.clear();
        }
        if (commentOrReplyAdatper != null) {
            commentOrReplyAdatper.clear();
        }
        if (loadMoreFooterAdapter != null) {
            loadMoreFooterAdapter.clear();
        }
        if (emptyFooterAdapter != null) {
            emptyFooterAdapter.clear();
        }
        if (errorDataAdapter != null) {
            errorDataAdapter.clear();
        }
        if (noCommentAdatper != null) {
            noCommentAdatper.clear();
        }
        if (detailEmptyLayout != null) {
            detailEmptyLayout.setVisibility(View.GONE);
        }
    }

    protected void addEmptyFootView() {
        if (emptyFooterAdapter != null && mFastAdapter != null) {
            // The footer appears only when more than 5 rows exist across all adapters, e.g. 1
            // header row plus 4 comments is 5 and adds nothing; the contains check keeps it to a
            // single row.
            if (mFastAdapter.getItemCount() > 5) {
                List<IItem> adapterItems = emptyFooterAdapter.getAdapterItems();
                if (mGeneralEmptyFootItem == null) {
                    mGeneralEmptyFootItem = new GeneralHarvestDetailEmptyFootItem();
                }
                if (!adapterItems.contains(mGeneralEmptyFootItem)) {
                    emptyFooterAdapter.add(mGeneralEmptyFootItem);
                }

            }
        }
    }

    protected void addNetErrorView() {
        if (errorDataAdapter != null && mFastAdapter != null) {
            int itemCount = mFastAdapter.getItemCount();
            // The error row is shown only when every adapter is empty; the listener is set again
            // on each call so retry clicks reach onGeneraCommonErrorClick.
            if (itemCount <= 0) {
                List<IItem> adapterItems = errorDataAdapter.getAdapterItems();
                if (mGeneralCommonErrorItem == null) {
                    mGeneralCommonErrorItem = new GeneralCommonErrorItem();
                }
                mGeneralCommonErrorItem.setOnGeneraCommonErrorClickListener(this);
                if (!adapterItems.contains(mGeneralCommonErrorItem)) {
                    errorDataAdapter.add(mGeneralCommonErrorItem);
                }
            }
        }
    }

    @Override
    public void addLoadMoreFooterView() {

        if (loadMoreFooterAdapter != null) {
            // Because initialize already created the item, each call builds a fresh full-span
            // progress item and appends it; removeLoadMoreFooterView clears them all.
            if (loadMoreProgressItem != null) {
                loadMoreProgressItem = new LoadMoreProgressItem();
                loadMoreProgressItem.setFullSpan(true);
            }
            loadMoreFooterAdapter.add(loadMoreProgressItem);
        }
    }

    @Override
    public void removeLoadMoreFooterView() {
        if (loadMoreFooterAdapter != null) {
            loadMoreFooterAdapter.clear();
        }
    }

    protected void addHarvestDeleteView() {
        // Shows the full empty overlay; removeAllItems hides it again.
        if (detailEmptyLayout != null) {
            detailEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        mLLFaceContainer.inputEmojicon(etComment, emojicon);
    }

    @Override
    public void onEmojiconDeleteClicked() {
        mLLFaceContainer.deleteEmojicon(etComment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On finger up anywhere on the list or header, both panel and keyboard close.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        }
        if (isHideSoftKeyBoard) {
            hideEmoji();
            resetInput();
            sendStatus = SendStatus.COMMENT_SEND;
        }
        return false;
    }

    protected void hideEmoji() {
        isHideSoftKeyBoard = false;
        if (mEmojiButton != null) {
            mEmojiButton.setChecked(false);
        }
    }

    protected void resetInput() {
        // Closes panel and keyboard, empties the field and sets a fixed hint in place of the
        // chat_input_hint resource used at start.
        hideKeyboard();
        etComment.setText("");
        etComment.setHint("回复评论");
    }


    @OnClick(R.id.send_comment_or_reply)
    public void sendCommentOrReply(View v) {
        // Sending waits on the login check: it proceeds on a successful login or an existing
        // session, and a failed login sends nothing.
        UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onSendCommentOperation();
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                onSendCommentOperation();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_COMMENT);
    }

    @Override
    public void onGeneralHarvestDetailCommentItemClick(final GeneralHarvestDetailCommentItem item) {
        // Sets up reply mode: it stores the item and its comment id, shows "@nick" as the hint,
        // focuses the field and opens the keyboard.
        findCommentPositionWithItem = item;
        CatchesCommentEntity catchesCommentEntity = item.getCatchesCommentEntity();
        replyCommentId = catchesCommentEntity.getId();
        String nick = catchesCommentEntity.getActor().getNick();
        etComment.setHint("@" + nick);
        etComment.requestFocus();
        showKeyboard();
        sendStatus = SendStatus.REPLY_SEND;
    }

    private void onSendCommentOperation() {
        // Dispatches on sendStatus, then clears the singleton's listener so a later login event
        // cannot send again.
        if (sendStatus == SendStatus.COMMENT_SEND) {
            sendCommentData();
        } else if (sendStatus == SendStatus.REPLY_SEND) {
            sendReplyData();
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    private void sendCommentData() {
        // Only the comment path hides the keyboard; trimmed text goes to the presenter as is.
        hideKeyboard();
        String commentStr = etComment.getText().toString().trim();
        if (mPresenter != null) {
            mPresenter.doSendCommentHttpServer(commentStr);
        }
    }

    private void sendReplyData() {
        String commentStr = etComment.getText().toString().trim();
        if (mPresenter != null) {
            mPresenter.doSendReplyHttpServer(commentStr, replyCommentId);
        }
        // After a reply is sent the bar drops back to comment mode, so the next send posts a
        // top-level comment.
        sendStatus = SendStatus.COMMENT_SEND;
    }

    @Override
    public void onGeneraCommonErrorClick() {
        restartHttpServer();
    }

    protected void initSwithMessageLayout() {
        if (isAdded()) {
            // Compares screen height with the layout's max margin. Example: screen 1920, max
            // margin 1800 and chat_height 120 give a limit of 140 and a difference of 120, so the
            // bar turns translucent and the gate opens. With max margin 1000 the difference is
            // 920, so the bar stays white and the gate is left as it was.
            int exHeight = mExpandableLayout.getMaxMargin();
            int furHeight = DisplayUtils.getDisplayHeight(mContext);
            int height = getResources().getDimensionPixelOffset(R.dimen.chat_height);
            int limitHeight = height + 20;
            int expDifHeight = Math.abs(furHeight - exHeight);
            if (expDifHeight <= limitHeight) {
                changeMessageLayoutTanslation();
                isShouldChangeSendMessageLayoutStatus = true;
            } else {
                changeMessageLayoutWhite();
            }
        }
    }

    @Override
    public void onExpandableLayoutScrollDirection(boolean scrollUp, boolean scrollDown) {

    }


    @Override
    public void onExpandableHeaderLayoutScrollDirection(boolean scrollUp, boolean scrollDown) {

    }

    @Override
    public void onScrollDirection(boolean scrollUp, boolean scrollDown) {
        // Once gated on, scrolling up gives the white style and scrolling down the translucent
        // one; if both flags are set, translucent wins because it is applied last.
        if (!isShouldChangeSendMessageLayoutStatus) return;
        if (scrollUp) {
            changeMessageLayoutWhite();
        }
        if (scrollDown) {
            changeMessageLayoutTanslation();
        }
    }

    /**
     * Opaque style: white bar, grey divider and hint, white button text, and a zero margin on the
     * location layout.
     */
    protected void changeMessageLayoutWhite() {
        barBottom.setBackgroundColor(0xffffffff);
        mEmojiButton.setBackgroundResource(R.drawable.chat_expression_select);
        messageLayoutView.setBackgroundColor(0xff999999);
        mBtnSendComment.setBackgroundResource(R.drawable.comment_button_bg);
        mBtnSendComment.setTextColor(0xffffffff);
        etComment.setHintTextColor(0xff999999);
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) harvestDetailLocationLayout.getLayoutParams();
        mLayoutParams.setMargins(0, 0, 0, 0);
        harvestDetailLocationLayout.requestLayout();
    }

    /**
     * Translucent style: transparent bar, light grey text and hint, and a 70dp bottom margin that
     * lifts the location layout.
     */
    protected void changeMessageLayoutTanslation() {
        barBottom.setBackgroundColor(0x00000000);
        messageLayoutView.setBackgroundColor(0xffffffff);
        mEmojiButton.setBackgroundResource(R.drawable.chat_expression_tanslate_select);
        mBtnSendComment.setBackgroundResource(R.drawable.comment_button_translate_bg);
        mBtnSendComment.setTextColor(0xffe6e6e6);
        etComment.setHintTextColor(0xffe6e6e6);
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) harvestDetailLocationLayout.getLayoutParams();
        mLayoutParams.setMargins(0, 0, 0, DisplayUtils.dip2px(mContext, 70));
        harvestDetailLocationLayout.requestLayout();
    }



    /**
     * Inner, so it can reach the presenter and addEmptyFootView; only onLoadMore does work, and
     * the other callbacks are empty.
     */
    public class ZYHarvestEndlessRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener {

        public ZYHarvestEndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int currentPage) {
            if (mPresenter != null) {
                // If the presenter reports more pages, the next page is requested; otherwise the
                // end footer is added, subject to the over-5-rows rule.
                if (mPresenter.doHasLoadMore()) {
                    mPresenter.doLoadMoreCommentHttpServer();
                } else {
                    addEmptyFootView();
                }
            }
        }

        @Override
        public void onExtendScrolled(RecyclerView recyclerView, int dx, int dy, int fvisibleCount) {
        }

        @Override
        public void onExtendScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onSrollerThreeScreen(boolean threeScreen) {

        }

        @Override
        public void onStaggeredFirstItemVisibile() {

        }
    }

    /**
     * Delegates to the scroll listener's interceptExcuteCount; the listener is created in
     * initialize, so this must not be called before it.
     */
    public void canExcuteLoadMore() {
        mZYHarvestEndlessRecyclerOnScrollListener.interceptExcuteCount();
    }

    @Override
    public void onScroll(int x, int y){}
}
