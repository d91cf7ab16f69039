/*
 * Full-screen popup that shows share platforms in a grid, with a cancel button, over a translucent
 * dark backdrop. The constructor inflates the layout, puts a CatcheDetailGridViewAdapter on the
 * grid, and makes this window the listener for grid taps and for the cancel button. Tapping a
 * platform dismisses the popup and then hands the chosen NBSharePlatform to the listener set
 * through setShareItemClickListener, if there is one. Tapping the cancel button or the backdrop
 * above the bottom panel only dismisses.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.SystemBarUtils;

import java.util.List;

public class CatcheDetailShareWindow extends PopupWindow implements View.OnClickListener,AdapterView.OnItemClickListener {

	private final GridView shareGridView;
	private View shareLayout;
	private Button shareCancleBtn;
	private CatcheDetailGridViewAdapter mCatcheGridViewAdapter;
	private OnShareItemClickListener shareItemClickListener;
	public CatcheDetailShareWindow(Context context ,List<NBSharePlatform> shareList) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		shareLayout = inflater.inflate(R.layout.catche_detail_share_layout,
				null);
		shareGridView = (GridView) shareLayout.findViewById(R.id.promotion_grid_view);
		shareCancleBtn = (Button) shareLayout.findViewById(R.id.share_cancle_btn);
		mCatcheGridViewAdapter = new CatcheDetailGridViewAdapter<NBSharePlatform>(context,shareList);
		shareGridView.setAdapter(mCatcheGridViewAdapter);
		shareGridView.setOnItemClickListener(this);

		int keysize =0;
		shareCancleBtn.setOnClickListener(this);

		setContentView(shareLayout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// Bottom padding equal to the navigation bar height is added only when that height is
		// positive, the device reports such a bar and the version check passes; it keeps the panel
		// clear of the bar.
		keysize = SystemBarUtils.getNavigationBarHeight(context);
		if (keysize > 0 && SystemBarUtils.checkDeviceHasNavigationBar(context) && SystemBarUtils.checkVersionHeightKitKat()) {// 判断是否有虚拟导航栏以及系统版本
			shareLayout.setPadding(0, 0, 0, keysize);
		}
		// With clipping off, the window may extend beyond the screen bounds, which is where the
		// navigation-bar padding above matters.
		setClippingEnabled(false);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		shareLayout.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int height = shareLayout.findViewById(R.id.share_bottom_layout).getTop();// 弹出布局离顶部的距离
				int y = (int) event.getY();// 点击空白处离顶部的距离
				// Only the finger lift above the bottom panel's top edge dismisses. Returning true
				// for every event claims the gesture from ACTION_DOWN onward, which is what lets
				// ACTION_UP reach this listener.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}

		});
	}

	public OnShareItemClickListener getShareItemClickListener() {
		return shareItemClickListener;
	}

	public void setShareItemClickListener(OnShareItemClickListener shareItemClickListener) {
		this.shareItemClickListener = shareItemClickListener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.share_cancle_btn) {
			dismiss();
		}

	}

	private void callbackWithPlatform(NBSharePlatform platform){
		if(shareItemClickListener!=null){
			shareItemClickListener.onShareItemClick(platform);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object itemAdapter = parent.getAdapter().getItem(position);

		// The type check skips any item that is not a platform, so no callback fires for it.
		if(itemAdapter instanceof NBSharePlatform){
			NBSharePlatform platform = (NBSharePlatform) itemAdapter;
			// The popup is dismissed before the callback, so the listener runs with the window
			// already closed.
			dismiss();
			callbackWithPlatform(platform);
		}
	}

	public interface OnShareItemClickListener{
		void onShareItemClick(NBSharePlatform shareObject);

	}
}
