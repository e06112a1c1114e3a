/*
 * Robolectric tests of push handling and ads. Each pushed message is delivered to
 * MyFirebaseMessagingService, and the test reads the class of the last intent in the
 * notification's pending intent, which is the screen it opens. Another test checks that a token
 * refresh is logged. The last checks that a screen gets a banner and that the interstitial shows
 * only after loading.
 */
package com.dranedor.loaaffirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dranedor.loaaffirmation.repositories.MyUtils;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushAndAdsTest {
    /** The screen that the notification for a pushed message with this body (null: data only) opens. */
    private static String opens(String body) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        if (body != null) message.putExtra("gcm.notification.body", body);
        // Delivers the message as the messaging intent with the notification body under
        // "gcm.notification.body", or with no body for a data-only message.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The body becomes the notification text. Objects.toString keeps a missing text as null,
        // so a data-only message is compared with null.
        assertEquals(body, Objects.toString(shadowOf(notification).getContentText(), null));
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        // The last intent in the pending intent's stack is the screen that opens.
        return stack[stack.length - 1].getComponent().getClassName();
    }

    @Test
    public void aMessageAboutAudioOpensAudioAndAnyOtherOpensPhotos() {
        assertEquals(AudioActivity.class.getName(), opens("A new audio affirmation is here"));
        assertEquals(PhotoActivity.class.getName(), opens("A new picture is here"));
        // A body mentioning audio opens AudioActivity; another body, or none at all, opens
        // PhotoActivity.
        assertEquals(PhotoActivity.class.getName(), opens(null));
    }

    @Test
    public void aTokenRefreshIsLogged() {
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        assertEquals("Refreshed token received", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }

    @Test
    public void aScreenShowsItsBannerAndTheInterstitialShowsOnceLoaded() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        assertTrue(((ViewGroup) list.findViewById(R.id.advLayout)).getChildAt(0) instanceof AdView);

        MyUtils utils = Screens.viewModel(list).getMyUtils();
        utils.loadInterstitialAd(list);
        utils.showInterstitial();
        // Before the main looper runs, the ad has not loaded, so showing does nothing.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        utils.showInterstitial();
        // Once the looper has run and the ad has loaded, showing puts up its dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
