/*
 * Lets the user record an item's text aloud and play the result back. onCreate shows the text of
 * the "item" extra and starts with play and stop disabled. record() checks for audio and storage
 * permissions and asks through EasyPermissions when they are missing. The RC_RECORD_WRITE
 * annotation makes EasyPermissions call record() again once they are granted. stoprecord ends the
 * recorder, saves a Recorder row with the item title and enables play. The isrecording flag lets
 * back and destroy end a recording that is still running.
 */
package com.dranedor.loaaffirmation

import android.Manifest
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import android.arch.lifecycle.ViewModelProviders

import com.dranedor.loaaffirmation.di.MyFactory
import com.dranedor.loaaffirmation.entities.MyItem
import com.dranedor.loaaffirmation.entities.Recorder
import com.romainpiel.shimmer.Shimmer

import android.support.v7.app.AppCompatActivity

import kotlinx.android.synthetic.main.activity_record.*

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class RecordActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Toast.makeText(this, "permission granted", Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val RC_RECORD_WRITE = 123
    }

    lateinit var myItem: MyItem
    private lateinit var viewModel: MyViewModel
    /**
     * True only when both permissions are held.
     */
    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)
        // The cast throws if the "item" extra is missing or is not a MyItem.
        myItem = intent.getSerializableExtra("item") as MyItem
        txtContent.typeface = Typeface.createFromAsset(assets, "Verdana.ttf")
        txtContent.textSize = 18f
        txtContent.text = myItem.text

        viewModel = ViewModelProviders.of(
            this,
            MyFactory(application as MyApp)
        ).get(MyViewModel::class.java)

        btnRecord.setOnClickListener {
            record()
        }
        // The playback footer stays hidden until play() shows it.
        footer.visibility = View.GONE

        btnPlay.setOnClickListener {
            play()
        }
        // Nothing has been recorded yet, so play and stop begin disabled.
        btnPlay.isEnabled = false
        btnStop.isEnabled = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing results to EasyPermissions triggers onPermissionsGranted or onPermissionsDenied,
        // and re-runs record() after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

    }

    @AfterPermissionGranted(RC_RECORD_WRITE)
    fun record() {
        if (hasPermission()) {
            isrecording = true
            Shimmer().start(txtRecording)
            txtRecording.visibility = View.VISIBLE
            btnRecord.isEnabled = false
            btnPlay.isEnabled = false
            btnStop.isEnabled = true
            // The file name comes from the item title, so the title "Peace" gives "Peace.mp3".
            viewModel.myRecoder.start(txtRecord, "${myItem.title}.mp3")

        } else {
            EasyPermissions.requestPermissions(
                this, "request audio record", RC_RECORD_WRITE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
        }
        // The stop listener is set on each call, including the one that only requests permissions,
        // and each call replaces the previous listener.
        btnStop.setOnClickListener {
            stoprecord()
        }

    }

    var isrecording: Boolean = false
    fun stoprecord() {
        btnRecord.isEnabled = true
        btnPlay.isEnabled = true
        btnStop.isEnabled = false
        txtRecording.visibility = View.GONE
        viewModel.myRecoder.stop()
        val recorder = Recorder()
        recorder.title = myItem.title
        // The saved row carries only the item's title.
        viewModel.myDatabase.dao.insertRecord(recorder)
        isrecording = false
    }

    fun play() {
        footer.visibility = View.VISIBLE
        // Playback goes through myRecoder, which gets the progress bar, the start and end time
        // labels and the control button.
        viewModel.myRecoder.playMedia(progressbar, txtStart, txtEnd, buttonControl)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // A recording still running is stopped and saved, and then the music player is stopped as
        // well.
        if (isrecording) {
            stoprecord()
        }
        viewModel.myMusicPlayer.stopMedia()
    }

    override fun onDestroy() {
        // A recording still running when the screen goes otherwise (rotation, finish) is stopped
        // and its Recorder row saved, as on back.
        if (isrecording) {
            stoprecord()
        }
        super.onDestroy()
    }
}
