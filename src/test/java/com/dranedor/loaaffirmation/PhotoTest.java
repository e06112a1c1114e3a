/*
 * Robolectric tests of the photo screens against a local AffServer started before each test and
 * stopped after it. One test goes from the home button through the photo list and the detail pager
 * to the record screen and waits for the photo to load. The other records over a photo, plays the
 * recording back and checks that it is stored under a time-stamp-shaped name.
 */
package com.dranedor.loaaffirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import affserver.AffServer;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    private AffServer server;

    @Before
    public void startServer() throws Exception {
        // The host's part: Android creates the manifest's providers when the app starts.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = Screens.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thePictureButtonLeadsThroughThePhotosToTheRecordScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnPicture).performClick();
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = photos.findViewById(R.id.recycleView);
        // Photos arrive asynchronously, and the stub server serves three.
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 3);

        Screens.row(photos, 1).performClick();
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class,
                shadowOf(photos).getNextStartedActivity()).setup().get();
        // Tapping row 1 opens the pager at index 1.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem());

        detail.findViewById(R.id.btnRecord).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The record screen gets the photo's full URL, which is the server address plus
        // "photos/ocean.png" for this row.
        assertEquals(server.url() + "photos/ocean.png", intent.getStringExtra("url"));
        RecordPhotoActivity record = Robolectric.buildActivity(RecordPhotoActivity.class, intent).setup().get();
        ImageView photo = record.findViewById(R.id.photoview);
        // Picasso loads in the background; a drawable appears once the image has arrived.
        Screens.idleUntil(() -> photo.getDrawable() != null);
    }

    @Test
    public void aRecordingOverAPhotoIsStoredAndPlayedBack() {
        Screens.grantRecording();
        Screens.mediaLastsThreeSeconds();
        RecordPhotoActivity record = Robolectric.buildActivity(RecordPhotoActivity.class,
                new Intent().putExtra("url", server.url() + "photos/ocean.png")).setup().get();
        record.findViewById(R.id.btnRecord).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        String timer = ((TextView) record.findViewById(R.id.txtRecord)).getText().toString();
        // At 2500 ms of looper time the timer reads 2 to 4 seconds.
        assertTrue(timer, timer.matches("0:00:0[2-4]"));
        record.findViewById(R.id.btnStop).performClick();
        record.findViewById(R.id.btnPlay).performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.footer).getVisibility());
        // "00:03" is the three-second media length.
        assertEquals("00:03", ((TextView) record.findViewById(R.id.txtEnd)).getText().toString());

        MyRecordActivity recordings = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        String title = ((TextView) Screens.row(recordings, 0).findViewById(R.id.txtTitle)).getText().toString();
        // Photo recordings have no item title, so the name must look like a time stamp: four
        // digits, two dash-separated pairs, an underscore, then three dash-separated pairs.
        assertTrue(title, title.matches("\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}"));
    }
}
