/*
 * Reads the device's last known location and turns it into an address, reporting the result
 * through OnLocationListener. The network provider is preferred over GPS. The location is read on
 * the calling thread, but geocoding runs on a new thread.
 */
package cn.ixlemex.im.base;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

public class LocationUtils {
    public static void location(Activity activity, final OnLocationListener locationListener) {
        LocationManager locationManager = (LocationManager) activity.getApplication().getSystemService(Context.LOCATION_SERVICE);

        // 查询条件目前不参与提供器的选择
        Criteria criteria = new Criteria();
        // 设置是否需要海拔信息
        criteria.setAltitudeRequired(false);
        // 设置是否需要方位信息
        criteria.setBearingRequired(false);
        // 设置是否允许运营商收费
        criteria.setCostAllowed(false);
        // 设置对电源的需求
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);

        List<String> providers = locationManager.getProviders(true);
        String provider;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //通过手机信号定位
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //通过gps定位
            provider = LocationManager.GPS_PROVIDER;
        } else {
            // If neither provider is enabled, it returns without calling the listener, so callers
            // must not wait for a result.
            return;
        }
        // getLastKnownLocation throws SecurityException if the app lacks location permission.
        Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
        if (lastKnownLocation != null) {
            double longitude = lastKnownLocation.getLongitude();
            double latitude = lastKnownLocation.getLatitude();
            new Thread(() -> {
                try {
                    Geocoder geocoder = new Geocoder(activity.getApplicationContext(), Locale.getDefault());
                    // Asks for at most one address, and the list may be empty. The listener
                    // receives it on this background thread, so UI work must be posted to the main
                    // thread. If an exception is thrown, the listener is not called.
                    List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    locationListener.locationResult(addressList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            // With no cached fix, the listener gets null at once, on the caller's thread.
            locationListener.locationResult(null);
        }
    }

    public interface OnLocationListener {
        void locationResult(List<Address> list);
    }

}
