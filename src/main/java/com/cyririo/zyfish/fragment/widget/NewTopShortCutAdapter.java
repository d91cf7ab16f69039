/*
 * Binds shortcut entries to cells of a dynamic grid; each cell shows a title, an icon and an
 * optional corner badge. getView reuses recycled cells through a view holder kept in the view tag
 * and fills a cell only from ShortcutCommonEntity items. The badge appears unless shared
 * preferences already hold an MD5 key built from the entry's redirect URL plus its badge URI. A
 * badge that is shown loads through Fresco, with one adapter-wide listener that starts animated
 * images.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.thirdparty.dynamicgrid.BaseDynamicGridAdapter;
import com.cyririo.zyfish.utils.MD5Utils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;

import java.util.List;

public class NewTopShortCutAdapter extends BaseDynamicGridAdapter {

    /**
     * Context handed to each holder's build call for the icon load.
     */
    private Context context;
    public NewTopShortCutAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheeseViewHolder cheeseViewHolder = null;

        if(convertView == null){
            // Inflated without a parent, so layout params declared on the item layout's root are
            // not applied here.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.new_top_grid_view_layout,null);
            cheeseViewHolder = new CheeseViewHolder(convertView);
            // Keeping the holder in the tag lets recycled cells skip the findViewById lookups.
            convertView.setTag(cheeseViewHolder);
        }else {
            cheeseViewHolder = (CheeseViewHolder) convertView.getTag();
        }

        Object object = getItem(position);

        // An item of any other type leaves a recycled cell showing its previous contents, and a
        // freshly inflated cell stays blank.
        if(object instanceof ShortcutCommonEntity){
            ShortcutCommonEntity shortcutCommonEntity = (ShortcutCommonEntity) object;
            String iconUrl = shortcutCommonEntity.getImageUrl();
            String title = shortcutCommonEntity.getName();
            String rightTop = shortcutCommonEntity.getRightTop();
            String redirectUrl = shortcutCommonEntity.getRedirectUrl();

            cheeseViewHolder.build(title,iconUrl,rightTop,context,redirectUrl);
        }

        return convertView;
    }

    private class CheeseViewHolder{

        private TextView bottomText;

        private SimpleDraweeView hotImage;

        private ImageView iconImage;

        private CheeseViewHolder(View parant) {

            bottomText = (TextView) parant.findViewById(R.id.bottom_tv);
            hotImage = (SimpleDraweeView) parant.findViewById(R.id.top_right_iv);
            iconImage = (ImageView) parant.findViewById(R.id.top_iv);
        }

        /**
         * hotStatus is the badge image URI; an empty value hides the badge and clears its image.
         */
        public void build(String title,String iconUrl,String hotStatus, Context context,String redirectUrl) {
            bottomText.setText(title + "");

            if(!TextUtils.isEmpty(hotStatus)){

                // The key combines both strings, so the same shortcut given a new badge URI gets a
                // new key and shows its badge again; for example, redirect "a" with badge "b"
                // hashes the string "ab".
                String md5 = MD5Utils.generateMD5String(redirectUrl+hotStatus);

                String sharPreStr = SharedPreferencesUtils.getNewShortCutAction(md5);

                //已记录过此角标时隐藏，否则显示角标图片
                if(!TextUtils.isEmpty(sharPreStr) && sharPreStr.equalsIgnoreCase(md5)){
                    hotImage.setVisibility(View.INVISIBLE);
                }else {
                    hotImage.setVisibility(View.VISIBLE);

                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(hotStatus))
                            .build();
                    AbstractDraweeController abstractDraweeController = Fresco.newDraweeControllerBuilder().
                            setImageRequest(imageRequest).        //添加为了动态显示gif
                            setControllerListener(controllerListener).
                            build();

                    // Setting a new controller replaces whatever badge the recycled cell showed
                    // before.
                    hotImage.setController(abstractDraweeController);
                }
            }else {
                hotImage.setVisibility(View.INVISIBLE);
                hotImage.setController(null);
            }
            // Icon loading is delegated to a shared helper on SingleObject, which receives the
            // target ImageView directly.
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(context, iconUrl, iconImage);
        }
    }

    /**
     * One listener instance serves every badge in this adapter and acts only when a final image is
     * set.
     */
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            if (animatable != null){
                // An animated badge, such as a GIF, is started once its final image is set.
                animatable.start();
            }
        }
    };
}
