package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchDetailsResponse;
import com.cyririo.zyfish.ui.AbsBaseActivity;

/**
 * 渔获详情: what a catch card's fish button shows, the fish, bait, count, weight and length, the
 * water, the mood and the method.
 */
public class FishDetailActivity extends AbsBaseActivity {

    /**
     * The catch travels as a Serializable extra, so CatchDetailsResponse has to stay serializable.
     */
    private static final String DETAILS = "fish_detail_details";
    private static final String LABEL = "fish_detail_label";

    public static void launchActivity(Context context, CatchDetailsResponse details, String label) {
        Intent intent = new Intent(context, FishDetailActivity.class);
        intent.putExtra(DETAILS, details);
        intent.putExtra(LABEL, label);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fish_detail_activity);
        String label = getIntent().getStringExtra(LABEL);
        ((TextView) findViewById(R.id.fish_detail_title_tv)).setText(TextUtils.isEmpty(label) ? "渔获详情" : label + "的渔获");
        findViewById(R.id.fish_detail_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CatchDetailsResponse details = (CatchDetailsResponse) getIntent().getSerializableExtra(DETAILS);
        LinearLayout rows = (LinearLayout) findViewById(R.id.fish_detail_rows);
        // With no details the screen keeps its title and back button, and the list stays empty.
        if (details == null) {
            return;
        }
        // Rows appear in the order of these calls. A field with no value adds no row.
        addRow(rows, "目标鱼", details.getDiaohuo());
        addRow(rows, "饵料", details.getErliao());
        addRow(rows, "数量", details.getShuliang());
        addRow(rows, "最重", details.getWeizhong());
        addRow(rows, "最长", details.getWeichang());
        addRow(rows, "水域", details.getWater());
        addRow(rows, "钓法", details.getFishingSkill_input());
    }

    /**
     * Null or empty values are skipped, so a catch with only the fish filled in shows a single
     * row.
     */
    private void addRow(LinearLayout rows, String name, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Inflated without attaching, so the row takes its layout params from the list, then added
        // once below.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.fish_detail_row, rows, false);
        // Uses a full-width colon: name 数量 and value 3 give 数量：3.
        row.setText(name + "：" + value);
        rows.addView(row);
    }
}
