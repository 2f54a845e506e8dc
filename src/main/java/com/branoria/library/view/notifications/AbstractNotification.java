/*
 * Base class that posts a notification from a map of strings and leaves the channel, the look and
 * the target activity to subclasses through abstract getters. On O and later, the constructor
 * registers the channel first, and createNotification later builds on that channel id.
 * getChannelId must therefore return the same value both times. createNotification reads "title"
 * and "message", applies colors, lights, sound and vibration from resources, wraps the subclass's
 * intent in a back stack and posts it under a fixed id.
 */
package com.branoria.library.view.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;

import com.branoria.library.R;
import com.branoria.library.utils.Utils;
import com.branoria.library.utils.VersionUtils;

import java.util.Map;

public abstract class AbstractNotification {

    /**
     * getChannelId, getChannelName and getColor run here, inside the superclass constructor and
     * before any subclass field initializers. They must not rely on subclass fields.
     */
    public AbstractNotification(@NonNull Context context) {
        if (VersionUtils.isAtLeastO()) {
            createChannels(context);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannels(Context context) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build();

        NotificationChannel mNotificationChannel = new NotificationChannel(getChannelId(), getChannelName(), NotificationManager.IMPORTANCE_DEFAULT);
        mNotificationChannel.enableLights(true);
        mNotificationChannel.enableVibration(true);
        mNotificationChannel.setLightColor(ContextCompat.getColor(context, getColor()));
        mNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mNotificationChannel.setShowBadge(true);
        mNotificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
        // The pattern is delay, on, off, on in milliseconds: start at once, vibrate, pause, then
        // vibrate again. The lengths come from integer resources, and the same pattern is set on
        // the builder for older devices.
        mNotificationChannel.setVibrationPattern(new long[]{0
            , context.getResources().getInteger(R.integer.notification_vibrate_duration)
            , context.getResources().getInteger(R.integer.notification_vibrate_sleep)
            , context.getResources().getInteger(R.integer.notification_vibrate_duration)});

        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If a channel with the same id already exists, it is kept with its user settings rather
        // than replaced.
        mManager.createNotificationChannel(mNotificationChannel);

    }

    protected void createNotification(final Context context, final Map<String, String> data) {
        NotificationCompat.Builder mBuilder;

        if (VersionUtils.isAtLeastO()) {
            // From O on, the builder must carry the channel id registered in the constructor.
            // Earlier versions use the constructor without a channel.
            mBuilder = new NotificationCompat.Builder(context, getChannelId());
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }

        mBuilder
            .setAutoCancel(true)
            .setColor(Utils.getThemeColor(context, R.attr.colorAccent))
            .setContentText(data.get("message"))
            .setContentTitle(data.get("title"))
            .setDefaults(Notification.DEFAULT_ALL)
            .setGroup(getGroupName())
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setGroupSummary(true)
            .setLights(ContextCompat.getColor(context, getColor())
                , context.getResources().getInteger(R.integer.notification_light_duration)
                , context.getResources().getInteger(R.integer.notification_light_sleep))
            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), getLargeIcon()))
            .setSmallIcon(getIcon())
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setVibrate(new long[]{0
                , context.getResources().getInteger(R.integer.notification_vibrate_duration)
                , context.getResources().getInteger(R.integer.notification_vibrate_sleep)
                , context.getResources().getInteger(R.integer.notification_vibrate_duration)});

        if (VersionUtils.isAtLeastJellyBean()) {
            mBuilder.setPriority(Notification.PRIORITY_HIGH);
        }

        if (VersionUtils.isAtLeastLollipop()) {
            mBuilder.setCategory(getCategory())
                .setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        Intent notificationIntent = getIntentToOpen();
        // setFlags replaces any flags the subclass put on the intent. The pair brings an existing
        // instance of the target activity to the top instead of stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The back stack is built from the parent chain declared for getParentStack's activity.
        // FLAG_ONE_SHOT lets the PendingIntent fire only once.
        PendingIntent mPendingIntent = TaskStackBuilder.create(context)
            .addParentStack(getParentStack())
            .addNextIntent(notificationIntent)
            .getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);

        mBuilder.setContentIntent(mPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 0, each new notification replaces the one this app last posted with
        // that id.
        mNotificationManager.notify(0, mBuilder.build());

    }

    public abstract String getCategory();

    public abstract String getChannelId();

    public abstract String getChannelName();

    /**
     * This is a color resource id, not a color value. It is resolved with ContextCompat.getColor
     * for the channel and builder lights.
     */
    @ColorRes
    public abstract int getColor();

    public abstract String getGroupName();

    @DrawableRes
    public abstract int getIcon();

    public abstract Intent getIntentToOpen();

    @DrawableRes
    public abstract int getLargeIcon();

    /**
     * The activity class whose declared parent activities form the back stack beneath the opened
     * intent.
     */
    public abstract Class getParentStack();

}
