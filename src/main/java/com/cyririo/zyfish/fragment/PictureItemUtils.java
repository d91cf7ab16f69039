/*
 * Splits a post's page entities into list rows of up to three, each carrying the post id, the
 * total picture count and the video length.
 */
package com.cyririo.zyfish.fragment;

import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.fragment.listviewitem.CatchesPictuceItem;

import java.util.ArrayList;
import java.util.List;

public class PictureItemUtils 
{
    public static List<CatchesPictuceItem> createCatchesPictureItem(List<CatchesPageEntity> entities,String postId,boolean isVideo,int videoLong)
    {
        int picSize = entities.size();
        int start;
        List<CatchesPictuceItem> catchesPictuceItemList = new ArrayList<CatchesPictuceItem>();
        // A single entity gives one row flagged as a single picture, and only this row receives
        // isVideo. An empty list returns an empty result.
        if (picSize == 1)
        {
            CatchesPictuceItem catchesPictuceItemSin = new CatchesPictuceItem();
            catchesPictuceItemSin.setisVideo(isVideo);
            catchesPictuceItemSin.setVideoLong(videoLong);
            catchesPictuceItemSin.setIsSinglePicture(true);
            catchesPictuceItemSin.addPageEntity(entities.get(0));
            catchesPictuceItemSin.setPostId(postId);
            catchesPictuceItemSin.setPicCount(picSize);
            catchesPictuceItemList.add(catchesPictuceItemSin);
        }
        else if (picSize > 1)
        {
            // Example with 5 entities: start takes 0 and then 3, giving rows [0, 1, 2] and [3, 4],
            // and the loop stops at 6.
            for (start = 0; start < picSize; )
            {
                CatchesPictuceItem catchesPictuceItem = new CatchesPictuceItem();
                catchesPictuceItem.setPostId(postId);
                catchesPictuceItem.setPicCount(picSize);
                catchesPictuceItemList.add(catchesPictuceItem);
                catchesPictuceItem.setVideoLong(videoLong);
                for (int i = start; i < (start + 3); i++)
                {
                    // Stops the last row early when fewer than three entities remain.
                    if (i >= picSize)
                    {
                        break;
                    }
                    CatchesPageEntity catchesPageEntity = entities.get(i);
                    catchesPictuceItem.addPageEntity(catchesPageEntity);
                }

                start += 3;
            }
        }

        return catchesPictuceItemList;
    }
}
