/*
 * Builds a list row that shows one creation timestamp. The value comes from a chained setter,
 * bindView formats it with TimesUtils into the row's TextView, and unbindView blanks the text when
 * the row is recycled.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.TimesUtils;

import java.util.List;

public class GeneralOfficialTimeCellItem extends AbstractItem<GeneralOfficialTimeCellItem, GeneralOfficialTimeCellItem.ViewHolder> {

	/**
	 * Stays 0 when the setter is never called, and that 0 is still formatted and shown.
	 */
	private long createdTime;

	public GeneralOfficialTimeCellItem setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
		return this;
	}

	@Override
	public ViewHolder getViewHolder(@NonNull View v) {
		return new ViewHolder(v);
	}

	@Override
	public int getType() {
		return R.id.zyfish_general_official_time_item_id;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.zyfish_general_official_time_item_layout;
	}


	public static class ViewHolder extends FastAdapter.ViewHolder<GeneralOfficialTimeCellItem> {

		@BindView(R.id.general_official_time_tv)TextView generalOfficialTimeTv;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this,view);
		}

		@Override
		public void bindView(GeneralOfficialTimeCellItem generalOfficialTimeCellItem, List<Object> payloads) {
			long createdTime = generalOfficialTimeCellItem.createdTime;

			// The formatted value is concatenated with an empty string, so a null result shows as
			// the text null.
			generalOfficialTimeTv.setText(TimesUtils.getFormattedTime(createdTime) + "");

		}

		@Override
		public void unbindView(GeneralOfficialTimeCellItem generalOfficialTimeCellItem) {
		    // Clears the text so a recycled holder does not show the previous row's time before it
		    // is bound again.
		    generalOfficialTimeTv.setText("");
		}
	}

}
