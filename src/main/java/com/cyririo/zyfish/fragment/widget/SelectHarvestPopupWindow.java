/*
 * Shows a full-screen popup grid of filter entries in which a tap selects one entry, reports it to
 * the registered listener and closes the popup. Logged-in users can switch the grid into edit mode
 * and drag entries; each drag is mirrored into a separate working list. Pressing the button again
 * sends the entry codes, in the working list's order, to the server. When the server answers, that
 * order is copied into the shown list, the first entry is selected and reported, and the popup
 * closes. Dismissing the popup always turns edit mode off.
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
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.thirdparty.dynamicgrid.DynamicGridView;
import com.cyririo.zyfish.utils.SystemBarUtils;
import com.cyririo.zyfish.viewModel.FilterOrderViewViewModel;
import com.cyririo.zyfish.viewModel.ResponseCallbacks;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择渔获
 */
public class SelectHarvestPopupWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {

	/**
	 * May stay null; every call site checks it before notifying.
	 */
	private OnSelectHarvestItemClickListener onSelectHarvestItemClickListener;
	private ShuaixuanDynamicAdapter shuaixuanAdapter;
	private final DynamicGridView dynamicGrid;
	private final TextView hintSortTv;
	private final TextView btn;// 编辑按钮
	private View shareLayout;
	private Context context;
	/**
	 * The caller's list, handed to the adapter and later rewritten in place by changeData, so the
	 * caller sees the new order too.
	 */
	private List<HarvestFilterEntity> harvestFilterEntity;
	/**
	 * Working copy that follows drag moves; only its order is sent to the server.
	 */
	ArrayList<HarvestFilterEntity> reorderedEntities = new ArrayList<HarvestFilterEntity>();

	/**
	 * Stays null until setmSelectType is called; filterOrderToServer then falls back to "post".
	 */
	private SelectType mSelectType;

	public SelectHarvestPopupWindow(Context context, List<HarvestFilterEntity> harvestFilterEntity) {
		super();
		this.context = context;
		this.harvestFilterEntity = harvestFilterEntity;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		shareLayout = inflater.inflate(R.layout.select_harvest_layout, null);
		dynamicGrid = (DynamicGridView) shareLayout.findViewById(R.id.dynamic_grid);
		btn = (TextView) shareLayout.findViewById(R.id.btn);
		hintSortTv=(TextView)shareLayout.findViewById(R.id.hint_sort_tv);
		// 编辑按钮，切换编辑模式
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eidtClick();
			}
		});

		showEditClick();

		// Filled before any drag happens, so its indexes match grid positions when the drag
		// callbacks start.
		reorderedEntities.addAll(harvestFilterEntity);
		shuaixuanAdapter = new ShuaixuanDynamicAdapter(this.context, this.harvestFilterEntity, 4);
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
				// Removing first shifts later items down by one, so inserting at newPosition lands
				// the item exactly there: [A,B,C,D] with 0→2 becomes [B,C,D], then [B,C,A,D].
				HarvestFilterEntity movedEntity = reorderedEntities.remove(oldPosition); // 先删除再插入到新位置
				if (oldPosition < newPosition) {
					reorderedEntities.add(newPosition, movedEntity);
				} else {
					reorderedEntities.add(newPosition, movedEntity);
				}
			}

		});
		dynamicGrid.setOnItemClickListener(this);

		// 设置弹出窗体的View
		this.setContentView(shareLayout);
		// Bottom padding is added only when the height is positive, the device reports a
		// navigation bar and the version check passes.
		int navigationBarHeight=SystemBarUtils.getNavigationBarHeight(context);
		if(navigationBarHeight>0&&SystemBarUtils.checkDeviceHasNavigationBar(context)
				&&SystemBarUtils.checkVersionHeightKitKat()){
			// 为导航栏留出底部空间
			shareLayout.setPadding(0, 0, 0, navigationBarHeight);
		}
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		
		this
				.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						// 还原编辑模式状态
						dissmissWithCloseEditoModel();
					}
				});
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		
		shareLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A finger lifted below the grid's bottom edge counts as a tap outside the grid
				// and closes the popup.
				int height = shareLayout
						.findViewById(R.id.dynamic_grid).getBottom();
				int bottom = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (bottom > height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root layout, including moves and
				// downs that never dismiss.
				return true;
			}
		});

	}

	/**
	 * Replaces the shown list and resets the working copy, which discards any drag order not yet
	 * saved.
	 */
	public void updateNewData(List<HarvestFilterEntity> harvestFilterEntity){
		this.harvestFilterEntity=harvestFilterEntity;
		showEditClick();
		reorderedEntities.clear();
		reorderedEntities.addAll(this.harvestFilterEntity);
		shuaixuanAdapter.set(this.harvestFilterEntity);
		shuaixuanAdapter.notifyDataSetChanged();
	}

	/**
	 * 根据登录状态，保存和取消编辑模式的按钮消失，显示
	 */
	private void showEditClick() {
		// The edit button is shown only for a non-empty user name; INVISIBLE keeps its layout
		// space.
		String curUserName =LoginUserModel.getCurrentUserName();
		if(!TextUtils.isEmpty(curUserName)){
			btn.setVisibility(View.VISIBLE);
		}else{
			btn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 切换编辑模式
	 */
	private void eidtClick() {
		// The grid's own edit flag decides the direction of the toggle, so the per-entry flags are
		// kept in step with it.
		boolean isEditModel=dynamicGrid.isEditMode();
		if (isEditModel) {
			// Leaving edit mode saves the order; the popup stays open until the server replies.
			stopEditModel(harvestFilterEntity);
			dynamicGrid.stopEditMode();
			btn.setText("编辑顺序");
			hintSortTv.setVisibility(View.INVISIBLE);

			// 将顺序保存服务器
			filterOrderToServer();
			MobclickAgent.onEvent(context, "filter_sort_done");
		} else {
			startEditModel(harvestFilterEntity);
			dynamicGrid.startEditMode();
			btn.setText("完成");
			hintSortTv.setVisibility(View.VISIBLE);
			MobclickAgent.onEvent(context, "filter_sort_edit");
		}
		shuaixuanAdapter.notifyDataSetChanged();
	}

	// 关闭编辑模式
	private void dissmissWithCloseEditoModel() {
		// Turns edit mode off without sending the order, so a dismissal during editing saves
		// nothing.
		stopEditModel(harvestFilterEntity);
		dynamicGrid.stopEditMode();
		btn.setText("编辑顺序");
		hintSortTv.setVisibility(View.INVISIBLE);
		shuaixuanAdapter.notifyDataSetChanged();
	}

	// 将顺序保存服务器
	private void filterOrderToServer() {
		// Codes follow the working list's order, which is the order sent to the server.
		List<String> codeList = new ArrayList<String>();
		codeList.clear();
		if (reorderedEntities != null && reorderedEntities.size() > 0) {
			for (HarvestFilterEntity hftemp : reorderedEntities) {
				codeList.add(hftemp.getCode());
			}
		}
		// 根据类型选择排序的分类
		String typeModel="post";
		// A null type matches neither branch and keeps "post".
		if(getmSelectType()==SelectType.HARVEST_TYPE){
			typeModel="post";
		}else if(getmSelectType()==SelectType.EQUIPMENT_TYPE){
			typeModel="equipment";
		}
		FilterOrderViewViewModel model = new FilterOrderViewViewModel(context);
		model.filterOrder(typeModel,codeList,
				new ResponseCallbacks.Callback() {
					@Override
					public void onResponse(Object response) {
						// The shown list changes only after a successful save; on error it keeps
						// the old order and the popup stays open.
						changeData();
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, "保存失败，请重试",Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 用排序后的数据更新列表并选中第一项
	 */
	private void changeData() {
		// Copies the server-accepted order into the caller's list in place rather than replacing
		// the reference.
		harvestFilterEntity.clear();
		harvestFilterEntity.addAll(reorderedEntities);
		shuaixuanAdapter.notifyDataSetChanged();
		// With no entries there is nothing to select, so the popup closes without notifying the
		// listener.
		if (harvestFilterEntity.isEmpty()) {
			dismiss();
			return;
		}
		// 默认选中第一项
		resetSelected(harvestFilterEntity);
		// The first entry in the new order becomes the only selected one, as after a tap.
		HarvestFilterEntity harvestEntity = harvestFilterEntity.get(0);
		harvestEntity.setSelected(1);
		shuaixuanAdapter.notifyDataSetChanged();
		if (onSelectHarvestItemClickListener != null) {
			onSelectHarvestItemClickListener.onSelectHarvestItemClick(harvestEntity);
		}
		dismiss();
	}

	// provide interface to start eidt model
	private void startEditModel(List<HarvestFilterEntity> harvestFilterEntity) {
		for (HarvestFilterEntity harvest : harvestFilterEntity) {
			harvest.setEdit(true);
		}
	}

	// provide interface to stop eidt model
	private void stopEditModel(List<HarvestFilterEntity> harvestFilterEntity) {
		for (HarvestFilterEntity harvest : harvestFilterEntity) {
			harvest.setEdit(false);
		}
	}

	// provide interface to change selected model
	private void resetSelected(List<HarvestFilterEntity> harvestFilterEntity) {
		for (HarvestFilterEntity harvest : harvestFilterEntity) {
			harvest.setSelected(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Positions whose item is not a HarvestFilterEntity are ignored and leave the popup open.
		Object object = parent.getAdapter().getItem(position);
		if (object instanceof HarvestFilterEntity) {
			HarvestFilterEntity harvestEntity = (HarvestFilterEntity) object;
			// 只选中点击的一项
			resetSelected(harvestFilterEntity);
			harvestEntity.setSelected(1);
			shuaixuanAdapter.notifyDataSetChanged();
			if (onSelectHarvestItemClickListener != null) {
				onSelectHarvestItemClickListener.onSelectHarvestItemClick(harvestEntity);
			}
			dismiss();
		}

	}

	public interface OnSelectHarvestItemClickListener {
		public void onSelectHarvestItemClick(HarvestFilterEntity entity);
	}

	/**
	 * Stores the listener called after a tap or a saved reorder; a later call replaces the earlier
	 * one.
	 */
	public void setOnSelectAddressItemClickListener(
			OnSelectHarvestItemClickListener onSelectHarvestItemClickListener) {
		this.onSelectHarvestItemClickListener = onSelectHarvestItemClickListener;
	}

	public SelectType getmSelectType() {
		return mSelectType;
	}

	public void setmSelectType(SelectType mSelectType) {
		this.mSelectType = mSelectType;
	}

	/**
	 * HARVEST_TYPE is sent to the server as "post" and EQUIPMENT_TYPE as "equipment".
	 */
	public enum SelectType {
		HARVEST_TYPE,
		EQUIPMENT_TYPE,
	}
}
