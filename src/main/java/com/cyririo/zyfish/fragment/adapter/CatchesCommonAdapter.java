/*
 * Turns one catches entity into a run of list rows by appending item objects in a fixed order
 * through insertItem and addItems inherited from SubCatchesBaseAdapter. That order is: a null
 * item, the title, an optional content row, then video or pictures, an optional product row, the
 * location row, the tips row, and the same null item again. Each click listener passed in is
 * attached only to the item type that uses it. Subclasses only supply a context, so every entry is
 * laid out by this one method.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cyririo.zyfish.domain.ProductEntityJSOMModel;
import com.cyririo.zyfish.domain.catches.AtUserJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.PictureItemUtils;
import com.cyririo.zyfish.fragment.listviewitem.CatchesContentItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesLocationItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesPictuceItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesPictuceLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesTitleItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesTitleLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesVideoItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesVideoItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.HarvestDetailTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestDetailTipsItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.ProductItem;
import com.cyririo.zyfish.fragment.listviewitem.ProductItemLayout;

import java.util.List;

public abstract class CatchesCommonAdapter extends SubCatchesBaseAdapter{
    public CatchesCommonAdapter(Context context) {
        super(context);
    }

    public void insertCommonItem(CatchesEntity catchesEntity, CatchesTitleLayout.OnCatchesAvatarClickListener onCatchesAvatarClickListener,
                                    CatchesTitleLayout.OnCatchesAttenttionClickListener onCatchesAttenttionClickListener,
                                    CatchesPictuceLayout.onCatchesImageClickListener onCatchesImageClickListener,
                                    HarvestDetailTipsItemLayout.OnHarvestDetailTipClickListener onHarvestDetailTipClickListener,
                                    ProductItemLayout.OnProductItemClickListner onProductItemClickListner,
                                    CatchesVideoItemLayout.OnFullScreenClickListener onFullScreenClickListener) {
        // One CatchesNullItem instance, tagged with the entity id, is inserted both first and
        // last, so the entity's rows are bracketed by the same object.
        CatchesNullItem catchesNullItem = new CatchesNullItem();
        catchesNullItem.setUuid(catchesEntity.getId());
        insertItem(catchesNullItem);

        CatchesTitleItem catchesTitleItem = new CatchesTitleItem();
        catchesTitleItem.setCatchesEntity(catchesEntity);
        catchesTitleItem.setmOnCatchesAvatarClickListener(onCatchesAvatarClickListener);
        catchesTitleItem.setmOnCatchesAttenttionClickListener(onCatchesAttenttionClickListener);
        insertItem(catchesTitleItem);

        String content = catchesEntity.getContent();
        List<AtUserJSONModel> atUserJSONModels = catchesEntity.getAtUserJSONModels();
        // A content row appears when there is text. Failing that, one is still added with an empty
        // string when at-user entries exist. With neither, no content row is inserted.
        if(!TextUtils.isEmpty(content))
        {
            CatchesContentItem catchesContentItem = new CatchesContentItem();
            catchesContentItem.setContent(content);
            catchesContentItem.setCatchesEntity(catchesEntity);
            insertItem(catchesContentItem);
        }else if(atUserJSONModels != null && atUserJSONModels.size() > 0)
        {
            CatchesContentItem catchesContentItem = new CatchesContentItem();
            catchesContentItem.setContent("");
            catchesContentItem.setCatchesEntity(catchesEntity);
            insertItem(catchesContentItem);
        }

        String type = catchesEntity.getType();
        List<ProductEntityJSOMModel> productEntityJSOMModel = catchesEntity.getProductEntityJSOMModel();
        // The type is compared case-insensitively, and video wins over pictures: an entity of type
        // "VIDEO" that also has pages gets only the video row.
        if(!TextUtils.isEmpty(type) && type.equalsIgnoreCase("video"))
        {
            CatchesVideoItem catchesVdioItem = new CatchesVideoItem();
            catchesVdioItem.setOnFullScreenClickListener(onFullScreenClickListener);
            catchesVdioItem.setCatchesEntity(catchesEntity);
            insertItem(catchesVdioItem);
        }else if(catchesEntity.getPage() != null && catchesEntity.getPage().size() > 0)
        {
            // The helper builds the picture items from the page list and entity id. Each item then
            // gets the image listener and the entity before the whole batch is appended at once
            // with addItems.
            List<CatchesPictuceItem> catchesPictuceItems = PictureItemUtils.createCatchesPictureItem(catchesEntity.getPage(), catchesEntity.getId(), false, catchesEntity.getVideo().getVideoLong());
            for(CatchesPictuceItem catchesPictuceItem: catchesPictuceItems)
            {
                catchesPictuceItem.setmOnCatchesImageClickListener(onCatchesImageClickListener);
                catchesPictuceItem.setCatchesEntity(catchesEntity);
            }
            addItems(catchesPictuceItems);
        }

        // The location row is built here but inserted only after the optional product row, so
        // products appear above location and counts.
        CatchesLocationItem catchesLocationItem = new CatchesLocationItem();
        catchesLocationItem.setLookCount(catchesEntity.getDisplayCount());
        catchesLocationItem.setLikeCount(catchesEntity.getLikeCount());
        catchesLocationItem.setCatchesEntity(catchesEntity);

        // A product row is added only when the product list is non-null and non-empty.
        if(productEntityJSOMModel != null && productEntityJSOMModel.size() > 0)
        {
            ProductItem productItem = new ProductItem();
            productItem.setCatchesEntity(catchesEntity);
            productItem.setOnProductItemClickListner(onProductItemClickListner);
            insertItem(productItem);
        }
        insertItem(catchesLocationItem);

        HarvestDetailTipsItem harvestDetailTipsItem = new HarvestDetailTipsItem();
        harvestDetailTipsItem.setCatchesEntity(catchesEntity);
        harvestDetailTipsItem.setOnHarvestDetailTipClickListener(onHarvestDetailTipClickListener);
        insertItem(harvestDetailTipsItem);

        // Re-inserting the same null item closes the entity's block of rows.
        insertItem(catchesNullItem);
    }
}
