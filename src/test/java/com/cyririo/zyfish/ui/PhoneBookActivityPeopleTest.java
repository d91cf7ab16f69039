/*
 * Puts a fixed contact list behind the contacts authority, opens the phone book screen as a
 * logged-in user and checks what its adapter shows once the server's answers arrive. The anglers
 * are created on the server first, so that contact numbers can match their mobiles. openBook
 * registers the provider before the activity is built, because the screen runs its contacts query
 * at start.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cyririo.zyfish.mvp.view.items.GeneraPhoneBookOneItem;
import com.cyririo.zyfish.mvp.view.items.GeneraPhoneBookThreeItem;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Phone book: the contacts go to the server encrypted; the contact whose number belongs to an
 * angler comes back as that angler, the other one stays an invite row.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookActivityPeopleTest extends ServerTestCase {

    /** The device's contacts: two people with one number each. */
    public static class Contacts extends ContentProvider {
        /**
         * Builds rows against whatever projection the screen asks for. Each row gives three
         * values, read as id, number and name, so MatrixCursor.addRow throws if the projection
         * does not have exactly three columns, and the values land in the columns in the order
         * asked.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The number is written with spaces, while the angler's registered mobile has none, so
            // the match in the first test only succeeds if the number is normalized before it is
            // compared.
            cursor.addRow(new Object[]{1, "139 0000 1111", "老王"});
            // No angler has this number, so it stays an invite row.
            cursor.addRow(new Object[]{2, "13011112222", "小李"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports a successful load; the writing methods below change nothing
            // and return null or 0.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** One person with two numbers, the angler's read first (it ends up as the other number). */
    public static class TwoNumbers extends Contacts {
        /**
         * Both rows share contact id 3 and the same name, so they are two numbers of one person,
         * with zhang's mobile read first.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{3, "13900003333", "老张"});
            cursor.addRow(new Object[]{3, "13700004444", "老张"});
            return cursor;
        }
    }

    @Test
    public void theContactWithAnAnglersNumberIsMatched() {
        String me = TestServer.createUser("13900009999", "我", "pw");
        String wang = TestServer.createUser("13900001111", "钓鱼老王", "pw");
        TestLogin.logIn(me, "token-" + me);

        PhoneBookActivity book = openBook(Contacts.class);
        // matched angler, invite header, invite row
        assertEquals(3, book.mFastItemAdapter.getAdapterItemCount());
        GeneraPhoneBookOneItem matched = (GeneraPhoneBookOneItem) book.mFastItemAdapter.getAdapterItem(0);
        // The match carries the angler's username from the server.
        assertEquals(wang, matched.lcjsonModel.getUserName());
        // The phone name comes from the contact, not from the angler's nick 钓鱼老王.
        assertEquals("老王", matched.lcjsonModel.getPhoneName());
        // 小李's number matches no angler, so position 2 is its invite row.
        assertEquals(GeneraPhoneBookThreeItem.class, book.mFastItemAdapter.getAdapterItem(2).getClass());
    }

    @Test
    public void anAnglersNumberAmongTwoOfAContactIsMatched() {
        String me = TestServer.createUser("13900008888", "我", "pw");
        String zhang = TestServer.createUser("13900003333", "钓鱼老张", "pw");
        TestLogin.logIn(me, "token-" + me);

        PhoneBookActivity book = openBook(TwoNumbers.class);
        // The match must head the list even though the same person also has a number that matches
        // no one.
        assertEquals(GeneraPhoneBookOneItem.class, book.mFastItemAdapter.getAdapterItem(0).getClass());
        GeneraPhoneBookOneItem matched = (GeneraPhoneBookOneItem) book.mFastItemAdapter.getAdapterItem(0);
        assertEquals(zhang, matched.lcjsonModel.getUserName());
        assertEquals("老张", matched.lcjsonModel.getPhoneName());
    }

    /** Opens the phone book on the given device contacts and waits until the server's matches are listed. */
    private static PhoneBookActivity openBook(Class<? extends ContentProvider> contacts) {
        // Registers the provider under ContactsContract.AUTHORITY before the activity is built, so
        // the contacts query the screen makes at start reaches it.
        Robolectric.setupContentProvider(contacts, ContactsContract.AUTHORITY);
        final PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Ends as soon as anything is listed; the callers then assert the full contents.
                return book.mFastItemAdapter.getAdapterItemCount() > 0;
            }
        });
        return book;
    }
}
