/*
 * Publishes a post at a place, sets the device's current place with StandIn.here, then opens
 * NavigationDialog from the post's location row and picks a map app. With neither map package
 * installed, each choice shows a toast. After both packages are registered with the shadow package
 * manager, the AMap choice starts a route URI from the current place to the post's coordinates as
 * given. The Baidu choice starts an intent aimed at the Baidu package, whose destination is
 * checked against converted coordinates.
 */
package com.renberix.fengchao.ui.main.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.dialog.NavigationDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Navigating to a post's place with a map app, or being told none is installed. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDialogTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void opensTheMapAppAtThePostsPlace() {
        // The place is given in AMap's (GCJ-02) coordinates; Baidu's (BD-09) for it are 39.915, 116.404.
        StandIn.signIn("13800000001"); // 林小雨: a woman, who may post
        int id = StandIn.publish("type", 1, "content", "导航", "address_name", "天安门",
                "address_latitude", 39.90865673957631, "address_longitude", 116.39762729119315, "city_name", "北京市");
        StandIn.here("北京站", "北京市", 39.9, 116.3);
        FindsDetailActivity detail = StandIn.detail(id);

        navigate(detail, R.id.tv_amap);
        assertTrue(ShadowToast.showedToast("没有安装高德地图或高德地图版本过低"));
        navigate(detail, R.id.tv_baidu_map);
        assertTrue(ShadowToast.showedToast("没有安装百度地图或百度地图版本过低"));

        install("com.autonavi.minimap");
        install("com.baidu.BaiduMap");
        navigate(detail, R.id.tv_amap);
        // slat and slon come from StandIn.here (39.9, 116.3); dlat and dlon are the post's
        // coordinates as published.
        assertEquals("androidamap://route?sourceApplication=softname&slat=39.9&slon=116.3&dlat=39.90865673957631"
                + "&dlon=116.39762729119315&dname=目的地&dev=0&m=0&t=2", shadowOf(detail).getNextStartedActivity().getDataString());
        navigate(detail, R.id.tv_baidu_map);
        Intent baidu = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // Captures the two numbers after destination=latlng:, latitude first and then longitude.
        Matcher to = Pattern.compile("destination=latlng:([\\d.]+),([\\d.]+)").matcher(baidu.getDataString());
        assertTrue(baidu.getDataString(), to.find());
        // The 1e-4 tolerance absorbs rounding in the converted coordinates.
        assertEquals(39.915, Double.parseDouble(to.group(1)), 1e-4);
        assertEquals(116.404, Double.parseDouble(to.group(2)), 1e-4);
    }

    private static void navigate(FindsDetailActivity detail, int app) {
        // Waits for any earlier dialog to be gone, so the lookup below finds the newly opened one
        // and not a dismissed one.
        StandIn.await(() -> detail.getSupportFragmentManager().findFragmentByTag("NavigationDialog") == null);
        StandIn.tap(detail.findViewById(R.id.ll_location));
        StandIn.tap(StandIn.fragment(detail, NavigationDialog.class).requireView().findViewById(app));
    }

    private static void install(String pkg) {
        // The package name is set on both the PackageInfo and its ApplicationInfo before the
        // package is registered, so lookups by that name find it.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(StandIn.app().getPackageManager()).installPackage(info);
    }
}
