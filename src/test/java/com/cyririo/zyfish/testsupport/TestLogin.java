package com.cyririo.zyfish.testsupport;

import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.server.Json;

import java.util.Collections;

/**
 * Signs a user of TestServer in on the app's side without the login screens: the server takes the
 * token for the user, and the app keeps the user and token as a login answer would leave them.
 */
public final class TestLogin {

    private TestLogin() {
    }

    public static void logIn(String username, String token) {
        // Locked on the store because the server thread reads the tables while it answers the app.
        synchronized (TestServer.store()) {
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
        }
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(username);
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        // Saved on the app's side only after the server knows the token, so a request sent right
        // after is accepted.
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);
    }
}
