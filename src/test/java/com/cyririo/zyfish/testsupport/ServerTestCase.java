package com.cyririo.zyfish.testsupport;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Base of the tests that run the app against TestServer: starts it before the class, and drops the
 * pending requests and cached answers of earlier tests before each test.
 */
public abstract class ServerTestCase {

    @BeforeClass
    public static void startServer() {
        // This runs once per class. In the same class loader, start() on a running server empties
        // it rather than starting another.
        TestServer.start();
    }

    @Before
    public void dropAnswers() {
        TestServer.dropPendingAnswers();
    }
}
