/*
 * Shows one shortcut entry as a cell in a grid menu. Each item holds a ShortcutCommonEntity and an
 * optional click listener. Its ViewHolder sizes the cell to one fifth of the display width by
 * 80dp, then shows the entry's name, its icon and an optional corner badge. The badge keeps
 * showing until the entry is tapped: a tap stores an MD5 key built from the redirect URL plus the
 * badge URL, and build hides the badge once that key is found. A tap also logs an analytics event,
 * opens the redirect URL through SingleObject and then calls the item's listener.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.MD5Utils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GeneralSameCityMenuItem  extends AbstractItem<GeneralSameCityMenuItem, GeneralSameCityMenuItem.ViewHolder> {

    /**
     * onClick reads this field directly; when it is null, a tap only logs the event, opens the
     * link and records the badge as seen.
     */
    private GeneralSameCityMenuItemClickListener generalSameCityMenuItemClickListener;

    private ShortcutCommonEntity shortcutCommonEntity;

    public GeneralSameCityMenuItem setGeneralSameCityMenuItemClickListener(GeneralSameCityMenuItemClickListener generalSameCityMenuItemClickListener) {
        this.generalSameCityMenuItemClickListener = generalSameCityMenuItemClickListener;
        return this;
    }

    public ShortcutCommonEntity getShortcutCommonEntity() {
        return shortcutCommonEntity;
    }

    /**
     * Despite its name, this takes a single entity, which bindView and onClick both need, so set
     * it before the item is bound.
     */
    public GeneralSameCityMenuItem setShortcutCommonEntityList(ShortcutCommonEntity shortcutCommonEntity) {
        this.shortcutCommonEntity = shortcutCommonEntity;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_same_city_menu_item_layout;
    }

    @Override
    public int getType() {
        // This resource id serves as the view type, which keeps holders for this item apart from
        // holders for other item kinds.
        return R.id.zyfish_general_same_city_menu_item_id;
    }

    /**
     * Called last in onClick, after the analytics event, the deep link and the badge record.
     */
    public interface GeneralSameCityMenuItemClickListener{
        public void generalSameCityMenuItemClick(GeneralSameCityMenuItem item);
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralSameCityMenuItem> {

        @BindView(R.id.top_iv)
        public ImageView iconImage;

        @BindView(R.id.bottom_tv)
        public TextView bottomText;

        @BindView(R.id.top_right_iv)
        public SimpleDraweeView hotImage;

        @BindView(R.id.menu_layout)
        public LinearLayout menuLayout;

        /**
         * Reassigned on every bind, so that a recycled holder's onClick acts on the entry
         * currently shown.
         */
        public GeneralSameCityMenuItem mGeneralSameCityMenuItem;

        /**
         * Computed once per holder: on a display 1080px wide the width is 1080 / 5 = 216px, and
         * integer division drops any remainder, so 1082px also gives 216.
         */
        private final int menuItemWidth;
        private final int menuItemHeight;
        private Context mContext;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            mContext = view.getContext();
            menuItemWidth = DisplayUtils.getDisplayWidth(mContext) / 5;
            menuItemHeight = DisplayUtils.dip2px(mContext,80);
        }

        @Override
        public void attachToWindow(GeneralSameCityMenuItem item) {
            super.attachToWindow(item);
        }

        @Override
        public void bindView(GeneralSameCityMenuItem item, List<Object> list) {
            mGeneralSameCityMenuItem = item;
            // This cast needs the cell's layout params to be GridLayoutManager.LayoutParams; any
            // other type throws ClassCastException.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) menuLayout.getLayoutParams();
            layoutParams.width = menuItemWidth;
            layoutParams.height = menuItemHeight;
            menuLayout.setLayoutParams(layoutParams);

            ShortcutCommonEntity shortcutCommonEntity = item.getShortcutCommonEntity();
            String imageUrl = shortcutCommonEntity.getImageUrl();
            String name = shortcutCommonEntity.getName();
            String rightTop = shortcutCommonEntity.getRightTop();
            String redirectUrl = shortcutCommonEntity.getRedirectUrl();
            build(name,imageUrl,rightTop,mContext,redirectUrl);
        }

        @Override
        public void unbindView(GeneralSameCityMenuItem item) {
            // Only the label is cleared here; the badge is reset at the start of the next build.
            bottomText.setText("");
        }

        public void build(String name,String imgurl,String rightTopIconUrl, Context context,String redirectUrl){
            // Appending "" shows a null name as the text "null" instead of passing null.
            bottomText.setText(name + "");

            // Hidden first, so a recycled holder does not keep the previous entry's badge when
            // this entry has none or has already been tapped.
            hotImage.setVisibility(View.INVISIBLE);
            if(!TextUtils.isEmpty(rightTopIconUrl)){
                // This key ties the seen state to one link-and-badge pair, so a new badge URL on
                // the same link shows again; saveNewShortCutTipMessage stores the same key.
                String shortCutTipKey = MD5Utils.generateMD5String(redirectUrl + rightTopIconUrl);
                String intMessage = SharedPreferencesUtils.getNewShortCutAction(shortCutTipKey);
                // The value saved is the key itself, so a stored value that matches it means this
                // pair was tapped before.
                if (!TextUtils.isEmpty(intMessage) && intMessage.equalsIgnoreCase(shortCutTipKey)){
                    hotImage.setVisibility(View.INVISIBLE);
                }else{
                    hotImage.setVisibility(View.VISIBLE);
                    // Loaded through Fresco with controllerListener attached, so an animated badge
                    // starts playing once it is set.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(rightTopIconUrl)).build();
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setControllerListener(controllerListener)
                            .build();

                    hotImage.setController(controller);
                }
            }
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(context,imgurl,iconImage);
        }

        @OnClick({R.id.menu_layout,R.id.view_layout})
        public void onClick(View view){
            // This reads the item from the last bindView, so it relies on the holder having been
            // bound before the tap.
            ShortcutCommonEntity shortcutCommonEntity = mGeneralSameCityMenuItem.getShortcutCommonEntity();
            String redirectUrl = shortcutCommonEntity.getRedirectUrl();
            String name = shortcutCommonEntity.getName();
            // The name is reported as the event's value, and a null name is sent as "null".
            MobclickAgent.onEvent(mContext, "local_menu_tap",name + "");
            SingleObject.getInstance().deepLinkClick(mContext,redirectUrl);
            // Saving here only changes the result of the next build; the badge stays on screen
            // until the cell is bound again.
            saveNewShortCutTipMessage(shortcutCommonEntity);

            if(mGeneralSameCityMenuItem.generalSameCityMenuItemClickListener != null){
                mGeneralSameCityMenuItem.generalSameCityMenuItemClickListener.generalSameCityMenuItemClick(mGeneralSameCityMenuItem);
            }
        }

        private void saveNewShortCutTipMessage(ShortcutCommonEntity shortcutCommonEntity) {
            String rightTopIconUrl = shortcutCommonEntity.getRightTop();
            // Entries without a badge URL store nothing, matching build, which skips the lookup
            // for them.
            if(!TextUtils.isEmpty(rightTopIconUrl)){
                String shortCutTipKey = MD5Utils.generateMD5String(shortcutCommonEntity.getRedirectUrl() + rightTopIconUrl);
                SharedPreferencesUtils.saveNewShortCutAction(shortCutTipKey,shortCutTipKey);
            }
        }

        /**
         * Animated badges start playing (as often as the image file loops); static images pass
         * anim as null and are left untouched.
         */
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (anim != null) {
                    anim.start();
                }
            }
        };
    }
}
