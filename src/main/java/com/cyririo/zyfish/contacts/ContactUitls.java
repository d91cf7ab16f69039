package com.cyririo.zyfish.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
  * 联系人信息封装类
 *
 */
public class ContactUitls {

    /**
     * 获取手机联系人及SIM联系人
     */
    private static Map<ContactEntity, List<String>> getPhoneContactAndSimContactinfo(Context context) {
        Map<ContactEntity, List<String>> infoMap = new HashMap<ContactEntity, List<String>>();

        // 添加手机联系人到HashMap
        Map<ContactEntity, List<String>> phoneContacts = getPhoneContacts(context);

        // 添加SIM联系人到HashMap
        Map<ContactEntity, List<String>> simContacts = getSIMContacts(context);

        // Entities are compared by name and random, so a SIM entry that equals a phone entry
        // replaces its numbers here.
        infoMap.putAll(phoneContacts);
        infoMap.putAll(simContacts);

        return infoMap;
    }

    /**
     * 将联系人及其号码转换为JSON字符串
     */
    public static String getContactJsonObj(Map<ContactEntity, List<String>> contactMap) {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject tmp;
        try {
            for (Map.Entry<ContactEntity, List<String>> entry : contactMap.entrySet()) {
                tmp = new JSONObject();
                String name = entry.getKey().getName();
                JSONArray subArray = new JSONArray();
                for (String phone : entry.getValue()) {
                    subArray.put(phone);
                }
                tmp.put("n", name);
                tmp.put("tel", subArray);
                array.put(tmp);
            }
        } catch (JSONException e) {

        }
        try {
            obj.put("contacts", array);
        } catch (JSONException e) {

        }
        return obj.toString();
    }


    /**
     * 获取电话通讯录联系人
     */
    @Deprecated
    private static Map<ContactEntity, List<String>> getPhoneContacts(Context context) {
        Log.e("contact", "+++++");
        Uri uri = Uri.parse("content://com.android.contacts/contacts");
        // IdentityHashMap keys on the object itself, so each row gets its own entry even when name
        // and random repeat.
        Map<ContactEntity, List<String>> contactMap = new IdentityHashMap<ContactEntity, List<String>>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        List<String> phone = null;
        String contactId ;
        ContactEntity contactEntity;
        while (cursor.moveToNext()) {
            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

            //读取每个联系人的电话号码
            Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            phone = new ArrayList<String>();

            while (phones.moveToNext()) {
                String phoneNum = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phone.add(phoneNum);
            }
            // The random suffix, from 0 to 999, lets same-named contacts survive the later HashMap
            // merge unless two draws coincide.
            contactEntity = new ContactEntity(name, new Random().nextInt(1000));

            contactMap.put(contactEntity, phone);
        }
        Log.e("contact", "-----");
        return contactMap;

    }

    @Deprecated
    private static Map<ContactEntity, List<String>> getSIMContacts(Context context) {
        Map<ContactEntity, List<String>> contactMap = new IdentityHashMap<ContactEntity, List<String>>();
        Uri uri = Uri.parse("content://icc/adn");
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);

        List<String> subList = null;
        String contactId;
        ContactEntity contactEntity;
        while (cursor.moveToNext()) {
            contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            String name = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // The id read from the SIM row is used to look up phone numbers in the device contacts
            // table, not on the SIM.
            Cursor subCursor = resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId, null, null);

            subList = new ArrayList<String>();

            while (subCursor.moveToNext()) {
                String phoneNum = subCursor
                        .getString(subCursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                subList.add(phoneNum);
            }
            contactEntity = new ContactEntity(name, new Random().nextInt(1000));
            contactMap.put(contactEntity, subList);
        }
        return contactMap;
    }

    /**
     * 获得通讯录所有联系人(包括手机和SIM卡)
     */
    public static ArrayList<FriendItem> loadPhoneContacts(Context context) {
        // Maps a contact id to all its numbers joined by ";", so each contact gets one FriendItem
        // however many number rows it has.
        Map<Integer, String> map = new HashMap<Integer, String>();
        ArrayList<FriendItem> contactList = null;
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, null);

        if(cursor != null)
            try {
                contactList = new ArrayList<FriendItem>();
                contactList.clear();
                String contactNumber, oContactNumber;
                String contactName;
                int cId;
                while (cursor.moveToNext()) {
                    // Columns are read by position, so this order must match the projection above:
                    // id, number, name.
                    cId = cursor.getInt(0);
                    contactNumber = cursor.getString(1);
                    contactName = cursor.getString(2);
                    oContactNumber = "";
                    if (map.containsKey(cId)) {
                        // 同一联系人的多个号码以";"拼接，第一个为主号码
                        contactNumber = contactNumber + ";" + map.get(cId);
                        map.put(cId, contactNumber);
                        contactNumber = map.get(cId);
                        if (contactNumber.indexOf(";") > 0) {
                            // Everything after the first ";" goes to otherPhoneNumber; with
                            // "C;B;A" that gives "B;A".
                            oContactNumber = contactNumber.substring(contactNumber.indexOf(";") + 1, contactNumber.length());
                            contactNumber = contactNumber.substring(0,
                                    contactNumber.indexOf(";"));
                        }
                        // A linear scan per extra number row, so cost grows with the product of
                        // rows and contacts.
                        for (FriendItem item : contactList) {
                            if (item.getcId() == cId) {
                                item.setPhoneNumber(contactNumber);
                                item.setOtherPhoneNumber(oContactNumber);
                                break;
                            }
                        }
                    } else{
                        // Always true in this branch, because the if above already handled the
                        // contained case.
                        if (!map.containsKey(cId)) {
                            map.put(cId, contactNumber);
                            FriendItem item = new FriendItem();
                            item.setcId(cId);
                            item.setName(contactName);
                            item.setPhoneNumber(contactNumber);
                            item.setOtherPhoneNumber("");
                            contactList.add(item);
                        }
                    }
                }
                // Sorting uses FriendItem.compareTo, which compares only the first pinyin letter
                // of each name.
                Collections.sort(contactList);
            }catch (Exception e){
                // On any failure the partly built list is returned as it stands; the cursor is
                // still closed in finally.
                return contactList;
            }finally {
                cursor.close();
            }

        // Null when the query gives no cursor.
        return contactList;

    }

    /**
     * Each pass makes one raw contact plus a name row and a phone row, for i from 100 to 799, so
     * 700 contacts in all.
     */
    public static void testAddContact2(Context context) throws Exception{
        for(int i=100; i<800;i++) {
            Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
            ContentResolver resolver = context.getContentResolver();
            // 向raw_contacts空值插入，
            // 后面的数据基于返回的rawContactId插入

            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            // 创建一个空的ContentProviderOperation.newInsert
            ContentProviderOperation op0 = ContentProviderOperation.newInsert(uri)
                    .withValue("account_name", null)
                    .build();
            operations.add(op0);
            // 添加姓名
            Uri dataUri = Uri.parse("content://com.android.contacts/data");
            // Back reference 0 fills raw_contact_id with the id returned by op0, so op0 must stay
            // first in the batch.
            ContentProviderOperation op1 = ContentProviderOperation.newInsert(dataUri)
                    .withValueBackReference("raw_contact_id", 0)
                    .withValue("mimetype", "vnd.android.cursor.item/name")
                    .withValue("data2", "李小龙"+i)
                    .build();
            operations.add(op1);
            //添加号码
            ContentProviderOperation op2 = ContentProviderOperation.newInsert(dataUri)
                    .withValueBackReference("raw_contact_id", 0)
                    .withValue("mimetype", "vnd.android.cursor.item/phone_v2")
                    .withValue("data1", "13122222"+i)
                    .withValue("data2", "13122222"+i)
                    .build();
            operations.add(op2);

            // Each pass is its own batch, so a failure stops the loop but keeps the contacts
            // already added.
            resolver.applyBatch("com.android.contacts",operations);
        }
    }

    /**
     * 将联系人列表转换为JSON字符串
     */
    public static String converFriendItemToJsonObj(ArrayList<FriendItem> friends) {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject tmp;
        try {
            for (FriendItem entry : friends) {
                tmp = new JSONObject();
                String name = entry.getName();
                String phoneNumber=entry.getPhoneNumber();
                String otherPhoneNumber=entry.getOtherPhoneNumber();
                JSONArray subArray = new JSONArray();
                if(!TextUtils.isEmpty(phoneNumber)){
                    subArray.put(phoneNumber);
                }

                if(!TextUtils.isEmpty(otherPhoneNumber)) {
                    // A single extra number with no ";" is added as it is; lists joined
                    // with ";" are split and added.
                    if(otherPhoneNumber.contains(";")){
                        String[] values=otherPhoneNumber.split(";");
                        for(int i=0;i<values.length;++i){
                            subArray.put(values[i]);
                        }
                    }else{
                        subArray.put(otherPhoneNumber);
                    }
                }
                tmp.put("n", name);
                tmp.put("tel", subArray);
                array.put(tmp);
            }
        } catch (JSONException e) {

        }
        try {
            obj.put("contacts", array);
        } catch (JSONException e) {

        }
        return obj.toString();
    }



    /**
     * 将联系人列表转换为JSON数组字符串，号码中的空格被去除
     */
    public static String converFriendItemToJsonArray(ArrayList<FriendItem> friends) {
        JSONArray array = new JSONArray();
        if(friends!=null && friends.size()>0) {
            try {
                JSONObject tmp;
                for (int i = 0; i < friends.size(); i++) {
                    tmp = new JSONObject();
                    FriendItem entry = friends.get(i);
                    String name = entry.getName();
                    String phoneNumber = entry.getPhoneNumber();
                    String otherPhoneNumber = entry.getOtherPhoneNumber();
                    int cId = entry.getcId();
                    JSONArray subArray = new JSONArray();
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // Only spaces are removed; dashes and other separators stay.
                        subArray.put(phoneNumber.replaceAll(" ", ""));
                    }

                    if (!TextUtils.isEmpty(otherPhoneNumber)) {
                        // As in converFriendItemToJsonObj, a lone other number without ";" is
                        // emitted as it is.
                        if (otherPhoneNumber.contains(";")) {
                            String[] values = otherPhoneNumber.split(";");
                            for (int j = 0; j < values.length; ++j) {
                                subArray.put(values[j].replaceAll(" ", ""));
                            }
                        } else {
                            subArray.put(otherPhoneNumber.replaceAll(" ", ""));
                        }
                    }
                    tmp.put("u", name);
                    tmp.put("m", subArray);
                    // The contact id goes into "i" so each JSON entry can be matched back to its
                    // local contact.
                    tmp.put("i", cId);
                    array.put(tmp);
                }
            } catch (JSONException e) {

            }
        }
        // Gives "[]" for a null or empty list.
        return array.toString();
    }
}
