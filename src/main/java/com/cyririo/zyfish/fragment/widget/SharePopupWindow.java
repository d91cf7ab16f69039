/*
 * Shows a full-screen, focusable popup of share targets over a translucent backdrop and runs a
 * two-step share for one post. On a target click it first checks through ShareUtils that the
 * platform app is usable, and shows a toast if not. It then asks ShareInfoViewModel for the post's
 * share text, link and image, and closes the popup without waiting. When that reply arrives, its
 * first entity goes to the matching ShareUtils call with this popup as the platform listener, so
 * the SDK's result lands in onComplete, onError or onCancel. A completed share is reported to the
 * ShareCallBack with the post id and a channel; failure and cancel only show a toast.
 */
package com.cyririo.zyfish.fragment.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesPostShareEntity;
import com.cyririo.zyfish.domain.share.ShareEntityJSOMModel;
import com.cyririo.zyfish.domain.share.ShareEntityResponseJSONModel;
import com.cyririo.zyfish.utils.ShareUtils;
import com.cyririo.zyfish.utils.SystemBarUtils;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.ShareInfoViewModel;

import java.util.HashMap;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener, PlatformActionListener {

    private View shareLayout;
    private LinearLayout wechatLayout;
    private LinearLayout wechatMomentLayout;
    private LinearLayout sinaLayout;
    private LinearLayout qZoneLayout;
    private LinearLayout qqLayout;
    private LinearLayout groupLayout;
    private Button shareCancleBtn;
    private String postId;
    /**
     * Receives completed shares. It may be null, in which case onComplete neither reports nor
     * dismisses.
     */
    private ShareCallBack mShareCallBack;
    /**
     * Used for toasts, the view model and runOnUiThread. onError and onCancel cast it to Activity,
     * so the popup must be built with an Activity context.
     */
    private Context context;

    public interface ShareCallBack {
        void onShareCallBack(CatchesPostShareEntity entity);

        void onShareGroupCallBack(String groupSubject, String groupContent, String groupUrl, String groupImageURL);

    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * The layout must be inflated before setPopupWindStyle, which installs shareLayout as the
     * content and attaches its touch listener.
     */
    public SharePopupWindow(Context context, ShareCallBack mShareCallBack) {
        super(context);
        this.context = context;
        this.mShareCallBack = mShareCallBack;
        initAPPUi(context);
        setPopupWindStyle();
    }


    private void setPopupWindStyle() {
        setContentView(shareLayout);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // Semi-transparent black fill, visible around the panel because the popup covers the whole
        // screen.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Dismiss when the touch is released above the bottom share panel
        shareLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                View bottomView = shareLayout.findViewById(R.id.share_bottom_layout);
                // Top edge of the bottom panel; an up event with a smaller y lies above it. For
                // example, if the panel starts at 1200, releasing at y 800 dismisses the popup
                // while releasing at 1300 does not.
                int height = bottomView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes each touch that reaches the root, including the initial
                // down, so the later up event that decides dismissal still arrives here.
                return true;
            }
        });
    }

    private void initAPPUi(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shareLayout = inflater.inflate(R.layout.app_share_layout, null);
        wechatLayout = (LinearLayout) shareLayout.findViewById(R.id.wechat_layout);
        wechatMomentLayout = (LinearLayout) shareLayout.findViewById(R.id.wechat_moment_layout);
        sinaLayout = (LinearLayout) shareLayout.findViewById(R.id.sina_layout);
        qZoneLayout = (LinearLayout) shareLayout.findViewById(R.id.qzone_layout);
        qqLayout = (LinearLayout) shareLayout.findViewById(R.id.qq_layout);
        groupLayout = (LinearLayout) shareLayout.findViewById(R.id.group_layout);
        // Hidden but still keeps its space in the row; onClick has no case for its id.
        groupLayout.setVisibility(View.INVISIBLE);
        // When the reported navigation bar height is positive and both SystemBarUtils checks pass,
        // the root is padded by that height. For example, a 96-pixel bar gives 96 pixels of bottom
        // padding, so the buttons sit above the bar.
        int bottomHeight = SystemBarUtils.getNavigationBarHeight(context);
        if (bottomHeight > 0 && SystemBarUtils.checkDeviceHasNavigationBar(context) && SystemBarUtils.checkVersionHeightKitKat())
            shareLayout.setPadding(0, 0, 0, bottomHeight);
        // Lets the popup window extend beyond the screen's normal bounds, which the padding above
        // makes room for.
        setClippingEnabled(false);
        shareCancleBtn = (Button) shareLayout.findViewById(R.id.share_cancle_btn);

        wechatLayout.setOnClickListener(this);
        wechatMomentLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        qZoneLayout.setOnClickListener(this);
        shareCancleBtn.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // Each platform case sends a channel string that must match a branch in
        // feacheShareInfoSearver's reply handling; for example, "wechatMoment" there selects
        // shareWechatMoment. The popup is dismissed right after the request starts, whether or not
        // the app check passed, and the later SDK callbacks call dismiss again.
        switch (v.getId()) {
            case R.id.wechat_layout:
                if (ShareUtils.wechatIsValid()) {
                    // postId is passed exactly as set through setPostId, with the source fixed to
                    // "activity".
                    feacheShareInfoSearver(postId,"activity","wechat");
                } else {
                    Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
                }
                this.dismiss();
                break;
            case R.id.wechat_moment_layout:
                if (ShareUtils.wechatMomentIsValid()) {
                    feacheShareInfoSearver(postId,"activity","wechatMoment");
                } else {
                    Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
                }
                this.dismiss();
                break;
            case R.id.sina_layout:
                if (ShareUtils.SinaWbIsValid()) {
                    feacheShareInfoSearver(postId,"activity","sinaWeibo");
                } else {
                    Toast.makeText(context, "微博未安装", Toast.LENGTH_SHORT).show();
                }
                this.dismiss();
                break;
            case R.id.share_cancle_btn:
                this.dismiss();
                break;
            case R.id.qzone_layout:
                if (ShareUtils.qZoneIsValid()) {
                    feacheShareInfoSearver(postId,"activity","QQSpace");
                } else {
                    Toast.makeText(context, "QQ未安装", Toast.LENGTH_SHORT).show();
                }

                this.dismiss();
                break;
            case R.id.qq_layout:
                if (ShareUtils.qqIsValid()) {
                    feacheShareInfoSearver(postId, "activity", "QQ");
                } else {
                    Toast.makeText(context, "QQ未安装", Toast.LENGTH_SHORT).show();
                }
                this.dismiss();
                break;


        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Names are compared exactly: QQ maps to 0, SinaWeibo to 1, Wechat to 2, WechatMoments to
        // 3 and QZone to 4. Any other name leaves the channel unset.
        String id = platform.getName();

        CatchesPostShareEntity entity = new CatchesPostShareEntity();
        entity.setPostId(getPostId());


        if (id.equals("QZone")) {
            entity.setChannel(4);
        } else if (id.equals("SinaWeibo")) {
            entity.setChannel(1);
        } else if (id.equals("Wechat")) {
            entity.setChannel(2);
        } else if (id.equals("WechatMoments")) {
            entity.setChannel(3);
        } else if (id.equals("QQ")) {
            entity.setChannel(0);
        }

        if (mShareCallBack != null) {
            mShareCallBack.onShareCallBack(entity);
            this.dismiss();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        this.dismiss();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Same handling as onError apart from the message text.
        this.dismiss();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Second step of a share: the server reply supplies what gets published. The channel string
     * chosen in onClick travels here unchanged and picks the ShareUtils call once the reply
     * arrives, long after the popup has closed.
     */
    private void feacheShareInfoSearver(String postId, String source, final String channel) {

        ShareInfoViewModel viewModel = new ShareInfoViewModel(context);
        viewModel.shareInfo(postId, source, channel, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {
            @Override
            public void onResponse(ShareEntityResponseJSONModel response) {

                // A null reply, a null entity list or an empty list shares nothing and calls no
                // listener; only the first entity of a non-empty list is used.
                if (response == null || response.getEntities() == null || response.getEntities().size() <= 0) {

                } else {
                    ShareEntityJSOMModel model = response.getEntities().get(0);

                    String content = model.getContent();
                    String imageUrl = model.getImageUrl();
                    String shareUrl = model.getShareUrl();
                    String title = model.getTitle();

                    // Matching ignores case, so "wechat" and "WECHAT" pick the same branch, and a
                    // channel matching no branch shares nothing. Each branch passes this popup as
                    // the listener, so the outcome returns to onComplete, onError or onCancel.
                    if (channel.equalsIgnoreCase("QQ")) {
                        ShareUtils.shareQQ(title, content, shareUrl, imageUrl, SharePopupWindow.this);
                    } else if (channel.equalsIgnoreCase("QQSpace")) {
                        ShareUtils.shareQZone(title, content, shareUrl, imageUrl, SharePopupWindow.this);
                    } else if (channel.equalsIgnoreCase("sinaWeibo")) {
                        ShareUtils.shareSinaWB(title, content, shareUrl, imageUrl, SharePopupWindow.this);
                    } else if (channel.equalsIgnoreCase("wechat")) {
                        ShareUtils.shareWechat(4, title, content, shareUrl, imageUrl, SharePopupWindow.this);
                    } else if (channel.equalsIgnoreCase("wechatMoment")) {
                        ShareUtils.shareWechatMoment(4, title, content, shareUrl, imageUrl, SharePopupWindow.this);
                    }


                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


    }
}
