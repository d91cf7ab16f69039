/*
 * Types a keyword into the skill search and waits until the server's answer fills the list. It
 * checks the rows, then clicks the first article and expects the web page activity to start with
 * that article's address. The test creates no articles, so the matches come from data the server
 * already holds.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.listviewitem.NewsListViewItem;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A skill search lists the matching articles; a match opens the article's page. */
@RunWith(RobolectricTestRunner.class)
public class SearchGonglueActivityMarketTest extends ServerTestCase {

    @Test
    public void aSearchListsTheMatchesAndOpensOne() {
        SearchGonglueActivity search = Robolectric.buildActivity(SearchGonglueActivity.class).setup().get();
        final ListView list = (ListView) search.findViewById(R.id.fishmen_search_listview);
        ((EditText) search.findViewById(R.id.fishmen_search_et)).setText("鲫");
        // No search button is clicked; typing alone starts the request. The wait is what lets the
        // answer arrive before the count is checked.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getCount() > 0;
            }
        });
        // A spacer row, then the article row, for each of the two articles about crucian carp.
        assertEquals(4, list.getAdapter().getCount());
        // Position 0 is the spacer, so position 1 is the first article row.
        NewsListViewItem first = (NewsListViewItem) list.getAdapter().getItem(1);
        assertEquals("鲫鱼窝料怎么打", first.getNewsJSONModel().getTitle());

        // Passes no view and id 0; only the position picks the row, and the intent checked below
        // carries id a2 for it.
        list.performItemClick(null, 1, 0);
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(PromotionWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the path and id are checked, so the host part of the address is not fixed by the
        // test.
        assertTrue(page.getStringExtra("com.ziya.fish.requestURL").contains("/skill/article?id=a2"));
    }
}
