/*
 * Drives the contact-matching endpoint end to end over real HTTP, against a test server started
 * once for the class. The test seeds two users and a bearer token into the server's store, then
 * posts a contact list as a hex-encoded AES3 ciphertext in the "cl" field. The reply's
 * entities.encrypt field is decrypted with the same key and wrapped in LCJSONModelResponse. The
 * assertions check that only the contact whose number belongs to an account comes back, with its
 * local id and phone name kept.
 */
package com.cyririo.zyfish.aes;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.cyririo.zyfish.domain.LCJSONModel;
import com.cyririo.zyfish.domain.LCJSONModelResponse;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestServer;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The phone book: the contact list PhoneBookActivity encrypts with AES3 is read by the server,
 * which answers, encrypted the same way, with the contacts that have an account.
 */
@RunWith(RobolectricTestRunner.class)
public class AES3PeopleTest {

    /**
     * The reply is decrypted with this key too, so the round trip only succeeds if the server uses
     * the same key.
     */
    private static final String KEY = "YOUR_AES_KEY_16B";
    private static String url;

    @BeforeClass
    public static void startServer() {
        url = TestServer.start();
    }

    @Test
    public void theServerAnswersWithTheContactsThatHaveAnAccount() throws Exception {
        String me = TestServer.createUser("13700000001", "我", "pw");
        String friend = TestServer.createUser("13700000002", "老李", "pw");
        // Maps the token sent by post to the caller's username, so the Authorization header
        // identifies me.
        TestServer.store().table("tokens").put("token-" + me, Json.obj("username", me));
        // Contact 7 lists the friend's number with dashes and contact 8 a number no user has, so
        // the single expected match requires the dashes to be ignored when numbers are compared.
        String contacts = "[{\"u\":\"李哥\",\"m\":[\"137-0000-0002\"],\"i\":7},{\"u\":\"王五\",\"m\":[\"13100000000\"],\"i\":8}]";

        String body = "{\"cl\":\"" + AES3.toHex(AES3.encrypt(contacts, KEY)) + "\"}";
        String encrypt = JSON.parseObject(post("/postCL", "token-" + me, body))
                .getJSONObject("entities").getString("encrypt");

        // The decrypted bytes are read as UTF-8 so that the Chinese names compare equal to the
        // literals below.
        LCJSONModelResponse response = new LCJSONModelResponse(new JSONArray(new String(AES3.decrypt(encrypt, KEY), "UTF-8")));
        assertEquals(1, response.getEntities().size());
        LCJSONModel matched = response.getEntities().get(0);
        assertEquals(7, matched.getId());
        assertEquals(friend, matched.getUserName());
        assertEquals("李哥", matched.getPhoneName());
        assertEquals(0, matched.getFollow());
    }

    private static String post(String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        // The status is asserted before the body is read, so a failed request fails here and not
        // in the JSON parsing.
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        // With the \A delimiter the Scanner returns the whole stream as a single token.
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return text;
    }
}
