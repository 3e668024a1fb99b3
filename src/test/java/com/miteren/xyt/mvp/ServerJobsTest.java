/*
 * Runs the app's presenters against the local TestServer and checks what reaches their views. One
 * dynamic proxy stands in for every view: each callback it receives is stored in got under the
 * method's name. await polls TestServer.waitFor until that name appears, then removes and returns
 * it, so each request is awaited before its callback name is reused. The server starts once for
 * the class, so tests make their own users with newMobile or signIn, and the last test takes its
 * overriding handlers back out in a finally block.
 */
package com.miteren.xyt.mvp;

import com.miteren.xyt.TestServer;
import com.miteren.xyt.mvp.addcomment.AddCommentPresenter;
import com.miteren.xyt.mvp.addcomment.AddCommentView;
import com.miteren.xyt.mvp.firstcomment.FirstCommentPresenter;
import com.miteren.xyt.mvp.firstcomment.FirstCommentView;
import com.miteren.xyt.mvp.focusstate.FocusStatuPresenter;
import com.miteren.xyt.mvp.focusstate.FocusStatuView;
import com.miteren.xyt.mvp.infodetail.InfoDetailPresenter;
import com.miteren.xyt.mvp.infodetail.InfoDetailView;
import com.miteren.xyt.mvp.login.LoginPresenter;
import com.miteren.xyt.mvp.login.LoginView;
import com.miteren.xyt.mvp.logincode.LoginCodePresenter;
import com.miteren.xyt.mvp.logincode.LoginCodeView;
import com.miteren.xyt.mvp.recommend.RecommendPresenter;
import com.miteren.xyt.mvp.recommend.RecommendView;
import com.miteren.xyt.mvp.register.RegisterPresenter;
import com.miteren.xyt.mvp.register.RegisterView;
import com.miteren.xyt.mvp.secondcomment.SecondCommentPresenter;
import com.miteren.xyt.mvp.secondcomment.SecondCommentView;
import com.miteren.xyt.mvp.sendcode.SendCodePresenter;
import com.miteren.xyt.mvp.sendcode.SendCodeView;
import com.miteren.xyt.mvp.updateCollectionStatus.AddCollectionPresenter;
import com.miteren.xyt.mvp.updateCollectionStatus.AddCollectionView;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusPresenter;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusView;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The server's jobs through the app's presenters and models as the screens call them: sign-up and
 * both logins, their refusals, paging and search, the detail's flags and counts, comments and replies.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /** Each callback's argument under its name, as the View of every presenter used here records it. */
    private final Map<String, Object> got = new HashMap<>();
    /**
     * One proxy implements all the view interfaces used here, so on() can attach it to any
     * presenter; JUnit builds a new test instance, with a new got and proxy, for each test method,
     * so leftover callbacks never reach the next test.
     */
    private final Object view = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SendCodeView.class,
            RegisterView.class, LoginView.class, LoginCodeView.class, RecommendView.class, InfoDetailView.class,
            UpdateLikeStatusView.class, AddCollectionView.class, FocusStatuView.class, AddCommentView.class,
            FirstCommentView.class, SecondCommentView.class}, (proxy, method, args) -> {
        // Only the first argument is kept; a callback called without arguments stores null, which
        // await still detects because it tests containsKey, not the value.
        got.put(method.getName(), args == null ? null : args[0]);
        return null;
    });

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void registerWithASentCodeThenLogInByPasswordAndByCode() throws Exception {
        String mobile = TestServer.newMobile();
        on(new SendCodePresenter()).sendCode(mobile, "2");
        assertEquals("已发送验证码", await("sendCodeSuccess"));
        // The code is read back from the server with codeOf, so register carries the code issued
        // for this mobile by the sendCode above.
        on(new RegisterPresenter()).register("新用户", mobile, TestServer.start().codeOf(mobile), "pw2019");
        await("registerSuccess");

        on(new LoginPresenter()).login(mobile, "pw2019");
        ExtendMap<String, Object> user = await("loginSuccess");
        assertEquals("新用户", user.getString("nickname"));
        assertEquals(mobile, user.getString("mobile"));
        assertFalse(user.getString("token").isEmpty());

        on(new SendCodePresenter()).sendCode(mobile, "1");
        await("sendCodeSuccess");
        on(new LoginCodePresenter()).loginCode(mobile, TestServer.start().codeOf(mobile));
        ExtendMap<String, Object> again = await("loginCodeSuccess");
        assertEquals(user.getInt("customerId"), again.getInt("customerId"));
        assertEquals(user.getString("token"), again.getString("token"));
    }

    @Test
    public void aWrongPasswordOrCodeReachesTheErrorCallbackWithTheServersMsg() throws Exception {
        String mobile = TestServer.signIn("错码者").getString("mobile");
        on(new LoginPresenter()).login(mobile, "wrong");
        // A refused login fires both loginFail and showError; each await removes only its own key,
        // so the two can be checked in either order.
        assertEquals("密码错误", await("loginFail"));
        assertEquals("密码错误", await("showError"));

        on(new LoginCodePresenter()).loginCode(mobile, "12345");
        assertEquals("验证码错误", await("showError"));

        String other = TestServer.newMobile();
        on(new SendCodePresenter()).sendCode(other, "2");
        await("sendCodeSuccess");
        // The sent code is passed over for "12345", so registration must be refused through
        // registerFail.
        on(new RegisterPresenter()).register("错码者", other, "12345", "123456");
        assertEquals("验证码错误", await("registerFail"));
    }

    @Test
    public void aPagedListGivesTheTrueTotalAndTheNextPageAndSearchFiltersByTitle() {
        RecommendPresenter presenter = on(new RecommendPresenter());
        // The second and third arguments act as page number and page size: 22 rows split into
        // pages of 8, 8 and 6, so page 3 is the last and holds 6.
        presenter.list(0, 1, 8, 0);
        ExtendMap<String, Object> first = await("success");
        presenter.list(0, 3, 8, 0);
        ExtendMap<String, Object> last = await("success");
        assertEquals(22, first.getInt("totalRow"));
        assertEquals(8, list(first).size());
        assertFalse(first.getBoolean("lastPage"));
        assertEquals(6, list(last).size());
        assertTrue(last.getBoolean("lastPage"));
        // The first page's list text must not contain the title of page 3's first row, so the
        // pages do not overlap.
        assertFalse(first.getString("list").contains(list(last).get(0).getString("title")));

        // Size 30 exceeds all 22 rows, so one page holds every match; a count between 1 and 21
        // shows the search dropped some rows.
        presenter.listSearch("乡村", 1, 30);
        List<ExtendMap<String, Object>> found = list(await("success"));
        assertTrue(found.size() > 0 && found.size() < 22);
        for (ExtendMap<String, Object> info : found) {
            assertTrue(info.getString("title").contains("乡村"));
        }
    }

    @Test
    public void aLikeACollectionAndAFollowChangeTheFlagsAndCountsOfTheDetail() throws Exception {
        TestServer.signIn("点赞者");
        ExtendMap<String, Object> before = detail("7");
        assertEquals(0, before.getInt("isLike") + before.getInt("isCollection") + before.getInt("isFocus"));

        // Last argument "0" sets the like; the second call below with "1" clears it, as the detail
        // rereads show.
        on(new UpdateLikeStatusPresenter()).updateLikeStatus("1", "7", "0");
        await("updateLikeStatusSuccess");
        on(new AddCollectionPresenter()).AddCollection("7", "0");
        await("AddCollectionSuccess");
        on(new FocusStatuPresenter()).focusStatu(before.getString("cusId"), "0");
        await("focusStatuSuccess");
        ExtendMap<String, Object> after = detail("7");
        assertEquals(1, after.getInt("isLike"));
        assertEquals(1, after.getInt("isCollection"));
        assertEquals(1, after.getInt("isFocus"));
        // For example 5 likes become 6 after the like and 5 again after the undo.
        assertEquals(before.getInt("likeNum") + 1, after.getInt("likeNum"));

        on(new UpdateLikeStatusPresenter()).updateLikeStatus("1", "7", "1");
        await("updateLikeStatusSuccess");
        ExtendMap<String, Object> undone = detail("7");
        assertEquals(0, undone.getInt("isLike"));
        assertEquals(before.getInt("likeNum"), undone.getInt("likeNum"));
    }

    @Test
    public void aCommentAndAReplyShowUpInTheCommentLists() throws Exception {
        TestServer.signIn("评论者");
        int comments = detail("3").getInt("commentNum");
        on(new AddCommentPresenter()).addComment("3", "好文章", "", "");
        await("addCommentSuccess");
        // Taking entry 0 relies on the newest comment coming first.
        ExtendMap<String, Object> comment = list(firstComments("3")).get(0);
        assertEquals("好文章", comment.getString("context"));
        assertEquals("评论者", comment.getString("nickname"));

        on(new AddCommentPresenter()).addComment("3", "同意", comment.getString("id"), "");
        await("addCommentSuccess");
        on(new SecondCommentPresenter()).secondComment("3", comment.getString("id"), "20", "1");
        ExtendMap<String, Object> replies = await("secondCommentSuccess");
        assertEquals(1, replies.getInt("totalRow"));
        assertEquals("同意", list(replies).get(0).getString("context"));
        assertEquals("", list(replies).get(0).getString("replyName"));

        ExtendMap<String, Object> reread = list(firstComments("3")).get(0);
        assertEquals(1, reread.getInt("subCount"));
        // Both the comment and its reply count, so commentNum rises by two.
        assertEquals(comments + 2, detail("3").getInt("commentNum"));
    }

    @Test
    public void aReplyWhoseDataDoesNotParseEndsTheLoadingAndReachesTheErrorCallback() throws Exception {
        // The running server's private http field is read through reflection so extra handlers can
        // be added to it.
        HttpServer http = ReflectionHelpers.getField(TestServer.start(), "http");
        String[] apis = {"customer/login", "customer/mobileLogin", "comment/findInfoComments"};
        // Code 200 passes the status check, but data is a plain string, so the presenters' parsing
        // fails and each reports 数据解析失败.
        byte[] reply = "{\"code\":200,\"msg\":\"操作成功\",\"data\":\"维护中\"}".getBytes(StandardCharsets.UTF_8);
        for (String api : apis) {
            // The JDK server routes each request to the context with the longest matching path
            // prefix, so these handlers answer the three APIs instead of the usual ones.
            http.createContext("/region/api/" + api, ex -> {
                ex.sendResponseHeaders(200, reply.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply);
                }
            });
        }
        try {
            on(new LoginPresenter()).login("13900000000", "123456");
            assertEquals("数据解析失败", await("loginFail"));
            assertEquals("数据解析失败", await("showError"));
            // A parse failure must still end the loading state.
            await("hideLoading");
            on(new LoginCodePresenter()).loginCode("13900000000", "123456");
            assertEquals("数据解析失败", await("showError"));
            await("hideLoading");
            on(new FirstCommentPresenter()).firstComment("3", "20", "1");
            assertEquals("数据解析失败", await("showError"));
            await("hideLoading");
        } finally {
            // The server lives for the whole class, so the contexts are removed even after a
            // failed assertion.
            for (String api : apis) {
                http.removeContext("/region/api/" + api);
            }
        }
    }

    private ExtendMap<String, Object> detail(String id) {
        on(new InfoDetailPresenter()).infodetai(id);
        return await("infoDetailSuccess");
    }

    private ExtendMap<String, Object> firstComments(String infoId) {
        on(new FirstCommentPresenter()).firstComment(infoId, "20", "1");
        return await("firstCommentSuccess");
    }

    /**
     * The page keeps its rows as text under list, which ResponseParse turns into one map per row.
     */
    private static List<ExtendMap<String, Object>> list(ExtendMap<String, Object> page) {
        return ResponseParse.parseMapListData(page.getString("list"));
    }

    @SuppressWarnings("unchecked")
    private <V, P extends BasePresenter<V>> P on(P presenter) {
        presenter.attachView((V) view);
        return presenter;
    }

    /** Waits for the callback's reply and takes what it was given. */
    @SuppressWarnings("unchecked")
    private <T> T await(String callback) {
        // Fails with the current contents of got if waitFor gives up first.
        assertTrue("no " + callback + " in " + got, TestServer.waitFor(() -> got.containsKey(callback)));
        // Removing the entry makes the next await for the same name wait for a new call.
        return (T) got.remove(callback);
    }
}
