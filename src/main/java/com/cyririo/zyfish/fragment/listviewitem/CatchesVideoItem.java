/*
 * Row item for a video catch post that carries the two video callbacks its row view may use,
 * beside the data inherited from CatchesListViewItem. CatchesVideoItemLayout reads the catch
 * entity and the full-screen listener from it while binding. Both listeners stay null until their
 * setters are called.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CatchesVideoItem extends CatchesListViewItem {

    private CatchesVideoItemLayout.OnFullScreenClickListener onFullScreenClickListener;
    private CatchesVideoItemLayout.OnVideoFrameLayoutClickListner onVideoFrameLayoutClickListner;


    public CatchesVideoItemLayout.OnFullScreenClickListener getOnFullScreenClickListener() {
        return onFullScreenClickListener;
    }

    public void setOnFullScreenClickListener(CatchesVideoItemLayout.OnFullScreenClickListener onFullScreenClickListener) {
        this.onFullScreenClickListener = onFullScreenClickListener;
    }

    public CatchesVideoItemLayout.OnVideoFrameLayoutClickListner getOnVideoFrameLayoutClickListner() {
        return onVideoFrameLayoutClickListner;
    }

    public void setOnVideoFrameLayoutClickListner(CatchesVideoItemLayout.OnVideoFrameLayoutClickListner onVideoFrameLayoutClickListner) {
        this.onVideoFrameLayoutClickListner = onVideoFrameLayoutClickListner;
    }

    @Override
    public Class layoutClass() {
        // Ties this item to CatchesVideoItemLayout, so every CatchesVideoItem is shown by that row
        // view.
        return CatchesVideoItemLayout.class;
    }


}
