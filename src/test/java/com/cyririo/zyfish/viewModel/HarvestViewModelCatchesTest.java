/*
 * Tests the catch rules through the list, detail, harvest and account view models against the test
 * server. Before each test the store is cleared, a new author and reader are created, one catch by
 * the author is stored, and the reader logs in. Each view-model call is wrapped in a Result whose
 * run() makes the call with itself as the callback. get() or error() clears the request cache,
 * runs the call and waits until either callback fires. Pending requests are drained after each
 * test.
 */
package com.cyririo.zyfish.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.catches.CatchesDisplayEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesMoreCommentEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesReplyEntity;
import com.cyririo.zyfish.domain.catches.CommentEntity;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.server.Store;
import com.cyririo.zyfish.testsupport.AppRequests;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.toolbox.AppVolleyManage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The rules the catch screens rest on, through the view models the harvest screens use, against the stand-in
 * server: paging cursor, deleted catches, like count, replies, uncollect, delete by the author only, look count.
 */
@RunWith(RobolectricTestRunner.class)
public class HarvestViewModelCatchesTest {

    /**
     * Counts users across tests so every test gets new usernames and numbers. For example, the
     * third test's numbers end in 1003.
     */
    private static int users;

    private String author;
    private String reader;
    private String postId;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void answersArrive() {
        AppRequests.drain();
    }

    @Before
    public void aCatchOnTheServer() {
        // Answers left from the previous test are dropped and the store emptied, so each test
        // starts with only this author's one catch.
        TestServer.dropPendingAnswers();
        TestServer.store().clear();
        users++;
        author = TestServer.createUser("1380000" + (1000 + users), "钓鱼老王" + users, "secret");
        reader = TestServer.createUser("1390000" + (1000 + users), "路人" + users, "secret");
        postId = storeCatch(author, "今天钓到一条大青鱼").getString("_id");
        // Tests run as the reader unless they log in again, as the delete test does for the
        // author.
        Screens.logIn(reader);
    }

    @Test
    public void theFeedPagesWithItsCursor() {
        // Eleven more catches plus the setup catch make twelve. The first page holds 10 and the
        // second the remaining 2, the last being the setup catch, with no cursor left.
        for (int i = 0; i < 11; i++) {
            storeCatch(author, "第" + i + "条");
        }
        final NewHarvestListViewModel viewModel = new NewHarvestListViewModel(context());
        CatchesEntityResponse first = new Result<CatchesEntityResponse>() {
            void run() {
                // true asks for the first page. The later call passes false and gets the next
                // page, so the view model keeps the cursor between calls.
                viewModel.tanSuoTypeHarvestList(true, 0, 0, "", this);
            }
        }.get();
        assertEquals(10, first.getEntities().size());
        CatchesEntityResponse second = new Result<CatchesEntityResponse>() {
            void run() {
                viewModel.tanSuoTypeHarvestList(false, 0, 0, "", this);
            }
        }.get();
        assertEquals(2, second.getEntities().size());
        assertEquals(postId, second.getEntities().get(1).getId());
        assertNull(second.getCursor());
    }

    @Test
    public void aDeletedCatchAnswersInvalidPostData() {
        synchronized (TestServer.store()) {
            // The record is removed directly, without a delete call, so the post id no longer
            // matches any catch.
            TestServer.store().table("catches").remove(postId);
        }
        VolleyError error = new Result<CatchesEntityResponse>() {
            void run() {
                new HarvestDetailViewModel(context()).fetchHarvestInfoFromServer(postId, this);
            }
        }.error();
        // The refusal's response body carries the server's error text.
        assertTrue(new String(error.networkResponse.data).contains("invalid post data"));
    }

    @Test
    public void aLikeCountsOnceAndAnUnlikeTakesItBack() {
        final HarvestViewModel viewModel = new HarvestViewModel(context());
        // Liking twice must still count once, so the like count below is 1.
        for (int i = 0; i < 2; i++) {
            new Result<Object>() {
                void run() {
                    viewModel.praiseHarvest(postId, (BaseViewModel.BaseRequestCallBack) this);
                }
            }.get();
        }
        CatchesEntity liked = detail();
        assertTrue(liked.isLiked());
        assertEquals(1, liked.getLikeCount());
        new Result<Object>() {
            void run() {
                viewModel.cancelPraiseHarvest(postId, (BaseViewModel.BaseRequestCallBack) this);
            }
        }.get();
        assertEquals(0, detail().getLikeCount());
    }

    @Test
    public void aReplyJoinsItsComment() {
        String commentId = comment("在哪钓的？").getEntities().get(0).getId();
        final CatchesReplyEntity reply = new CatchesReplyEntity();
        reply.setTo(postId);
        // The reply points at the post, and through its index list at the comment just made.
        reply.setToIndex(Collections.singletonList(commentId));
        reply.setContent("水库边");
        CatchesMoreCommentEntityResponse answer = new Result<CatchesMoreCommentEntityResponse>() {
            void run() {
                new HarvestViewModel(context()).replyCatchComment(reply, this);
            }
        }.get();
        assertEquals("水库边", answer.getEntities().get(0).getReply().get(0).getContent());
        // The reply joins its comment instead of counting as a new one, so the comment count stays
        // 1.
        assertEquals(1, detail().getCommentCount());
    }

    @Test
    public void aCollectedCatchIsInMyCollectionsUntilUncollected() {
        // This view model is bound to the reader's account, so its collection list is the
        // reader's.
        final HarvestAccountViewModel viewModel = new HarvestAccountViewModel(context(), reader);
        new Result<Object>() {
            void run() {
                viewModel.collectHarvest(postId, this);
            }
        }.get();
        assertEquals(postId, collections(viewModel).getEntities().get(0).getId());
        assertTrue(detail().isCollect());
        new Result<Object>() {
            void run() {
                viewModel.cancelCollectHarvest(postId, this);
            }
        }.get();
        assertTrue(collections(viewModel).getEntities().isEmpty());
    }

    @Test
    public void onlyTheAuthorDeletesACatch() {
        final HarvestViewModel viewModel = new HarvestViewModel(context());
        new Result<Object>() {
            // The reader is logged in here, so the delete must be refused. error() fails the test
            // if it was accepted.
            void run() {
                viewModel.deleteHarvest(postId, this);
            }
        }.error();
        // Logged in as the author, the same call succeeds and the record leaves the catches table.
        Screens.logIn(author);
        new Result<Object>() {
            void run() {
                viewModel.deleteHarvest(postId, this);
            }
        }.get();
        assertFalse(TestServer.store().table("catches").containsKey(postId));
    }

    @Test
    public void showingThePhotosCountsALook() {
        final CatchesDisplayEntity display = new CatchesDisplayEntity(postId);
        new Result<Object>() {
            void run() {
                new HarvestViewModel(context()).displayCatchCount(display, this);
            }
        }.get();
        // A single display call must raise the look count from 0 to 1.
        assertEquals(1, detail().getLook_count());
    }

    // ---- helpers

    private CatchesEntity detail() {
        // Fetched afresh on each call, so counts reflect the server state after the latest action.
        return new Result<CatchesEntityResponse>() {
            void run() {
                new HarvestDetailViewModel(context()).fetchHarvestInfoFromServer(postId, this);
            }
        }.get().getEntities().get(0);
    }

    private CatchesMoreCommentEntityResponse comment(String text) {
        final CommentEntity comment = new CommentEntity();
        comment.setPostId(postId);
        comment.setContent(text);
        return new Result<CatchesMoreCommentEntityResponse>() {
            void run() {
                new HarvestViewModel(context()).commentCatch(comment, this);
            }
        }.get();
    }

    private CatchesEntityResponse collections(final HarvestAccountViewModel viewModel) {
        return new Result<CatchesEntityResponse>() {
            void run() {
                viewModel.collectedHarvestList(true, this);
            }
        }.get();
    }

    private static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static JSONObject storeCatch(String username, String content) {
        Store store = TestServer.store();
        // Held across the write and the save, so no other write lands between them.
        synchronized (store) {
            JSONArray page = new JSONArray();
            page.add(Json.obj("image_url", "http://127.0.0.1/fishpost/a.jpg", "width", 640, "height", 480));
            // One picture page is attached, and the returned record carries the _id the tests use.
            JSONObject record = CatchHandlers.storeCatch(store, username, Json.obj("content", content, "page", page));
            store.save();
            return record;
        }
    }

    /** One call's answer: run() makes the call with this as its callback. */
    private abstract static class Result<T> implements BaseViewModel.BaseRequestCallBack<T> {
        /**
         * Whichever callback fires sets its field and done. done alone ends the wait.
         */
        private T response;
        private VolleyError error;
        private boolean done;

        abstract void run();

        public void onResponse(T response) {
            this.response = response;
            done = true;
        }

        public void onErrorResponse(VolleyError error) {
            this.error = error;
            done = true;
        }

        /**
         * If the call was refused, fails with the server's body text instead of returning.
         */
        T get() {
            fresh();
            run();
            waitForAnswer();
            if (error != null) {
                // networkResponse is null when no HTTP answer came, so the error itself goes into
                // the message then.
                throw new AssertionError(error.networkResponse == null ? String.valueOf(error)
                        : new String(error.networkResponse.data));
            }
            assertNotNull(response);
            return response;
        }

        /**
         * The mirror of get: the call must be refused, and the refusal is returned for further
         * checks.
         */
        VolleyError error() {
            fresh();
            run();
            waitForAnswer();
            assertNotNull("the server accepted what it should refuse", error);
            return error;
        }

        /** The app's requests answer from their cache first, then from the server: ask the server. */
        private void fresh() {
            // Cleared before every call, so a cached answer from an earlier call in the same test
            // can't replace the server's.
            AppVolleyManage.getRequestQueue().getCache().clear();
        }

        private void waitForAnswer() {
            TestServer.waitUntil(new TestServer.Condition() {
                public boolean holds() {
                    // done, not response, ends the wait, so a null response still ends it and get
                    // then fails on assertNotNull.
                    return done;
                }
            });
        }
    }
}
