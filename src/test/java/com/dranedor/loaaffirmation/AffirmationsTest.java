/*
 * Robolectric tests of the affirmation screens. The first test walks categories, an affirmation
 * list, the details pager and the record screen, checking at each step what the previous screen
 * handed over in its started intent. Other tests check that a recording is stored and played back,
 * that recording resumes once permissions are granted, that leaving a record screen stores only a
 * recording that actually ran, and that list rows drop a title's number prefix. Screens helpers
 * grant permissions, fix media length and reach rows and view models.
 */
package com.dranedor.loaaffirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.widget.FrameLayout;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dranedor.loaaffirmation.entities.AffirmationItem;
import com.dranedor.loaaffirmation.entities.Category;
import com.dranedor.loaaffirmation.entities.MyItem;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AffirmationsTest {
    /**
     * Reads a TextView's text by id. It fails with a cast error if that id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesLeadToAnAffirmationPageAndItsRecordScreen() {
        // Only HomeActivity's start-up effects are needed here. The category screen built next is
        // expected to already have its rows.
        Robolectric.buildActivity(HomeActivity.class).setup();
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertEquals("Wealth", ((TextView) Screens.row(categories, 1).findViewById(R.id.txtTitle)).getText().toString());

        Screens.row(categories, 1).performClick();
        // getNextStartedActivity returns the intent the row click started. Building the next
        // screen from that intent is how these tests follow navigation.
        AffirmationListActivity list = Robolectric.buildActivity(AffirmationListActivity.class,
                shadowOf(categories).getNextStartedActivity()).setup().get();
        // The screen title keeps the "2." prefix, while row text drops it, as
        // titlesDropTheirNumberPrefix shows.
        assertEquals("2.Wealth", list.getTitle().toString());

        Screens.row(list, 2).performClick();
        Intent detailsIntent = shadowOf(list).getNextStartedActivity();
        AffiramtionDetailsActivity details = Robolectric.buildActivity(AffiramtionDetailsActivity.class,
                detailsIntent).setup().get();
        // Tapping row 2 opens the pager at index 2.
        assertEquals(2, ((ViewPager) details.findViewById(R.id.viewPager)).getCurrentItem());

        details.findViewById(R.id.btnRecord).performClick();
        AffirmationItem item = (AffirmationItem) shadowOf(details).getNextStartedActivity()
                .getSerializableExtra("item");
        // The item passed on is the pager's current page: index 2 holds "3.I earn well", and its
        // title keeps its prefix.
        assertEquals("3.I earn well", item.getTitle());
    }

    @Test
    public void recordingAnAffirmationIsStoredAndPlayedBack() {
        Screens.grantRecording();
        // Playback is fixed at three seconds, so the end label reads "00:03".
        Screens.mediaLastsThreeSeconds();
        Intent intent = new Intent().putExtra("item", new AffirmationItem(4, 2, "1.I attract money", "Money flows."));
        RecordAfirmationActivity record = Robolectric.buildActivity(RecordAfirmationActivity.class, intent).setup().get();
        assertEquals("Money flows.", text(record, R.id.txtContent));

        record.findViewById(R.id.btnRecord).performClick();
        // At 2500 ms of main-looper time the timer should read 2 to 4 seconds; the range absorbs
        // tick timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        String firstTimer = text(record, R.id.txtRecord);
        assertTrue(firstTimer, firstTimer.matches("0:00:0[2-4]"));
        record.findViewById(R.id.btnStop).performClick();
        record.findViewById(R.id.btnPlay).performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.footer).getVisibility());
        assertEquals("00:03", text(record, R.id.txtEnd));

        MyRecordActivity recordings = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        // A stored recording is named by the affirmation's full title, prefix included.
        assertEquals("1.I attract money",
                ((TextView) Screens.row(recordings, 0).findViewById(R.id.txtTitle)).getText().toString());

        record.findViewById(R.id.btnRecord).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // If the timer kept counting from the first recording it would show about 5 seconds;
        // matching the first reading shows it restarts from zero.
        assertEquals("a second recording's timer starts over", firstTimer, text(record, R.id.txtRecord));
    }

    @Test
    public void recordRunsAgainOnceThePermissionsAreGranted() {
        Intent intent = new Intent().putExtra("item", new MyItem(1, "Calm", "I breathe.", "calm", 0));
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        record.findViewById(R.id.btnRecord).performClick();
        // Without the permissions, tapping record does not start a recording, so Stop stays
        // disabled.
        assertFalse(record.findViewById(R.id.btnStop).isEnabled());

        Screens.grantRecording();
        String[] asked = shadowOf(record).getLastRequestedPermission().requestedPermissions;
        // Replays the permission callback with the request code and the permissions actually asked
        // for, both granted. This should start the recording that was requested before.
        record.onRequestPermissionsResult(RecordActivity.RC_RECORD_WRITE, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(record.findViewById(R.id.btnStop).isEnabled());
        assertEquals(View.VISIBLE, record.findViewById(R.id.txtRecording).getVisibility());
    }

    private static int recordings(FragmentActivity screen) {
        // Counts every row of the recorder table. try-with-resources closes the cursor.
        try (Cursor rows = Screens.viewModel(screen).getMyDatabase().query("select * from recorder", null)) {
            return rows.getCount();
        }
    }

    @Test
    public void leavingARecordScreenStoresOnlyARecordingThatRan() {
        // Sets up Picasso's provider the way the platform would at app start, because
        // RecordPhotoActivity loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent item = new Intent().putExtra("item", new MyItem(1, "Calm", "I breathe.", "calm", 0));
        List<FragmentActivity> screens = Arrays.asList(
                Robolectric.buildActivity(RecordActivity.class, item).setup().get(),
                Robolectric.buildActivity(RecordAfirmationActivity.class, new Intent().putExtra("item",
                        new AffirmationItem(4, 2, "1.I attract money", "Money flows."))).setup().get(),
                Robolectric.buildActivity(RecordPhotoActivity.class).setup().get());
        // No recording permission has been granted yet, so record does not start anything. Backing
        // out must then store no row on any of the three screens.
        for (FragmentActivity screen : screens) {
            screen.findViewById(R.id.btnRecord).performClick();
            screen.onBackPressed();
            assertEquals(screen.getClass().getSimpleName(), 0, recordings(screen));
        }

        Screens.grantRecording();
        ActivityController<RecordActivity> record = Robolectric.buildActivity(RecordActivity.class, item).setup();
        record.get().findViewById(R.id.btnRecord).performClick();
        // recreate destroys the running screen; a recording that ran is stored, making exactly one
        // row after the loop's zero.
        record.recreate();
        assertEquals(1, recordings(record.get()));
    }

    @Test
    public void titlesDropTheirNumberPrefix() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        CategoryAdapter categories = new CategoryAdapter(context, v -> {});
        // "12.Calm mind" shows as "Calm mind", so a whole multi-digit prefix and its dot are
        // removed; "Plain" has no prefix and stays as it is.
        categories.setMlist(Arrays.asList(new Category(1, "12.Calm mind"), new Category(2, "Plain")));
        AffirmationListAdapter affirmations = new AffirmationListAdapter(context, v -> {});
        affirmations.setMlist(Arrays.asList(new AffirmationItem(1, 1, "12.Calm mind", ""),
                new AffirmationItem(2, 1, "Plain", "")));
        for (int i = 0; i < 2; i++) {
            // createViewHolder and bindViewHolder are the adapter's public entry points, and they
            // call its onCreate and onBind methods.
            CategoryAdapter.MyViewholder category = categories.createViewHolder(parent, 0);
            categories.bindViewHolder(category, i);
            AffirmationListAdapter.MyViewholder affirmation = affirmations.createViewHolder(parent, 0);
            affirmations.bindViewHolder(affirmation, i);
            String expected = i == 0 ? "Calm mind" : "Plain";
            assertEquals(expected, ((TextView) category.itemView.findViewById(R.id.txtTitle)).getText().toString());
            assertEquals(expected, ((TextView) affirmation.itemView.findViewById(R.id.txtTitle)).getText().toString());
            // The count column shows the position plus one: "1" for row 0 and "2" for row 1.
            assertEquals(String.valueOf(i + 1), ((TextView) category.itemView.findViewById(R.id.txtCount)).getText().toString());
        }
    }
}
