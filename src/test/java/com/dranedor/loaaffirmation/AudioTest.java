/*
 * Robolectric tests of the audio screen against a local AffServer started before each test and
 * stopped after it, with media fixed at three seconds. They cover listing and streaming a row,
 * downloading with offline play and delete, a failed download, two downloads at once, and retrying
 * after the server did not answer. Downloads are held in a PausedExecutorService where the test
 * must act while one is in progress.
 */
package com.dranedor.loaaffirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import affserver.AffServer;

import com.dranedor.loaaffirmation.repositories.MyDownloader;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    private AffServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        Screens.mediaLastsThreeSeconds();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static int rows(AudioActivity audio) {
        return ((RecyclerView) audio.findViewById(R.id.recycleView)).getAdapter().getItemCount();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /**
     * Waits until the player is playing, then reports the source that was set on it: a URL when
     * streaming, a file path when offline.
     */
    private static DataSource playing(AudioActivity audio) {
        MediaPlayer player = Screens.viewModel(audio).getMyMusicPlayer().getMediaPlayer();
        Screens.idleUntil(player::isPlaying);
        return shadowOf(player).getDataSource();
    }

    @Test
    public void listsTheServersAudioAndStreamsATappedRow() throws Exception {
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
        // Loading is asynchronous. The stub server offers three items, so three rows means the
        // load is done.
        Screens.idleUntil(() -> rows(audio) == 3);
        assertEquals(View.GONE, audio.findViewById(R.id.progressbar).getVisibility());
        View row = Screens.row(audio, 0);
        assertEquals("deep breath", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());

        row.performClick();
        // A streamed row plays the server URL: "deep breath" maps to "audio/deep-breath.mp3".
        assertEquals(DataSource.toDataSource(server.url() + "audio/deep-breath.mp3"), playing(audio));
        assertEquals("deep breath", ((TextView) audio.findViewById(R.id.txtTitleAudio)).getText().toString());
    }

    @Test
    public void downloadsARowPlaysItOfflineAndDeletesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // AsyncTask work waits in this executor until runAll, so the test can act while the
        // download is pending.
        PausedExecutorService downloads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        ActivityController<AudioActivity> screen = Robolectric.buildActivity(AudioActivity.class).setup();
        AudioActivity audio = screen.get();
        Screens.idleUntil(() -> rows(audio) == 3);

        Screens.row(audio, 0).findViewById(R.id.btnDownload).performClick();
        // Permission requests run through Dexter's own activity, so it has to be set up before the
        // confirm dialog appears.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(audio).getNextStartedActivity()).setup();
        android.app.Dialog askDownload = ShadowDialog.getLatestDialog();
        Screens.answerAlert(DialogInterface.BUTTON_POSITIVE);
        // While it downloads, the user plays another row and leaves the screen.
        Screens.row(audio, 1).performClick();
        // The screen is paused and stopped before the download finishes; the finished download
        // must still be handled.
        screen.pause().stop();
        downloads.runAll();
        // Finishing shows a new dialog, so waiting for one that differs from the confirm dialog
        // waits for the download to end.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != askDownload);
        File file = new File(Environment.getExternalStorageDirectory(), "AffAudio/deep-breath.mp3");
        // The saved file must be as long as the stub server's source file, resolved relative to
        // the working folder.
        assertEquals(new File("../stubs/server/data/audio/deep-breath.mp3").length(), file.length());

        ShadowDialog.getLatestDialog().cancel();
        screen.start().resume();
        View row = Screens.row(audio, 0);
        assertEquals(View.VISIBLE, shown(row, R.id.btnDelete));
        assertEquals(View.GONE, shown(row, R.id.btnDownload));
        // Only the downloaded row changes its buttons; row 1 still offers download.
        assertEquals(View.VISIBLE, shown(Screens.row(audio, 1), R.id.btnDownload));
        row.performClick();
        assertEquals(DataSource.toDataSource(file.getPath()), playing(audio));

        row.findViewById(R.id.btnDelete).performClick();
        Screens.answerAlert(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        // After a confirmed delete the file is gone and the row offers download again.
        assertEquals(View.VISIBLE, shown(Screens.row(audio, 0), R.id.btnDownload));
    }

    @Test
    public void aFailedDownloadRecordsNothingAndTheNextTapAsksAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
        Screens.idleUntil(() -> rows(audio) == 3);
        View download = Screens.row(audio, 0).findViewById(R.id.btnDownload);
        // With the server stopped, the download fails.
        server.stop();

        download.performClick();
        Robolectric.buildActivity(DexterActivity.class, shadowOf(audio).getNextStartedActivity()).setup();
        android.app.Dialog askDownload = ShadowDialog.getLatestDialog();
        Screens.answerAlert(DialogInterface.BUTTON_POSITIVE);
        // The hidden progress view marks the end of the attempt. No new dialog follows, since a
        // failure records nothing.
        Screens.idleUntil(() -> audio.findViewById(R.id.progressPieViewXml).getVisibility() == View.GONE);
        assertSame(askDownload, ShadowDialog.getLatestDialog());
        download.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new dialog means the second tap asks to download again.
        assertNotSame(askDownload, ShadowDialog.getLatestDialog());
    }

    @Test
    public void twoDownloadsStartedTogetherEachKeepTheirOwnFile() {
        PausedExecutorService downloads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        MyDownloader downloader = Screens.viewModel(Robolectric.buildActivity(AudioActivity.class).setup().get())
                .getMyDownloader();
        downloader.startdownload(server.url() + "audio/deep-breath.mp3");
        downloader.startdownload(server.url() + "audio/gratitude.mp3");
        // Both queued downloads run only now, back to back, and each must end up in a file named
        // after its own URL.
        downloads.runAll();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AffAudio/deep-breath.mp3").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AffAudio/gratitude.mp3").exists());
    }

    @Test
    public void showsTheErrorViewAndRetriesWhenTheServerDoesNotAnswer() throws Exception {
        // The port is kept so that the restarted server answers at the URL the app already uses.
        int port = new URL(server.url()).getPort();
        server.stop();
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
        View error = audio.findViewById(R.id.error_container);
        Screens.idleUntil(() -> error.getVisibility() == View.VISIBLE);

        server = AffServer.start(port, new File("../stubs/server/data"));
        audio.findViewById(R.id.btnError).performClick();
        // The retry button reloads: three rows appear and the error view hides.
        Screens.idleUntil(() -> rows(audio) == 3);
        assertEquals(View.GONE, error.getVisibility());
    }
}
