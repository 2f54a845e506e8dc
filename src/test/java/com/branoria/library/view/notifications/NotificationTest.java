/*
 * Tests the library's notification base class through a subclass that supplies every setting:
 * channel, group, colour, icons and the screen to open. The subclass's post passes a title and a
 * message to createNotification. The test then reads back from the system notification service
 * what was posted, including the channel created and the intent behind the notification.
 */
package com.branoria.library.view.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * A caller's notification, as an app builds it on the library's class.
     */
    static class CardNotification extends AbstractNotification {

        /**
         * Kept because the intent to open and createNotification both need it.
         */
        private final Context context;

        CardNotification(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * The library reads the text from this map under the keys title and message.
         */
        void post(String title, String message) {
            Map<String, String> data = new HashMap<>();
            data.put("title", title);
            data.put("message", message);
            createNotification(context, data);
        }

        @Override public String getCategory() { return Notification.CATEGORY_RECOMMENDATION; }
        @Override public String getChannelId() { return "cards"; }
        @Override public String getChannelName() { return "Cards"; }
        /**
         * A colour resource id, not a colour; the test compares the posted colour with the
         * resolved value.
         */
        @Override public int getColor() { return R.color.colorAccent; }
        @Override public String getGroupName() { return "collection"; }
        @Override public int getIcon() { return R.drawable.ic_done_24dp; }
        /**
         * The screen a tap opens; the test checks that the content intent targets it.
         */
        @Override public Intent getIntentToOpen() { return new Intent(context, MainActivity.class); }
        @Override public int getLargeIcon() { return R.drawable.deck_neutral; }
        @Override public Class getParentStack() { return MainActivity.class; }
    }

    @Test
    public void postsTheNotificationWithItsTitleTextAndChannel() {
        // The library colours the notification with the theme's accent: a themed context posts it.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        new CardNotification(context).post("New card", "Geralt of Rivia is yours");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel named by getChannelId is created along with the post.
        assertNotNull(manager.getNotificationChannel("cards"));
        // The notification is read back under id 0 with no tag.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New card", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Geralt of Rivia is yours", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("cards", notification.getChannelId());
        assertEquals("collection", notification.getGroup());
        assertEquals(context.getResources().getColor(R.color.colorAccent), notification.color);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
