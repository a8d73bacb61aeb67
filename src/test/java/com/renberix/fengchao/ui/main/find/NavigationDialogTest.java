package com.renberix.fengchao.ui.main.find;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.renberix.fengchao.ui.main.find.FindFixtures.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: navigating to a post's place with a map app, or being told none is installed. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDialogTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        FindFixtures.closeAll();
    }

    @Test
    public void opensTheMapAppAtThePostsPlace() {
        // The place is given in AMap's (GCJ-02) coordinates; Baidu's (BD-09) for it are 39.915, 116.404.
        String content = "导航" + System.nanoTime();
        int id = FindFixtures.publish(ctx, "13800000001", "type", 1, "content", content, "address_name", "天安门",
                "address_latitude", 39.90865673957631, "address_longitude", 116.39762729119315, "city_name", "北京市");
        StandIn.signIn(ctx, "13800000002");
        FindFixtures.here("北京站", "北京市", 39.9, 116.3);
        FindsDetailActivity activity = FindFixtures.openDetail(ctx, id, content);

        navigate(activity, R.id.tv_amap);
        assertTrue(ShadowToast.showedToast("没有安装高德地图或高德地图版本过低"));
        navigate(activity, R.id.tv_baidu_map);
        assertTrue(ShadowToast.showedToast("没有安装百度地图或百度地图版本过低"));

        install("com.autonavi.minimap");
        install("com.baidu.BaiduMap");
        navigate(activity, R.id.tv_amap);
        assertEquals("androidamap://route?sourceApplication=softname&slat=39.9&slon=116.3&dlat=39.90865673957631"
                + "&dlon=116.39762729119315&dname=目的地&dev=0&m=0&t=2", shadowOf(activity).getNextStartedActivity().getDataString());
        navigate(activity, R.id.tv_baidu_map);
        Intent baidu = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        Matcher to = Pattern.compile("destination=latlng:([\\d.]+),([\\d.]+)").matcher(baidu.getDataString());
        assertTrue(baidu.getDataString(), to.find());
        assertEquals(39.915, Double.parseDouble(to.group(1)), 1e-4);
        assertEquals(116.404, Double.parseDouble(to.group(2)), 1e-4);
    }

    private static void navigate(FindsDetailActivity activity, int app) {
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("NavigationDialog") == null);
        activity.findViewById(R.id.ll_location).performClick();
        dialog(activity, "NavigationDialog").findViewById(app).performClick();
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(ctx.getPackageManager()).installPackage(info);
    }
}
