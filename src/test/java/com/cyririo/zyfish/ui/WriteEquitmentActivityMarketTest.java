/*
 * Robolectric tests of WriteEquitmentActivity against the test server. The first types a title and
 * body and taps release, then waits for a skill post to appear in the store. It then asks
 * WriteEquitmentViewModel for the user's posts in review and expects exactly that post. The second
 * taps save with a title but no content, checks the refusal toast, then checks that back shows the
 * save-draft popup instead of finishing. Both tests log out, create a fresh user and log in.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.news.NewsResponseJSONModle;
import com.cyririo.zyfish.testsupport.AppRequests;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.WriteEquitmentViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** A skill post written on WriteEquitmentActivity and sent to review is listed in my posts in review. */
@RunWith(RobolectricTestRunner.class)
public class WriteEquitmentActivityMarketTest extends ServerTestCase {

    /**
     * Set by the query's success callback. The wait below ends when either this or error is set.
     */
    private NewsResponseJSONModle inReview;
    private VolleyError error;

    @Before
    public void logOut() {
        LoginUserModel.loginOff();
    }

    @Test
    public void aSkillPostSentToReviewIsInMyPostsInReview() {
        String username = TestServer.createUser("13700003333", "台钓人", "secret");
        // nanoTime makes the token differ from any token an earlier test in this JVM used.
        String token = "token-" + username + "-" + System.nanoTime();
        TestLogin.logIn(username, token);

        WriteEquitmentActivity activity = Robolectric.buildActivity(WriteEquitmentActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.equitment_title_tv)).setText("冬季钓鲫心得");
        ((EditText) activity.findViewById(R.id.write_heart_et)).setText("小钩细线，勤补窝。");
        ((TextView) activity.findViewById(R.id.release_btn)).performClick();

        // The read-back goes through a new WriteEquitmentViewModel on the same activity, not
        // through the screen's views.
        final WriteEquitmentViewModel viewModel = new WriteEquitmentViewModel(activity);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The store is locked while it is read, because the server side writes to it while
                // the test polls.
                synchronized (TestServer.store()) {
                    return !TestServer.store().table("skill_posts").isEmpty();
                }
            }
        });
        // The query starts only after the post exists in the store, so the in-review list can
        // already contain it.
        viewModel.feachTobeWriteEquitment(true, new BaseViewModel.BaseRequestCallBack<NewsResponseJSONModle>() {
            @Override
            public void onResponse(NewsResponseJSONModle response) {
                inReview = response;
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                error = volleyError;
            }
        });
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return inReview != null || error != null;
            }
        });
        assertNotNull(inReview);
        // Exactly one entity is expected, because the freshly created user has no other posts.
        assertEquals(1, inReview.getEntities().size());
        assertEquals("冬季钓鲫心得", inReview.getEntities().get(0).getTitle());
    }

    @Test
    public void aDraftSaveRefusedForMissingContentStillAsksToSaveOnBack() {
        String username = TestServer.createUser("13700004444", "路亚客", "secret");
        TestLogin.logIn(username, "token-" + username + "-" + System.nanoTime());

        WriteEquitmentActivity activity = Robolectric.buildActivity(WriteEquitmentActivity.class).setup().get();
        // The title is typed in, so it has the focus (Robolectric reports only the focus set here).
        EditText title = (EditText) activity.findViewById(R.id.equitment_title_tv);
        shadowOf(activity).setCurrentFocus(title);
        title.setText("春季路亚翘嘴");
        // Requests started during setup answer before save is tapped, so their effects can't
        // replace the toast checked below.
        AppRequests.drain();
        ((TextView) activity.findViewById(R.id.store_btn)).performClick();
        // Save with a title but no body is refused with the missing-content toast.
        assertEquals("请添加内容", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();

        // Even after the refused save, back must not finish the activity while a title is typed.
        // It must open the exit popup asking whether to save the draft.
        assertFalse(activity.isFinishing());
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(exit);
        assertTrue(exit.isShowing());
        assertEquals("是否保存草稿", ((TextView) exit.getContentView().findViewById(R.id.popupwind_tips)).getText().toString());
    }
}
