/*
 * Wires one list row's layout views into a GeneraMarvellousFishMenPictureItem.ViewHolder and
 * undoes that wiring later. The constructor looks up every required view in the inflated row and
 * writes it into the holder's public fields. It gives each of the three picture views a click
 * listener that forwards to the holder's onFishMenPictureClick. It keeps those three views in its
 * own fields so that unbind can remove the listeners and then null every field it filled.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.widget.CatchesPictureImageView;

public class GeneraMarvellousFishMenPictureItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
   */
  private GeneraMarvellousFishMenPictureItem.ViewHolder target;

  /**
   * The three picture views are kept here only so unbind can detach their click listeners; the
   * other bound views get no listener and need no such reference.
   */
  private View pictureOneView;

  private View pictureTwoView;

  private View pictureThreeView;

  /**
   * The source must be the row root holding every listed id; a missing id, or a view of the wrong
   * class, makes the lookup fail with the quoted field description in its message.
   */
  @UiThread
  public GeneraMarvellousFishMenPictureItem$ViewHolder_ViewBinding(final GeneraMarvellousFishMenPictureItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The single local view is reused for the three pictures: each is cast into its holder field,
    // remembered for unbind, and given its own listener before the variable moves on.
    view = Utils.findRequiredView(source, R.id.general_fishmen_picture_one, "field 'generalFishMenPictureOne' and method 'onFishMenPictureClick'");
    target.generalFishMenPictureOne = Utils.castView(view, R.id.general_fishmen_picture_one, "field 'generalFishMenPictureOne'", CatchesPictureImageView.class);
    pictureOneView = view;
    // The clicked view is passed through, so the one handler can tell the three pictures apart by
    // view id; the debouncing base class drops a repeat tap that arrives too soon after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFishMenPictureClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_fishmen_picture_two, "field 'generalFishMenPictureTwo' and method 'onFishMenPictureClick'");
    target.generalFishMenPictureTwo = Utils.castView(view, R.id.general_fishmen_picture_two, "field 'generalFishMenPictureTwo'", CatchesPictureImageView.class);
    pictureTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFishMenPictureClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_fishmen_picture_three, "field 'generalFishMenPictureThree' and method 'onFishMenPictureClick'");
    target.generalFishMenPictureThree = Utils.castView(view, R.id.general_fishmen_picture_three, "field 'generalFishMenPictureThree'", CatchesPictureImageView.class);
    pictureThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFishMenPictureClick(p0);
      }
    });
    // The box, count and icon views are only looked up and assigned, so unbind just nulls them.
    target.generalFishMenPictureBoxLayout = Utils.findRequiredViewAsType(source, R.id.general_fishmen_picture_box_layout, "field 'generalFishMenPictureBoxLayout'", LinearLayout.class);
    target.generalFishMenBoxOne = Utils.findRequiredViewAsType(source, R.id.general_fishmen_box_one, "field 'generalFishMenBoxOne'", FrameLayout.class);
    target.generalFishMenBoxTwo = Utils.findRequiredViewAsType(source, R.id.general_fishmen_box_two, "field 'generalFishMenBoxTwo'", FrameLayout.class);
    target.generalFishMenBoxThree = Utils.findRequiredViewAsType(source, R.id.general_fishmen_box_three, "field 'generalFishMenBoxThree'", FrameLayout.class);
    target.generalFishMenCountBoxOne = Utils.findRequiredViewAsType(source, R.id.general_fishmen_count_box_one, "field 'generalFishMenCountBoxOne'", FrameLayout.class);
    target.generalFishMenCountBoxTwo = Utils.findRequiredViewAsType(source, R.id.general_fishmen_count_box_two, "field 'generalFishMenCountBoxTwo'", FrameLayout.class);
    target.generalFishMenCountBoxThree = Utils.findRequiredViewAsType(source, R.id.general_fishmen_count_box_three, "field 'generalFishMenCountBoxThree'", FrameLayout.class);
    target.generalFishMenCountTvOne = Utils.findRequiredViewAsType(source, R.id.general_fishmen_count_tv_one, "field 'generalFishMenCountTvOne'", TextView.class);
    target.generalFishMenCountTvTwo = Utils.findRequiredViewAsType(source, R.id.general_fishmen_count_tv_two, "field 'generalFishMenCountTvTwo'", TextView.class);
    target.generalFishMenCountTvThree = Utils.findRequiredViewAsType(source, R.id.general_fishmen_count_tv_three, "field 'generalFishMenCountTvThree'", TextView.class);
    target.generalFishMenCountIvOne = Utils.findRequiredViewAsType(source, R.id.general_fishmen_count_iv_one, "field 'generalFishMenCountIvOne'", ImageView.class);
    target.generalFishMenCountIvTwo = Utils.findRequiredViewAsType(source, R.id.general_fishmen_count_iv_two, "field 'generalFishMenCountIvTwo'", ImageView.class);
    target.generalFishMenCountIvThree = Utils.findRequiredViewAsType(source, R.id.general_fishmen_count_iv_three, "field 'generalFishMenCountIvThree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneraMarvellousFishMenPictureItem.ViewHolder target = this.target;
    // A second unbind, or an unbind after a failed constructor, throws here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's fields are nulled, so once this line runs any later
    // unbind call fails at the check above.
    this.target = null;

    target.generalFishMenPictureOne = null;
    target.generalFishMenPictureTwo = null;
    target.generalFishMenPictureThree = null;
    target.generalFishMenPictureBoxLayout = null;
    target.generalFishMenBoxOne = null;
    target.generalFishMenBoxTwo = null;
    target.generalFishMenBoxThree = null;
    target.generalFishMenCountBoxOne = null;
    target.generalFishMenCountBoxTwo = null;
    target.generalFishMenCountBoxThree = null;
    target.generalFishMenCountTvOne = null;
    target.generalFishMenCountTvTwo = null;
    target.generalFishMenCountTvThree = null;
    target.generalFishMenCountIvOne = null;
    target.generalFishMenCountIvTwo = null;
    target.generalFishMenCountIvThree = null;

    // The anonymous listeners hold the holder, so they are removed from the views before the view
    // references are dropped.
    pictureOneView.setOnClickListener(null);
    pictureOneView = null;
    pictureTwoView.setOnClickListener(null);
    pictureTwoView = null;
    pictureThreeView.setOnClickListener(null);
    pictureThreeView = null;
  }
}
