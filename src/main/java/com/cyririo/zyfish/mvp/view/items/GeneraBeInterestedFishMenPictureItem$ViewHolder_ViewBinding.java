/*
 * Wires a ViewHolder of the fish-men picture item to its layout. The constructor looks up each
 * required child view in the item view by resource id, stores it in the holder's matching field,
 * and attaches click handlers to the three picture views that forward to the holder's
 * onFishMenPictureClick. It keeps its own references to those three clickable views so that unbind
 * can later detach their listeners. Construct it once with the holder and its root view, then call
 * unbind at most once, because a second unbind throws.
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

public class GeneraBeInterestedFishMenPictureItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private GeneraBeInterestedFishMenPictureItem.ViewHolder target;

  /**
   * The three View fields hold the clickable pictures separately from the holder's fields, because
   * unbind nulls the holder's fields before it removes the listeners.
   */
  private View generalFishmenPictureOne;

  private View generalFishmenPictureTwo;

  private View generalFishmenPictureThree;

  @UiThread
  public GeneraBeInterestedFishMenPictureItem$ViewHolder_ViewBinding(GeneraBeInterestedFishMenPictureItem.ViewHolder target,
      View source) {
    this.target = target;

    // Each ButterKnife lookup throws if the id is missing from the layout. castView also fails
    // when the view is not a CatchesPictureImageView. The quoted text names the field and method
    // in that error message.
    View view;
    view = Utils.findRequiredView(source, R.id.general_fishmen_picture_one, "field 'generalFishMenPictureOne' and method 'onFishMenPictureClick'");
    target.generalFishMenPictureOne = Utils.castView(view, R.id.general_fishmen_picture_one, "field 'generalFishMenPictureOne'", CatchesPictureImageView.class);
    generalFishmenPictureOne = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself, so a
    // quick double tap calls onFishMenPictureClick once. Each listener passes the clicked view
    // itself, so the handler can tell which picture was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFishMenPictureClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_fishmen_picture_two, "field 'generalFishMenPictureTwo' and method 'onFishMenPictureClick'");
    target.generalFishMenPictureTwo = Utils.castView(view, R.id.general_fishmen_picture_two, "field 'generalFishMenPictureTwo'", CatchesPictureImageView.class);
    generalFishmenPictureTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFishMenPictureClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_fishmen_picture_three, "field 'generalFishMenPictureThree' and method 'onFishMenPictureClick'");
    target.generalFishMenPictureThree = Utils.castView(view, R.id.general_fishmen_picture_three, "field 'generalFishMenPictureThree'", CatchesPictureImageView.class);
    generalFishmenPictureThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFishMenPictureClick(clicked);
      }
    });
    // The remaining views have no handlers and are only looked up and type-checked, so no extra
    // reference to them is kept here.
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
    // Copying to a local and nulling the field first makes a second call fail with
    // IllegalStateException instead of touching the views again.
    GeneraBeInterestedFishMenPictureItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Listeners are removed so the picture views no longer hold anonymous listeners that reference
    // the holder. The view fields are nulled after that.
    generalFishmenPictureOne.setOnClickListener(null);
    generalFishmenPictureOne = null;
    generalFishmenPictureTwo.setOnClickListener(null);
    generalFishmenPictureTwo = null;
    generalFishmenPictureThree.setOnClickListener(null);
    generalFishmenPictureThree = null;
  }
}
