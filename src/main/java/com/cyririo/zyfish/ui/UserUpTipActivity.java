/*
 * Shows a level-up notice built from an UpdateUserUpInfoEntity: its description text plus two
 * level images. The drawable resources for the images are looked up by name from the current
 * level. When no entity arrives, the layout keeps its default content. The acknowledge text is the
 * way to close the screen, since back presses are ignored.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.UpdateUserUpInfoEntity;
import com.cyririo.zyrefresh.utils.ZYResourceMan;
import com.umeng.analytics.MobclickAgent;

public class UserUpTipActivity extends Activity {
    private static final String USER_UP_INFO_KEY = "user_up_info_key";

    private TextView gongxianTv;
    private TextView kownTv;
    private ImageView lvIv;
    private ImageView lvTIv;


    public static void launchActivity(Context context, UpdateUserUpInfoEntity entity) {
        Intent intent = new Intent(context, UserUpTipActivity.class);
        intent.putExtra(USER_UP_INFO_KEY, entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_up_tips_activity);

        UpdateUserUpInfoEntity entity = (UpdateUserUpInfoEntity) getIntent().getSerializableExtra(USER_UP_INFO_KEY);
        gongxianTv = (TextView) findViewById(R.id.gongxian_tv);
        kownTv = (TextView) findViewById(R.id.kown_tv);
        lvIv = (ImageView) findViewById(R.id.lv_iv);
        lvTIv = (ImageView) findViewById(R.id.lv_t_iv);
        if(entity!=null) {
            String desc = entity.getmDesc();
            int curLevel = entity.getmCurLevle();
            if (!TextUtils.isEmpty(desc)) {
                gongxianTv.setText("" + desc);
            }
            // Resource names follow the level number: level 3 looks up "lv_3" and "lv_t_3" among
            // the R.drawable fields. A result above -1 is treated as found; otherwise that image
            // keeps its layout default.
            String ivIdDrawableStr = "lv_" + curLevel;
            String ivtIdDrawableStr = "lv_t_" + curLevel;
            int ivIdDrawable = ZYResourceMan.getResId(ivIdDrawableStr, R.drawable.class);
            int ivIdtDrawable = ZYResourceMan.getResId(ivtIdDrawableStr, R.drawable.class);
            if(ivIdDrawable>-1){
                Drawable drawable = getResources().getDrawable(ivIdDrawable);
                lvIv.setImageDrawable(drawable);
            }
            if(ivIdtDrawable>-1){
                Drawable drawable = getResources().getDrawable(ivIdtDrawable);
                lvTIv.setImageDrawable(drawable);
            }

        }
        // Wired even when the entity is null, since with back disabled this is the only way to
        // close the screen.
        kownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
