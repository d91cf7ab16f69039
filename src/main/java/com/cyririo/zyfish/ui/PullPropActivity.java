/*
 * Lets the logged-in user type free-text feedback and post it to the advices endpoint. The
 * right-hand title text triggers onSendClick, which wraps the text and the current username in an
 * AdvicesEntity and hands it to networkAdviceRequest. That method queues a POST on the shared
 * Volley queue. A successful reply shows a toast and closes the screen. The left title button, the
 * back key and success all pair finish with the same out-to-top transition, the reverse of the
 * in-from-top used by launchActivity; analytics sessions are paired across onResume and onPause.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.AdvicesActorEntity;
import com.cyririo.zyfish.domain.AdvicesEntity;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;
import com.cyririo.zyfish.toolbox.AppVolleyManage;
import com.umeng.analytics.MobclickAgent;

/**
 * 吐槽我们页面
 */

public class PullPropActivity extends CustomTitleBarActivity{

    private EditText tucaoEditText;
    RequestQueue requestQueue;

    private  AppFastJsonRequest<Object>mAdviecesRequest;

    /**
     * The cast requires ctx to be an Activity; any other Context throws a ClassCastException, but
     * only after startActivity has already been called.
     */
    public static void launchActivity(Context ctx) {
        Intent it = new Intent(ctx, PullPropActivity.class);
        ctx.startActivity(it);
        ((Activity)ctx).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pullprop_activity);
        setReturnVisible();
        setHeaderTitle("吐槽我们");
        setRightTitleBarText("发送");
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClick();
            }
        });

        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
            }
        });
        // Obtained here so networkAdviceRequest can add to it; a send before onCreate has run
        // would find it null.
        requestQueue =  AppVolleyManage.getRequestQueue();
        tucaoEditText = (EditText)findViewById(R.id.tucaoEditText);
    }

    public void onSendClick(){
        String tucaoStr = tucaoEditText.getText().toString();
        // Only a zero-length string is rejected; whitespace counts as content, so "  " (length 2)
        // is sent.
        if (tucaoStr.length()>0){
            AdvicesEntity advicesEntity = new AdvicesEntity();
            AdvicesActorEntity actorEntity = new AdvicesActorEntity();
            // The actor is identified only by the username of the stored login record.
            actorEntity.setUsername(LoginUserModel.getLoginUserInfo().username);
            advicesEntity.setActor(actorEntity);
            advicesEntity.setContent(tucaoStr);
            networkAdviceRequest(AppApi.getUrl_advices(),advicesEntity);
        }else{
            Toast.makeText(this,"请输入内容",Toast.LENGTH_SHORT).show();
        }
    }

    public void networkAdviceRequest(String reviewUrl, AdvicesEntity advicesEntity){
        // The entity is the request body and Object.class the response type, so the reply is not
        // inspected and any successful response counts as sent. The error listener does nothing,
        // so a failed send leaves the screen open with the text still in place.
        mAdviecesRequest = new AppFastJsonRequest<Object>(PullPropActivity.this, Request.Method.POST,
                reviewUrl, advicesEntity, Object.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object object) {
                        Toast.makeText(PullPropActivity.this,"发送成功",Toast.LENGTH_SHORT).show();
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        requestQueue.add(mAdviecesRequest);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so leaving uses the same out-to-top animation as the
        // title button.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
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
