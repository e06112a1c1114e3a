package com.dranedor.loaaffirmation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.util.function.BooleanSupplier;

import affserver.AffServer;

import com.dranedor.loaaffirmation.di.MyFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the tests do on the app's screens, as a user or the system would.
 */
final class Screens {
    private Screens() {}

    /** Runs the main looper until done holds: network calls and downloads finish on other threads. */
    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The stand-in server on a free port, with the app pointed at it. */
    static AffServer startServer() throws Exception {
        AffServer server = AffServer.start(0, new File("../stubs/server/data"));
        System.setProperty("affirmation.server", server.url());
        return server;
    }

    static void grantRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** The host's media engine: every source opens and lasts three seconds. */
    static void mediaLastsThreeSeconds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    static MyViewModel viewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, new MyFactory((MyApp) activity.getApplication()))
                .get(MyViewModel.class);
    }

    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        idleUntil(() -> list.getAdapter().getItemCount() > position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void answerAlert(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
