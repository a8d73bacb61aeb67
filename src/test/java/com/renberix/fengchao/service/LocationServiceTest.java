package com.renberix.fengchao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amap.api.location.AMapLocation;
import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.support.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The location service keeps the app running without a fix, and keeps and reports a fix when one comes. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void keepsAndReportsEachFix() {
        StandIn.signIn("13800000002");
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        // No device here gives a fix: the app runs on with no location.
        assertNull(MyApp.getInstance().getLocationInfo());

        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(22.52);
        fix.setLongitude(113.94);
        fix.setCity("深圳市");
        service.onLocationChanged(fix);
        assertEquals("深圳市", MyApp.getInstance().getLocationInfo().getCityName());
        assertEquals(22.52, MyApp.getInstance().getLocationInfo().getLatitude(), 1e-9);

        // The server now ranks nearby posts from the reported place: the Shenzhen post comes first.
        StandIn.await(() -> "深圳市".equals(StandIn.call(StandIn.api().findList(StandIn.map("nav", "nearby", "page", 1)))
                .getData().get(0).getCity_name()));
    }
}
