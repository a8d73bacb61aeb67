package com.renberix.fengchao.ui.main.find;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.network.ApiRetrofit;
import com.renberix.fengchao.support.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.renberix.fengchao.ui.main.find.FindFixtures.dialog;
import static com.renberix.fengchao.ui.main.find.FindFixtures.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;

/** J17: a post's share / report sheet — WeChat (no WeChat app here), Weibo (share service stand-in), report, delete. */
@RunWith(RobolectricTestRunner.class)
public class ShareReportDialogTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        FindFixtures.closeAll();
    }

    @Test
    public void sharesAndReportsAnotherUsersPost() {
        String content = "分享举报" + System.nanoTime();
        int id = FindFixtures.publish(ctx, "13800000004", "type", 1, "content", content);
        StandIn.signIn(ctx, "13800000002");
        FindsDetailActivity activity = open(id, content);

        View sheet = more(activity);
        assertEquals("举报", ((TextView) sheet.findViewById(R.id.tv_report)).getText().toString());
        sheet.findViewById(R.id.tv_wechat).performClick();
        StandIn.await(() -> ShadowToast.showedToast("您还没有安装微信"));

        more(activity).findViewById(R.id.tv_weibo).performClick();
        StandIn.await(() -> ShadowToast.showedToast("分享失败，msg = sharing to SINA is not available"));

        more(activity).findViewById(R.id.tv_report).performClick();
        ViewGroup reasons = dialog(activity, "ReportDialog").findViewById(R.id.fl_content);
        StandIn.await(() -> reasons.getChildCount() == 5);
        findText(reasons, "广告骚扰").performClick();
        StandIn.await(() -> ShadowToast.showedToast("举报成功，我们会尽快处理"));
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("ReportDialog") == null);
    }

    @Test
    public void deletesOwnPost() {
        String content = "删除自己的" + System.nanoTime();
        int id = FindFixtures.publish(ctx, "13800000004", "type", 1, "content", content);
        FindsDetailActivity activity = open(id, content);

        View sheet = more(activity);
        assertEquals("删除", ((TextView) sheet.findViewById(R.id.tv_report)).getText().toString());
        sheet.findViewById(R.id.tv_report).performClick();
        dialog(activity, "DelTipDialog").findViewById(R.id.tv_confirm).performClick();
        StandIn.await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("已删除"));
        HashMap<String, Object> query = new HashMap<>();
        query.put("id", id);
        HttpResult<?> gone = ApiRetrofit.getInstance().getApiService().findForId(query).blockingFirst();
        assertNotEquals(0, gone.getCode());
    }

    private FindsDetailActivity open(int id, String content) {
        FindsDetailActivity activity = FindFixtures.launch(FindsDetailActivity.class, FindFixtures.detail(ctx, id));
        StandIn.await(() -> findText(activity.recyclerView, content) != null);
        return activity;
    }

    /** Taps the post's "more" button and returns the sheet it opens. */
    private static View more(FindsDetailActivity activity) {
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("ShareReportDialog") == null);
        activity.findViewById(R.id.iv_more).performClick();
        return dialog(activity, "ShareReportDialog");
    }
}
