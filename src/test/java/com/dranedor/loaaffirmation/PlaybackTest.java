/*
 * Robolectric tests of audio playback. The first opens the first content item from ListActivity,
 * plays its bundled audio in DetailsActivity and checks seeking with the next and previous
 * buttons. The second inserts a recording row and its file, plays it from MyRecordActivity, and
 * deletes both after confirming.
 */
package com.dranedor.loaaffirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import co.mobiwise.library.MusicPlayerView;

import com.dranedor.loaaffirmation.entities.Recorder;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @Test
    public void aContentItemPlaysItsBundledAudioAndSeeks() throws Exception {
        Screens.mediaLastsThreeSeconds();
        Robolectric.buildActivity(HomeActivity.class).setup();
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        Screens.row(list, 0).performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Calm", ((TextView) details.findViewById(R.id.txtTitle)).getText().toString());

        MusicPlayerView mpv = details.findViewById(R.id.mpv);
        mpv.performClick();
        android.media.MediaPlayer player = Screens.viewModel(details).getMyMusicPlayer().getMediaPlayer();
        Screens.idleUntil(player::isPlaying);

        details.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One press of Next moves the position from 0 to 500 ms.
        assertEquals(500, player.getCurrentPosition());
        details.findViewById(R.id.btnPre).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One press of Previous from 500 ms lands back at 0.
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void myRecordingsPlayOneAndDeleteItAfterAConfirm() throws Exception {
        Screens.mediaLastsThreeSeconds();
        // The test expects a recording named "Evening" to live at this path, since a confirmed
        // delete must remove it.
        File file = new File(Environment.getExternalStorageDirectory(), "MyAffirmation/Evening.mp3");
        MyRecordActivity recordings = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        file.createNewFile();
        recordings.viewModel.getMyDatabase().getDao().insertRecord(new Recorder(0, "Evening"));
        RecyclerView list = recordings.findViewById(R.id.recycleView);
        // The screen is already running when the row is inserted, so reaching one row shows the
        // list picks up later database changes.
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 1);

        Screens.row(recordings, 0).performClick();
        Screens.idleUntil(recordings.viewModel.getMyMusicPlayer().getMediaPlayer()::isPlaying);

        Screens.row(recordings, 0).findViewById(R.id.btnDelete).performClick();
        Screens.answerAlert(DialogInterface.BUTTON_POSITIVE);
        // After confirming, both the row and the file are gone.
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(file.exists());
    }
}
