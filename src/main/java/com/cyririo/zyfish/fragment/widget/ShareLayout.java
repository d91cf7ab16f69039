/*
 * Presents a row of share targets inflated into this LinearLayout and reports share outcomes over
 * the default EventBus. A click on a target asks ShareUtils to share a fixed title, text, link and
 * image path, and passes this view as the platform listener, so the SDK later calls onComplete,
 * onError or onCancel here. Every outcome, and the cancel button as well, posts a new
 * CatchesPostShareEntity that carries the UI type set through setWhichUiType. Only a completed
 * share also carries the post id and a numeric channel. Callers must set the post id and UI type
 * before a share finishes, because both are read when the callback runs.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesPostShareEntity;
import com.cyririo.zyfish.utils.ShareUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ShareLayout extends LinearLayout implements View.OnClickListener, PlatformActionListener {

    private LinearLayout wechatLayout;
    private LinearLayout wechatMomentLayout;
    private LinearLayout sinaLayout;
    private LinearLayout qZoneLayout;
    private LinearLayout qqLayout;
    private Button shareCancleBtn;
    /**
     * Copied into the event by onComplete only, and read when the callback arrives rather than
     * when the share starts.
     */
    private String postId;

    /**
     * Tag copied into every event this view posts, so subscribers can tell which screen the panel
     * belongs to.
     */
    private CatchesPostShareEntity.WhichUiType whichUiType;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }



    public CatchesPostShareEntity.WhichUiType getWhichUiType() {
        return whichUiType;
    }

    public void setWhichUiType(CatchesPostShareEntity.WhichUiType whichUiType) {
        this.whichUiType = whichUiType;
    }

    public ShareLayout(Context context) {
        super(context);
        initUi(context);
    }

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi(context);
    }

    public ShareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUi(context);
    }

    /**
     * Shared by all three constructors. The layout is attached to this view itself, so each lookup
     * below searches its children. A layout missing any of these ids leaves a null field, and the
     * listener wiring below then fails.
     */
    private void initUi(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.app_share_layout, this, true);
        wechatLayout = (LinearLayout) findViewById(R.id.wechat_layout);
        wechatMomentLayout = (LinearLayout) findViewById(R.id.wechat_moment_layout);
        sinaLayout = (LinearLayout) findViewById(R.id.sina_layout);
        qZoneLayout = (LinearLayout) findViewById(R.id.qzone_layout);
        qqLayout = (LinearLayout) findViewById(R.id.qq_layout);
        shareCancleBtn = (Button) findViewById(R.id.share_cancle_btn);

        wechatLayout.setOnClickListener(this);
        wechatMomentLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        qZoneLayout.setOnClickListener(this);
        shareCancleBtn.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // The four SDK targets start an asynchronous share whose result comes back through the
        // PlatformActionListener methods. The cancel button posts its event at once, and no
        // platform callback follows it.
        switch (v.getId()) {
            case R.id.wechat_layout:
                ShareUtils.shareWechat(4, "title", "content", "http://www.share.example", "/storage/emulated/0/Pictures/GPUImage/1430287223618.jpg", this);
                break;
            case R.id.wechat_moment_layout:
                ShareUtils.shareWechatMoment(4, "title", "content", "http://www.share.example", "/storage/emulated/0/Pictures/GPUImage/1430287223618.jpg", this);
                break;
            case R.id.sina_layout:
                ShareUtils.shareSinaWB("title","content","http://www.share.example","/storage/emulated/0/Pictures/GPUImage/1430287223618.jpg",this);
                break;
            case R.id.share_cancle_btn:
                // Holds only the UI type, the same shape that onError and onCancel post, so
                // subscribers see no post id or channel in these cases.
                CatchesPostShareEntity entity = new CatchesPostShareEntity();
                entity.setWhichUiType(getWhichUiType());
                EventBus.getDefault().post(entity);
                break;
            case R.id.qzone_layout:
                ShareUtils.shareQZone("title","content","http://www.share.example","/storage/emulated/0/Pictures/GPUImage/1430287223618.jpg",this);
                break;

            case R.id.qq_layout:
                ShareUtils.shareQQ("title","content","http://www.share.example","/storage/emulated/0/Pictures/GPUImage/1430287223618.jpg",this);
                break;


        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Platform names are matched exactly and case-sensitively. For example, a Wechat result
        // sets channel 2 and a QZone result sets 4. A name matching none of the five leaves the
        // channel unset.
        String id = platform.getName();

        CatchesPostShareEntity entity = new CatchesPostShareEntity();
        entity.setPostId(getPostId());
        entity.setWhichUiType(getWhichUiType());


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
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // A failure yields the same event as the cancel button: a UI type with no post id or
        // channel.
        CatchesPostShareEntity entity = new CatchesPostShareEntity();
        entity.setWhichUiType(getWhichUiType());
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A user cancel inside the platform is reported the same way as onError, so subscribers
        // cannot tell the two apart from the event.
        CatchesPostShareEntity entity = new CatchesPostShareEntity();
        entity.setWhichUiType(getWhichUiType());
        EventBus.getDefault().post(entity);
    }


}
