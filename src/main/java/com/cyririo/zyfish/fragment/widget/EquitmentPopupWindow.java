/*
 * Full-screen popup that shows a grid of HarvestFilterEntity options and reports one choice. The
 * constructor marks each entity checked when its selected field is 1, hands the list to
 * EquitmentGridViewAdapter, and pads the bottom for a navigation bar. Tapping a cell unchecks
 * every entity, checks the tapped one, refreshes the grid, passes the entity to the listener if
 * one is set, and dismisses. Releasing a touch above the grid also dismisses. The entities are
 * changed in place, so the caller's list keeps the new check flags.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.utils.SystemBarUtils;

import java.util.List;

public class EquitmentPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener{

    private View shareLayout;
    private EquitmentPopupWindow.OnEquitmentAddressItemClickListener onEquitmentAddressItemClickListener;
    private final GridView shareGridView;
    private EquitmentGridViewAdapter equitmentGridViewAdapter;
    public static  interface OnEquitmentAddressItemClickListener{
    	public void onEquitmentItemClick(HarvestFilterEntity object);
    }
    
    public EquitmentPopupWindow(Context context,List<HarvestFilterEntity> datas) {
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shareLayout = inflater.inflate(R.layout.select_skill_layout, null);
        shareGridView = (GridView) shareLayout.findViewById(R.id.reward_grid_view);
        // resetEntity changes and returns the same list, so the adapter and the caller share the
        // entity objects.
        equitmentGridViewAdapter = new EquitmentGridViewAdapter<>(context,resetEntity(datas));
        shareGridView.setAdapter(equitmentGridViewAdapter);
        shareGridView.setOnItemClickListener(this);
        setContentView(shareLayout);


        int navigationBar = SystemBarUtils.getNavigationBarHeight(context);

        // The padding applies only when all three checks pass, and it keeps the grid's last row
        // above the navigation bar.
        if(navigationBar > 0 && SystemBarUtils.checkDeviceHasNavigationBar(context) && SystemBarUtils.checkVersionHeightKitKat()){
            shareLayout.setPadding(0,0,0,navigationBar);
        }

        // 设置对应宽度和高度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Filling the whole screen lets the translucent background cover it, and leaves an area
        // above the grid that the touch listener uses to dismiss.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key events, such as back, while it is showing.
        setFocusable(true);

        setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // This drawable is the dimmed backdrop seen around the grid.
        setBackgroundDrawable(dw);

        shareLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // dismiss when a touch is released above the grid's top edge
                int height = shareLayout.findViewById(R.id.reward_grid_view).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                // Returning true for every event consumes all touches on the layout, so none reach
                // the views behind the popup.
                return true;
            }
        });

    }
    
    /**
     * The list must be non-null. Any selected value other than 1 clears the flag; for example, 1
     * gives checked and 0 or 2 give unchecked.
     */
    private List<HarvestFilterEntity> resetEntity(List<HarvestFilterEntity> entities){
    	for (int i = 0 ; i < entities.size() ;i++ ) {
    		HarvestFilterEntity entity = entities.get(i);
    		if(entity.getSelected() == 1){
    			entity.setCheck(true);
    		}else{
    			entity.setCheck(false);
    		}
		}
    	return entities;
    	
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object item = parent.getAdapter().getItem(position);
		if(item instanceof HarvestFilterEntity){
			HarvestFilterEntity entity = (HarvestFilterEntity) item;
			// Clearing every flag before setting the tapped one keeps at most one entity checked.
			resetRewardCheck(parent.getAdapter());
			entity.setCheck(true);
			// The redraw moves the tick and the highlight colour to the tapped cell.
			equitmentGridViewAdapter.notifyDataSetChanged();
			OnEquitmentAddressItemClickListener onEquitmentAddressItemClickListener = getOnEquitmentAddressItemClickListener();
			if(onEquitmentAddressItemClickListener!=null){
				onEquitmentAddressItemClickListener.onEquitmentItemClick(entity);
			}
			// The popup dismisses whether or not a listener is set.
			dismiss();
		}
	}
	
	private void resetRewardCheck(Adapter adapter){
		// This only acts on EquitmentGridViewAdapter; any other adapter leaves the flags
		// untouched.
		if(adapter instanceof EquitmentGridViewAdapter){
			EquitmentGridViewAdapter rewardAdapter = (EquitmentGridViewAdapter) adapter;
			int count = rewardAdapter.getCount();
			for(int i=0 ;i<count;i++){
				Object item = rewardAdapter.getItem(i);
				if(item instanceof HarvestFilterEntity){
					((HarvestFilterEntity) item).setCheck(false);
				}
			}
		}
	}

	public OnEquitmentAddressItemClickListener getOnEquitmentAddressItemClickListener() {
		return onEquitmentAddressItemClickListener;
	}

	public void setOnEquitmentAddressItemClickListener(
			OnEquitmentAddressItemClickListener onEquitmentAddressItemClickListener) {
		this.onEquitmentAddressItemClickListener = onEquitmentAddressItemClickListener;
	}
    
    
    
}
