/*
 * A full-screen popup shows a grid of SkillFilterEntity items that can be dragged. Tapping an item
 * marks it as the only selected entry, passes it to the listener and closes the popup. A logged-in
 * user gets a button that switches the grid into edit mode; while editing, each drag move is
 * copied into orderedEntities. Pressing the button again sends the item codes to the server in
 * that order. On success the displayed list takes the new order and its first entry is selected as
 * if tapped, and any dismissal leaves edit mode.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.SkillFilterEntity;
import com.cyririo.zyfish.thirdparty.dynamicgrid.DynamicGridView;
import com.cyririo.zyfish.utils.SystemBarUtils;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.FilterOrderViewViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SkillPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener{

    private Context context;
    private List<SkillFilterEntity> skillFilterEntityList;
    private View shareLayout;
    private DynamicGridView dynamicGrid;
    private ShuaixuanDynamicAdapter shuaixuanAdapter;
    private TextView btn,hintSortTv;
    /**
     * Working copy of the display order, filled from skillFilterEntityList at construction and in
     * updateNewData; drag moves rewrite it, and it is copied back into skillFilterEntityList only
     * after the server accepts the order.
     */
    ArrayList<SkillFilterEntity> orderedEntities = new ArrayList<SkillFilterEntity>();
    public SkillPopupWindow(Context context,List<SkillFilterEntity> skillFilterEntityList) {
        this.context = context;
        this.skillFilterEntityList = skillFilterEntityList;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shareLayout = inflater.inflate(R.layout.select_harvest_layout, null);
        dynamicGrid = (DynamicGridView) shareLayout.findViewById(R.id.dynamic_grid);
        btn = (TextView)shareLayout.findViewById(R.id.btn);
        hintSortTv = (TextView)shareLayout.findViewById(R.id.hint_sort_tv);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eidtClick();
            }
        });
        showEditClick();
        orderedEntities.addAll(skillFilterEntityList);
        // The adapter is given the same list instance that changeData later clears and refills, so
        // notifyDataSetChanged is enough to show the new order.
        shuaixuanAdapter = new ShuaixuanDynamicAdapter(context,skillFilterEntityList, 4);
        dynamicGrid.setAdapter(shuaixuanAdapter);
        dynamicGrid.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {

            }
        });


        dynamicGrid.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
            }
            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Remove-then-insert keeps orderedEntities in step with the grid, e.g. moving
                // position 0 to 2 in [A,B,C,D] removes A to give [B,C,D], then inserts it at 2 to
                // give [B,C,A,D].
                SkillFilterEntity skillFilterEntity = orderedEntities.remove(oldPosition);
                if(oldPosition<newPosition){
                    orderedEntities.add(newPosition, skillFilterEntity);
                }else{
                    orderedEntities.add(newPosition, skillFilterEntity);
                }
            }
        });
        dynamicGrid.setOnItemClickListener(this);
        this.setContentView(shareLayout);



        // Bottom padding equal to the navigation bar height is added only when all three checks
        // pass; otherwise the layout keeps its own padding.
        int navigationBarHeight = SystemBarUtils.getNavigationBarHeight(context);
        if(navigationBarHeight>0 && SystemBarUtils.checkDeviceHasNavigationBar(context) && SystemBarUtils.checkVersionHeightKitKat()){
            shareLayout.setPadding(0,0,0,navigationBarHeight);
        }
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // -1 is the value of MATCH_PARENT, so the popup fills the height as well as the width.
        this.setHeight(-1);
        // A focusable popup receives key events such as Back instead of the window beneath it.
        this.setFocusable(true);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal goes through here, including the dismiss() calls after a
                // selection, so the popup never reopens in edit mode.
                dissmissWithCloseEditoModel();
            }
        });
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // The touch is consumed whenever it returns true, and only a release below the grid's
        // bottom edge closes the popup; e.g. with the grid ending at y=800, a release at y=900
        // dismisses and one at y=500 does nothing.
        shareLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int bottm = shareLayout.findViewById(R.id.dynamic_grid).getBottom();

                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottm) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Replaces the shown list and resets orderedEntities to match it, so any dragged order that
     * was not yet saved is dropped; button visibility is rechecked because login state may have
     * changed.
     */
    public void updateNewData(List<SkillFilterEntity> skillFilterEntityList){

        this.skillFilterEntityList = skillFilterEntityList;
        showEditClick();
        orderedEntities.clear();
        orderedEntities.addAll(this.skillFilterEntityList);
        shuaixuanAdapter.set(this.skillFilterEntityList);
        shuaixuanAdapter.notifyDataSetChanged();
    }

    private void showEditClick(){
        // The reorder button appears only for a non-empty current user name; INVISIBLE keeps its
        // space in the layout so nothing shifts.
        if(!TextUtils.isEmpty(LoginUserModel.getCurrentUserName())){
            btn.setVisibility(View.VISIBLE);
        }else{
            btn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles edit mode: the per-item edit flags are set or cleared before the grid starts or
     * stops editing, and the final notifyDataSetChanged redraws the items with their new flags.
     * Finishing also sends the order to the server and logs an analytics event, even if nothing
     * was moved.
     */
    private void eidtClick(){
        if(dynamicGrid.isEditMode()){

            stopEditModel(skillFilterEntityList);
            dynamicGrid.stopEditMode();
            btn.setText("编辑顺序");
            hintSortTv.setVisibility(View.INVISIBLE);
            filterOrderToServer();
            MobclickAgent.onEvent(context, "filter_sort_done");
        }else{
            startEditModel(skillFilterEntityList);
            dynamicGrid.startEditMode();
            btn.setText("完成");
            hintSortTv.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(context, "filter_sort_edit");
        }
        shuaixuanAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves edit mode exactly as the Done branch of eidtClick does, but without sending the order
     * or logging an event.
     */
    private void dissmissWithCloseEditoModel(){
        stopEditModel(skillFilterEntityList);
        dynamicGrid.stopEditMode();
        btn.setText("编辑顺序");
        hintSortTv.setVisibility(View.INVISIBLE);
        shuaixuanAdapter.notifyDataSetChanged();
    }

    /**
     * Collects each entity's code in the current orderedEntities order; with no entries an empty
     * list is sent. A failed request only shows a toast, leaving skillFilterEntityList in its old
     * order.
     */
    private void filterOrderToServer(){
        List<String> filterOrder = new ArrayList<String>();
        filterOrder.clear();
        if(orderedEntities!=null && orderedEntities.size()>0){
            for(SkillFilterEntity skillFilterEntity:orderedEntities){
                filterOrder.add(skillFilterEntity.getCode());
            }
        }
        FilterOrderViewViewModel filterOrderViewViewModel = new FilterOrderViewViewModel(context);
        filterOrderViewViewModel.filterOrder("article", filterOrder, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object object) {
                changeData();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,"保存失败，请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs only after the server accepts the order: the shared list takes the saved order, then
     * its new first entry is selected and reported just as a tap would, which also closes the
     * popup.
     */
    private void changeData(){
        skillFilterEntityList.clear();
        skillFilterEntityList.addAll(orderedEntities);
        shuaixuanAdapter.notifyDataSetChanged();

        final SkillFilterEntity skillFilterEntity = skillFilterEntityList.get(0);
        // Other entries' selected flags are cleared first, as in onItemClick.
        resetSelected(skillFilterEntityList);
        skillFilterEntity.setSelected(1);
        shuaixuanAdapter.notifyDataSetChanged();
        if(onSkillItemClickListener!=null){
            onSkillItemClickListener.onSkillItemClick(skillFilterEntity);
        }
        dismiss();
    }

    /**
     * Sets the edit flag on every entity in the given list so the adapter can draw them in their
     * editing state.
     */
    private void startEditModel(List<SkillFilterEntity> skillOrderedList){
        for(SkillFilterEntity skillFilterEntity:skillOrderedList){
            skillFilterEntity.setEdit(true);
        }
    }

    private void stopEditModel(List<SkillFilterEntity> skillOrderedList){
        for(SkillFilterEntity skillFilterEntity:skillOrderedList){
            skillFilterEntity.setEdit(false);
        }
    }

    /**
     * Selection is an int flag: 0 here clears it, and 1 marks the chosen entry, which keeps only
     * one entry selected at a time.
     */
    private void resetSelected(List<SkillFilterEntity> skillOrderedList){
        for(SkillFilterEntity skillFilterEntity:skillOrderedList){
            skillFilterEntity.setSelected(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View convertView, int i, long l) {
        // The item is read back from the grid's adapter by position; anything that is not a
        // SkillFilterEntity is ignored and the popup stays open.
        Object item = adapterView.getAdapter().getItem(i);
        if(item instanceof SkillFilterEntity){
            final SkillFilterEntity skillFilterEntity = (SkillFilterEntity)item;
            resetSelected(skillFilterEntityList);
            skillFilterEntity.setSelected(1);
            shuaixuanAdapter.notifyDataSetChanged();
            if(onSkillItemClickListener!=null){
                onSkillItemClickListener.onSkillItemClick(skillFilterEntity);
            }
            dismiss();
        }
    }

    /**
     * Receives the chosen entity both after a tap and after a saved reorder; if no listener is
     * set, the popup still updates the selection and closes.
     */
    public interface OnSkillItemClickListener{
        public void onSkillItemClick(SkillFilterEntity shuaixuanEntity);
    }

    private OnSkillItemClickListener onSkillItemClickListener;

    public void setOnSkillItemClickListener(OnSkillItemClickListener onSkillItemClickListener) {
        this.onSkillItemClickListener = onSkillItemClickListener;
    }
}
