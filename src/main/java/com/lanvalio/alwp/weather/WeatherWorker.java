/*
 * Finds the device location and fetches weather for it, reporting each result to a
 * WeatherListener. refreshWeather runs only when weather-driven changes or the notification are
 * enabled and no refresh is in progress. Without a cached location, it connects the Google client;
 * onConnected takes the fused last location or the saved one and starts FetchAddressIntentService
 * with addressReceiver. If the connection fails or no location is known, the Tencent location
 * manager is asked instead. With a cached location, a WeatherTask runs, and onWeatherUpdated
 * updates the notification, passes the result on and clears the refreshing flag.
 */
package com.lanvalio.alwp.weather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.btows.erl.weather.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.lanvalio.alwp.weather.bean.LocationBean;
import com.lanvalio.alwp.weather.bean.WeatherBean;
import com.lanvalio.alwp.weather.task.WeatherCallback;
import com.lanvalio.alwp.weather.task.WeatherTask;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * 天气查询的具体实现
 */
public class WeatherWorker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		WeatherCallback, TencentLocationListener {
    // 客户端 google 定位
    GoogleApiClient apiClient;
    // 客户端 腾讯 定位
    private TencentLocationManager locationManager;
	// last location
	public Location lastLocation;
	//gps location cache
	public LocationBean cachedLocation;
	private WeatherListener weatherListener;
	private Context context;
	/**
	 * Set when refreshWeather has to connect because no location is cached.
	 */
	boolean connectPending = false;
	private AddressResultReceiver addressReceiver;
	// 是否正在刷新
	private boolean refreshing = false;

	public WeatherWorker(Context context, WeatherListener weatherListener) {
		this.context = context;
		this.weatherListener = weatherListener;
		// The no-argument Handler binds to the constructing thread, which must have a Looper for
		// the receiver's callbacks to arrive.
		addressReceiver = new AddressResultReceiver(this, new Handler());
		// 初始化 google 定位相关
		connectClient();
	}
	
	/**
	 * Returns null when nothing is saved. Otherwise it returns a Location carrying only the saved
	 * latitude and longitude.
	 */
	private Location getLastKnownLocation() {
		LocationBean savedLocation = LocationStore.getSavedLocation();
		if(savedLocation == null) {
			return null;
		}
		Location location = new Location("");
		location.setLatitude(savedLocation.latitude);
		location.setLongitude(savedLocation.longitude);
		return location;
	}
	
	@Override
	public void onConnected(Bundle connectionHint) {
		// The fused last location can be null when there is no recent fix. The saved location is
		// the fallback, and only when both are missing is Tencent asked.
		lastLocation =  LocationServices.FusedLocationApi.getLastLocation(apiClient);
		if (lastLocation == null) {
			lastLocation = getLastKnownLocation();
		}
		if (lastLocation != null) {
			// Determine whether a Geocoder is available.
			if (!Geocoder.isPresent()) {
				// Without a Geocoder, no address lookup starts, so this path ends here with
				// lastLocation set.
				Toast.makeText(context , R.string.no_geocoder_available, Toast.LENGTH_LONG).show();
				return;
			}
			fetchAddress();
		} else {
			requestLocation();
		}
	}
	
	@Override
	public void onConnectionSuspended(int cause) {
		Log.i("WeatherWorker", "Connection suspended");
		// Reconnects right away; onConnected runs again once the client is back.
		apiClient.connect();
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) {
	    Log.i("WeatherWorker", "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
	    // A failed Google connection falls back to Tencent location updates.
	    requestLocation();
	}
	
	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		if(error == TencentLocation.ERROR_OK) {
			lastLocation = new Location(LocationManager.NETWORK_PROVIDER);
			// The casts narrow each coordinate to float precision before it is stored.
			lastLocation.setLatitude((float)location.getLatitude());
			lastLocation.setLongitude((float)location.getLongitude());
			
			// Determine whether a Geocoder is available.
			if (!Geocoder.isPresent()) {
				Toast.makeText(context, R.string.no_geocoder_available, Toast.LENGTH_LONG).show();
				return;
			}
			fetchAddress();
		} else {
			// On a Tencent error, the saved location is used, but no address lookup starts from
			// it. On either path, updates are removed afterwards, so the listener stops after its
			// first result.
			lastLocation = getLastKnownLocation();
			if(lastLocation == null) {
				Toast.makeText(context, R.string.cannot_get_location, Toast.LENGTH_SHORT).show();
			}
		}
		//remove updates
		locationManager.removeUpdates(this);
	}
	
	@Override
	public void onStatusUpdate(String provider, int status, String desc) {
	}
	
	protected synchronized void connectClient() {
		// Only builds the client; refreshWeather connects it later when no location is cached.
		apiClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
	}

	public void requestLocation() {
		TencentLocationRequest request = TencentLocationRequest.create();
		request.setRequestLevel(3);
		// Kept in a field so onLocationChanged can remove this listener.
		locationManager = TencentLocationManager.getInstance(context);
		locationManager.requestLocationUpdates(request, this);
	}
	
	Context getContext() {
		return context;
	}

	public SharedPreferences getPreferences() {
		// Opens the default preferences file by name in multi-process mode, so values written by
		// another process are read again.
		return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
	}
	
	public synchronized void refreshWeather() {
		SharedPreferences preferences = getPreferences();
		boolean changeWithWeather = preferences.getBoolean("key_change_with_weather", false);
		boolean showNotification = preferences.getBoolean("key_show_notification", false);
		// Example: with both flags false, nothing runs. A call made while refreshing is true is
		// dropped, not queued.
		if((changeWithWeather || showNotification) && !refreshing) {
			if(cachedLocation == null) {
				connectPending = true;
				// 获取当前位置
				apiClient.connect();
			} else {
				// Set before the task starts, so another call cannot launch a second task;
				// onWeatherUpdated clears it.
				refreshing = true;
				WeatherTask task = new WeatherTask(context, cachedLocation, this);
				task.start();
			}
		}
	}

	private void cacheWeather(WeatherBean weatherBean) {
		NotificationHelper.updateNotification(context, weatherBean);
	}
	
	@Override
	public void onWeatherUpdated(WeatherBean wb) {
		// A null result skips the notification update but still reaches the listener and still
		// ends the refresh.
		if(wb != null) {
			cacheWeather(wb);
		}
		weatherListener.onWeatherResult(wb);
		refreshing = false;
	}
	
	/**
	 * Creates an intent, adds location data to it as an extra, and starts the intent service for
	 * fetching an address.
	 */
	protected void fetchAddress() {
		// Create an intent for passing to the intent service responsible for fetching the address.
		Intent intent = new Intent(context, FetchAddressIntentService.class);
	
		// Pass the result receiver as an extra to the service.
		intent.putExtra(FetchAddressIntentService.RECEIVER, addressReceiver);
	
		// Pass the location data as an extra to the service.
		intent.putExtra(FetchAddressIntentService.LOCATION_DATA_EXTRA, lastLocation);
	
		// Start the service.
		context.startService(intent);
	}
	
}
