/*
 * Offers a choice of two external map apps for navigating from the current position to a target,
 * plus a cancel button. newInstance packs both coordinate pairs into the arguments Bundle,
 * initData reads them back into the four fields, and convertView wires the buttons that use them.
 * One button sends the raw coordinates in a URI to the app with package com.autonavi.minimap. The
 * other first passes both points through gaoDeToBaidu and then launches com.baidu.BaiduMap through
 * an intent URI.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;
import com.renberix.fengchao.utils.SystemUtil;
import com.renberix.fengchao.utils.ToastUtil;

import java.net.URISyntaxException;

/**
 * 导航的对话框
 */
public class NavigationDialog extends BaseDialog {
    private double lat1, lon1;//当前位置的经纬度
    private double lat2, lon2;//目标地点的经纬度



    /**
     * The keys written here must match the ones read in initData, which reads the arguments
     * directly, so the dialog is expected to be created through this method.
     */
    public static NavigationDialog newInstance(double lat1, double lon1, double lat2, double lon2) {
        Bundle bundle = new Bundle();
        bundle.putDouble("lat1", lat1);
        bundle.putDouble("lon1", lon1);
        bundle.putDouble("lat2", lat2);
        bundle.putDouble("lon2", lon2);
        NavigationDialog navigationDialog = new NavigationDialog();
        navigationDialog.setArguments(bundle);
        return navigationDialog;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        // Bundle.getDouble yields 0.0 for a key that was never stored, so a missing coordinate
        // becomes 0 rather than an error.
        lat1 = arguments.getDouble("lat1");
        lon1 = arguments.getDouble("lon1");
        lat2 = arguments.getDouble("lat2");
        lon2 = arguments.getDouble("lon2");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_navigation;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {


        holder.getView(R.id.tv_amap).setOnClickListener(vv -> {
            // The dialog closes before the install check, so it is gone whether the app launches
            // or only the toast appears.
            dismiss();
            // The coordinates go into the URI unconverted, and launching is attempted only when
            // checkApkExist reports the package as present.
            if (SystemUtil.checkApkExist(mContext, "com.autonavi.minimap")) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("androidamap://route?sourceApplication=softname" +
                        "&slat=" + lat1 +
                        "&slon=" + lon1 +
                        "&dlat=" + lat2 +
                        "&dlon=" + lon2 +
                        "&dname=目的地" +
                        "&dev=0&m=0&t=2"));
                startActivity(intent);
            } else {
                ToastUtil.showToast(mContext, "没有安装高德地图或高德地图版本过低");
            }
        });

        holder.getView(R.id.tv_baidu_map).setOnClickListener(vv -> {
            dismiss();
            if (SystemUtil.checkApkExist(mContext, "com.baidu.BaiduMap")) {


                try {
                    // Both points are converted before use; each result array holds latitude at
                    // index 0 and longitude at index 1, matching the latlng:lat,lon order of the
                    // URI.
                    double[] origin = gaoDeToBaidu(lat1, lon1);
                    double[] destination = gaoDeToBaidu(lat2, lon2);

                    // parseUri with flags 0 turns the intent: URI into an Intent, with its
                    // #Intent;…;end part setting the bdapp scheme and the target package. A
                    // malformed string throws URISyntaxException, which is logged below, and
                    // nothing is started.
                    Intent intent = Intent.parseUri("intent://map/direction?" +
                            "origin=latlng:"+ origin[0] + "," + origin[1] +"|name:当前位置" +
                            "&destination=latlng:"+ destination[0] + "," + destination[1] + "|name:目的地" +
                            "&mode=driving&" +
                            "src=Name|AppName" +
                            "#Intent;" +
                            "scheme=bdapp;" +
                            "package=com.baidu.BaiduMap;" +
                            "end", 0);
                    startActivity(intent);

                } catch (URISyntaxException e) {
                    Log.e("NavigationDialog", "URISyntaxException : " + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(mContext, "没有安装百度地图或百度地图版本过低");
            }
        });

        holder.getView(R.id.tv_cancel).setOnClickListener(vv -> dismiss());

    }


    /**
     * 百度转高德
     */
    public static double[] bdToGaoDe(double lat, double lon) {
        // The result order is the reverse of gaoDeToBaidu: index 0 is longitude and index 1 is
        // latitude. The offsets are removed first, then the radius and angle are nudged and
        // converted back. For example, (lat 0.006, lon 0.0065) gives x = y = 0 and z = 0, so the
        // result is [0, 0].
        double[] gd_lon_lat = new double[2];
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        gd_lon_lat[0] = z * Math.cos(theta);
        gd_lon_lat[1] = z * Math.sin(theta);
        return gd_lon_lat;
    }

    /*
     * 高德转百度
     */
    private static double[] gaoDeToBaidu(double gd_lat, double gd_lon) {
        // The input is treated as Cartesian x = longitude, y = latitude and turned into radius z
        // and angle theta, each nudged by a small sine or cosine term, then rebuilt with the
        // offsets added. Example: (0, 0) gives z = 0 and theta = 0.000003, so the result is
        // [0.006, 0.0065], which bdToGaoDe maps back to [0, 0].
        double[] bd_lat_lon = new double[2];
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bd_lat_lon[0] = z * Math.sin(theta) + 0.006;
        bd_lat_lon[1] = z * Math.cos(theta) + 0.0065;
        return bd_lat_lon;
    }
}
