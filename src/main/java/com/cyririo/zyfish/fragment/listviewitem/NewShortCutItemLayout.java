/*
 * Shows shortcut entities in a five-column ExpandGridView and reports taps. Each binding with a
 * non-empty list creates a new NewTopShortCutAdapter and stores it in a field. On a tap,
 * onItemClick finds the tapped entity and, when a listener exists, saves an MD5 key built from the
 * entity in SharedPreferences. It then refreshes that stored adapter and finally calls the
 * listener, so the adapter field set during binding is shared with the click path.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyfish.fragment.widget.NewTopShortCutAdapter;
import com.cyririo.zyfish.utils.MD5Utils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;

import java.util.List;

public class NewShortCutItemLayout extends ZYListViewItemRelativeLayout implements AdapterView.OnItemClickListener {

    private ExpandGridView shortCutGridView;
    private NewTopShortCutAdapter newTopShortCutAdapter;

    public NewShortCutItemLayout(Context context) {
        super(context);
    }

    public NewShortCutItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewShortCutItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();

        LayoutInflater.from(mContext).inflate(R.layout.new_harvest_gridview_item, this, true);
        shortCutGridView = (ExpandGridView) findViewById(R.id.shortcut_gridview);
        // The same column count, 5, is passed to the adapter constructor during binding.
        shortCutGridView.setNumColumns(5);
        shortCutGridView.setOnItemClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        NewShortCutItem newShortCutItem = (NewShortCutItem) item;
        List<ShortcutCommonEntity> shortcutCommonEntityList = newShortCutItem.getShortcutCommonEntityList();
        // A null or empty list keeps the previous adapter, so a reused row can still show earlier
        // shortcuts.
        if (shortcutCommonEntityList != null && shortcutCommonEntityList.size() > 0) {
            newTopShortCutAdapter = new NewTopShortCutAdapter(mContext, shortcutCommonEntityList, 5);
            shortCutGridView.setAdapter(newTopShortCutAdapter);
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Adapter adapter = adapterView.getAdapter();
        // The instanceof checks make the handler do nothing if the grid holds another adapter type
        // or a cell's item isn't a ShortcutCommonEntity.
        if (adapter instanceof NewTopShortCutAdapter) {
            NewTopShortCutAdapter shortCutAdapter = (NewTopShortCutAdapter) adapter;
            Object o = shortCutAdapter.getItem(i);
            if (o instanceof ShortcutCommonEntity) {
                ShortcutCommonEntity shortcutCommonEntity = (ShortcutCommonEntity) o;
                NewShortCutItem item = (NewShortCutItem) this.item;
                NewShortCutItemLayout.OnNewShortCutItemClickListener onNewShortCutItemClickListener = item.getOnNewShortCutItemClickListener();
                // The tip is saved only when a listener is set, and it is saved before the
                // listener runs.
                if (onNewShortCutItemClickListener != null) {
                    //点击以后，将消息的标签保存
                    saveNewShortCutTipMessage(shortcutCommonEntity);

                    onNewShortCutItemClickListener.onNewShortCutItemClickListner(shortcutCommonEntity);
                }
            }
        }
    }

    /**
     * Records a shortcut's badge as seen. The key is the MD5 of redirectUrl followed by rightTop,
     * so a different rightTop or redirectUrl gives a different key, and a null redirectUrl takes
     * part as "null". An empty rightTop saves nothing. The same string is stored as both key and
     * value, and notifyDataSetChanged makes the grid redraw with the newly saved key present.
     */
    private void saveNewShortCutTipMessage(ShortcutCommonEntity shortcutCommonEntity) {
        String rightTop = shortcutCommonEntity.getRightTop();
        if (!TextUtils.isEmpty(rightTop)) {
            String redirectUrl = shortcutCommonEntity.getRedirectUrl();
            String strMD5 = MD5Utils.generateMD5String(redirectUrl + rightTop);
            SharedPreferencesUtils.saveNewShortCutAction(strMD5, strMD5);
            newTopShortCutAdapter.notifyDataSetChanged();
        }
    }

    public interface OnNewShortCutItemClickListener {
        public void onNewShortCutItemClickListner(ShortcutCommonEntity shortcutCommonEntity);
    }

}
