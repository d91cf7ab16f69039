/*
 * Backs a ListView with an ordered list of ZYListViewItem objects, each naming through layoutClass
 * the View class that draws it. getView creates that view by reflection through its (Context)
 * constructor, reuses a recycled view only when its class equals the item's layout class, and then
 * hands the item to the view through ZYListViewInterfaceLayout. Subclasses add type numbering and
 * share the protected listItems list. The edit methods change only that list, so callers must call
 * notifyDataSetChanged afterwards for the ListView to redraw. A listener is told about a nearby
 * row view whenever a HarvestDetailTipsItemLayout row is bound.
 */
package com.cyririo.zyfish.fragment.baselistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.listviewitem.CampaignItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestDetailTipsItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.HarvestJRTTAdHubItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ZYBaseAdapter extends BaseAdapter{

    /**
     * Passed to every row view created by reflection; it is set once, in the constructor.
     */
    private Context mContext = null;

    /**
     * Created empty in the constructor, so the methods below use it without a null check;
     * getListItems hands out this same list object.
     */
    protected List<ZYListViewItem> listItems = null;
    /**
     * Public and also reachable through the getter and setter; getView calls it only when it is
     * non-null.
     */
    public OnVideoLayoutLocationChangeListener onVideoLayoutLocationChangeListener;

    public OnVideoLayoutLocationChangeListener getOnVideoLayoutLocationChangeListener() {
        return onVideoLayoutLocationChangeListener;
    }

    public void setOnVideoLayoutLocationChangeListener(OnVideoLayoutLocationChangeListener onVideoLayoutLocationChangeListener) {
        this.onVideoLayoutLocationChangeListener = onVideoLayoutLocationChangeListener;
    }

    public ZYBaseAdapter(Context context){
        this.mContext = context;
        listItems = new ArrayList<ZYListViewItem>(0);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it show in the adapter
     * once notifyDataSetChanged is called.
     */
    public List<ZYListViewItem> getListItems(){
        return this.listItems;
    }

    /**
     * Removes by index; an index at or past the end is ignored instead of throwing.
     */
    public void removeItem(int position){
        if(listItems != null && listItems.size() > position){
            this.listItems.remove(position);
        }
    }

    /**
     * Each item is inserted at the same position, last item first, which leaves them in their
     * original order. For example, [a,b,c] at 1 into [x,y] goes [x,c,y], then [x,b,c,y], then
     * [x,a,b,c,y].
     */
    public void insertItems(int position,List<? extends ZYListViewItem> items){
        int itemIndex = items.size() - 1;
        for(; itemIndex >= 0 ; itemIndex -- ){
            this.listItems.add(position,items.get(itemIndex));
        }
    }

    public void insertItem(int position,ZYListViewItem item){
        this.listItems.add(position,item);
    }

    /**
     * Uses equals through contains and remove, so only the first equal entry is removed;
     * getPositionWithItem, by contrast, matches by identity.
     */
    public void removeItem(ZYListViewItem item){
        if(this.listItems.contains(item)){
            this.listItems.remove(item);
        }
    }

    /**
     * Removes every entry equal to any of the given items.
     */
    public void removeItems(List<ZYListViewItem> items){
        this.listItems.removeAll(items);
    }

    public void removeAllItems(){
        this.listItems.clear();
    }

    public void insertItem(ZYListViewItem item){
        this.listItems.add(item);
    }

    public void addItems(List<? extends ZYListViewItem> items){
        this.listItems.addAll(items);
    }

    @Override
    public int getCount() {
        return this.listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.listItems.get(position);
    }

    /**
     * Compares with == rather than equals, so it finds this exact object; it returns -1 when the
     * object is absent.
     */
    public int getPositionWithItem(ZYListViewItem item){
        int index = 0;
        while(index < this.listItems.size()){
            ZYListViewItem item1 = this.listItems.get(index);
            if(item == item1){
                return index;
            }
            index ++;
        }
        return -1;
    }

    /**
     * isInstance also matches subclasses of klass; the method returns the topmost match, or null.
     */
    public ZYListViewItem findFirstItemWithClass(Class klass){
        int index = 0;
        while(index < this.listItems.size()){
            ZYListViewItem item = this.listItems.get(index);
            if(klass.isInstance(item)){
                return item;
            }
            index ++;
        }

        return null;
    }

    /**
     * Runs the same scan as findFirstItemWithClass but returns the index, or -1.
     */
    public int findFirstItemPositionWithClass(Class klass){
        int index = 0;
        while(index < this.listItems.size()){
            ZYListViewItem item = this.listItems.get(index);
            if(klass.isInstance(item)){
                return index;
            }
            index ++;
        }

        return -1;
    }


    /**
     * The position serves as the id, so an item's id changes when rows are inserted or removed
     * above it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A row that is not a ZYListViewItem, including a null entry, returns the given view
        // untouched.
        Object item = this.getItem(position);

        if(item instanceof ZYListViewItem){
            // With no recycled view, one is built from the item's layout class. If reflection
            // throws, the stack trace is printed, view stays null, and null is returned.
            if(view == null) {
                try {
                    view = createNewConvertView((ZYListViewItem) item,mContext);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            } else {
                // A recycled view is kept only when its class is exactly the item's layout class;
                // a subclass or a different type is replaced. The item must extend
                // ZYListViewBaseItem here, because it is cast before layoutClass is read.
                Class converViewKlass = view.getClass();
                Class itemLayoutKlass = ((ZYListViewBaseItem) item).layoutClass();
                if(!(itemLayoutKlass.equals(converViewKlass))) {
                    try {
                        // If building the replacement throws, the recycled view stays in place and
                        // is bound below.
                        view = createNewConvertView((ZYListViewItem) item,mContext);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Binding happens on every call, for new and recycled views alike; the boolean result
            // is not used.
            if (view instanceof ZYListViewInterfaceLayout) {
                ((ZYListViewInterfaceLayout) view).shouldUpdateViewWithItem((ZYListViewItem) item);
            }

            // Only a HarvestDetailTipsItemLayout row triggers the listener; other layouts skip
            // this block.
            if (view instanceof HarvestDetailTipsItemLayout) {
                // Converts adapter position minus 2 into an index among the ListView's current
                // children by adding the header count and subtracting the first visible position.
                // For example, position 7 with 1 header and first visible 4 gives 7 - 2 + 1 - 4 =
                // 2, the third child on screen.
                int childIndex = position - 2;
                if (viewGroup instanceof ListView) {
                    childIndex += ((ListView) viewGroup).getHeaderViewsCount();
                }
                if (viewGroup instanceof AdapterView) {
                    childIndex -= ((AdapterView) viewGroup).getFirstVisiblePosition();
                }
                // getChildAt returns null for an index outside the current children, and in that
                // case the listener receives null.
                View VideoLayout = viewGroup.getChildAt(childIndex);
                if (onVideoLayoutLocationChangeListener != null) {
                    onVideoLayoutLocationChangeListener.onVideoLayoutLocationChange(VideoLayout);
                }
            }
        }
        return view;
    }

    /**
     * The layout class needs a constructor taking only a Context. getDeclaredConstructor finds it
     * whatever its visibility, but newInstance throws IllegalAccessException if it is not
     * accessible here. An exception thrown by the constructor itself arrives wrapped in
     * InvocationTargetException.
     */
    private View createNewConvertView(final ZYListViewItem item,Context context) throws NoSuchMethodException,IllegalAccessException,InvocationTargetException,InstantiationException {
        Constructor<View> ctr = item.layoutClass().getDeclaredConstructor(Context.class);
        View view = ctr.newInstance(context);
        return view;
    }

    /**
     * 判断是否有CampaignItem
     */
    public boolean hasCampaign() {

        ZYListViewItem objectItem = null;

        // The backward scan stops at the first CampaignItem found; an empty list gives false.
        for (int index = this.listItems.size() - 1; index >= 0; index--) {
            objectItem = this.listItems.get(index);
            if (objectItem instanceof CampaignItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * True once a CatchesAddNullTipsItem is found; an empty list gives false.
     */
    public boolean hasEmptyHintItem(){

        ZYListViewItem objectItem = null;

        for(int index = this.listItems.size() - 1 ; index >= 0 ; index --){
            objectItem = this.listItems.get(index);
            if(objectItem instanceof CatchesAddNullTipsItem){
                return true;
            }
        }
        return false;
    }

    /**
     * Removes catch rows whose entity id equals id. TextUtils.equals treats two nulls as equal, so
     * a null id matches entities whose id is null. Rows with no entity are skipped.
     */
    public void deleteCatche(String id) {
        ZYListViewItem objectItem = null;
        for (int i = this.listItems.size() - 1; i >= 0;i--) {
            objectItem = this.listItems.get(i);
            if (objectItem instanceof CatchesListViewItem) {
                CatchesEntity catchesEntity = ((CatchesListViewItem) objectItem).getCatchesEntity();
                if (catchesEntity != null) {
                    if (TextUtils.equals(catchesEntity.getId(), id)) {
                        this.listItems.remove(objectItem);
                    }
                }
            }
        }

    }

    /**
     * The parameter type already satisfies the instanceof check, so it only filters out null;
     * remove then drops the first equal entry, if there is one.
     */
    public void deleteAd(HarvestJRTTAdHubItem item) {
        if (item instanceof HarvestJRTTAdHubItem) {
            this.listItems.remove(item);
        }
    }

    /**
     * Returns the CatchesAddNullItem nearest the end of the list, or null when there is none.
     */
    public CatchesAddNullItem findAddNullItem(){

        ZYListViewItem objectItem = null;

        for(int index = this.listItems.size() - 1 ; index >= 0 ; index --){
            objectItem = this.listItems.get(index);
            if(objectItem instanceof CatchesAddNullItem){
                return (CatchesAddNullItem) objectItem;
            }
        }
        return null;
    }

    /**
     * getView calls this with the on-screen child two adapter positions above a
     * HarvestDetailTipsItemLayout row, or with null when no child sits at that index.
     */
    public interface OnVideoLayoutLocationChangeListener {
        void onVideoLayoutLocationChange(View VideoItem);

    }
}
