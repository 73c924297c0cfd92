/*
 * Builds and posts the ongoing weather notification from a WeatherBean, or removes it.
 * updateNotification keeps the latest non-null weather in a static field, so a later call with
 * null can redraw the last result. It posts nothing unless the "key_show_notification" preference
 * is true. The notification uses a custom RemoteViews layout and opens MainActivity when tapped.
 * postNotification and cancelNotification use the same tag and id, so a new post replaces the old
 * one and cancel removes it.
 */
package com.lanvalio.alwp.weather;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.btows.erl.weather.R;
import com.lanvalio.alwp.weather.bean.WeatherBean;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class NotificationHelper {

	/**
	 * Formats the update time as hours and minutes followed by a literal suffix, e.g. 14:05 then
	 * that suffix.
	 */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm更新");
	
	static WeatherBean lastWeather = null;
	
	public static void updateNotification(Context context, WeatherBean weather) {
		if(weather != null) {
			// The weather is cached even while the notification is off, so turning it on later
			// lets a null call show this result.
			lastWeather = weather;
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean showNotification = preferences.getBoolean("key_show_notification", false);
		if(showNotification) {
			// A null argument falls back to the cached weather; with neither available, nothing is
			// posted.
			if(weather == null) {
				if(lastWeather == null) {
					return;
				}
				weather = lastWeather;
			}
			Resources resources = context.getResources();
			RemoteViews remoteView = new RemoteViews(
					context.getPackageName(),
					R.layout.status_bar_weather);
			Bitmap largeIcon = BitmapFactory.decodeResource(resources, weather.iconRes, null);
			remoteView.setImageViewResource(R.id.icon, weather.iconRes);
			
			// Adding to an empty string turns the numeric temperature into text for the view.
			remoteView.setTextViewText(R.id.temp, "" + weather.temperature);
			remoteView.setTextViewText(R.id.city, weather.city);
			remoteView.setTextViewText(R.id.desc, weather.description);
			remoteView.setTextViewText(R.id.ts, timeFormat.format(new Date(weather.updateTime)));

			// The PendingIntent to launch our activity if the user selects
			// this notification
			Intent intent = new Intent(context, MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses a MainActivity already at the top of its task
			// instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			//构造通知
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			.setSmallIcon(weather.iconRes)
			.setLargeIcon(largeIcon)
			.setPriority(Notification.PRIORITY_DEFAULT)
			.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
			.setOngoing(true)
			.setContent(remoteView);

			Notification notification = builder.build();
			postNotification(context, notification);
		}
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private static void postNotification(Context context, Notification notification) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			// Posts with tag "Weather" and id 0; older platforms instead use the hash code of the
			// same string as the only id.
			manager.notify("Weather", 0, notification);
		} else {
			manager.notify("Weather".hashCode(), notification);
		}
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static void cancelNotification(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Must use the same tag and id as postNotification, or the posted notification would not
		// match and would stay.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			manager.cancel("Weather", 0);
		} else {
			manager.cancel("Weather".hashCode());
		}
	}
	
}
