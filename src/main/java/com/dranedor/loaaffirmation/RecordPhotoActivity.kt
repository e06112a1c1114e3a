/*
 * Records the user's voice while showing a photo loaded from the intent's "url" extra, and then
 * plays the recording back. A timestamp taken once in onCreate names both the audio file and the
 * Recorder row that stoprecord() inserts, so every capture in one instance of this screen reuses
 * that name. MyViewModel handles recording, playback and storage. When permissions are missing,
 * record() asks for them and EasyPermissions runs it again once they are granted. record() also
 * installs the stop handler, and isrecording lets back and destroy finish a running capture.
 */
package com.dranedor.loaaffirmation

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast

import com.dranedor.loaaffirmation.di.MyFactory
import com.dranedor.loaaffirmation.entities.Recorder
import com.romainpiel.shimmer.Shimmer
import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_record_photo.*

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class RecordPhotoActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Some permissions have been denied
        Toast.makeText(this,"permission denied",Toast.LENGTH_SHORT).show()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Toast.makeText(this,"permission granted",Toast.LENGTH_SHORT).show()
        // Some permissions have been granted
    }

    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Cleared by stoprecord(), so a capture already stopped on back is not saved a second time in
     * onDestroy.
     */
    var isrecording: Boolean =false
    private lateinit var viewModel: MyViewModel
    @SuppressLint("SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_photo)

        // hh is the 12-hour clock with no AM/PM field, and the pattern uses hyphens and an
        // underscore rather than spaces or colons.
        val sdf = SimpleDateFormat("yyyy-MM-dd_hh-mm-ss")
        currentDate = sdf .format(Date())

        viewModel = ViewModelProviders.of(this, MyFactory(application as MyApp)).get(MyViewModel::class.java)

        btnRecord.setOnClickListener {
            record()
        }

        footer.visibility=View.GONE
        btnPlay.setOnClickListener {
            play() }
        btnPlay.isEnabled = false
        btnStop.isEnabled = false

        // Picasso loads the image into photoview asynchronously, so onCreate does not wait for it.
        Picasso.get().load(intent.getStringExtra("url")).into(photoview)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding, neither the permission callbacks nor the
        // @AfterPermissionGranted rerun of record() would fire.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Assigned in onCreate, which runs before any click can reach record() or stoprecord().
     */
    private var currentDate: String? = null

    @AfterPermissionGranted(RC_RECORD_WRITE)
    fun record(){
        if (hasPermission())
        {
            isrecording = true
            Shimmer().start(txtRecording)
            txtRecording.visibility = View.VISIBLE
            btnRecord.isEnabled = false
            btnPlay.isEnabled = false
            btnStop.isEnabled = true
            // The file name is the onCreate timestamp plus ".mp3", and recording again before
            // leaving the screen reuses that same name.
            viewModel .myRecoder.start(txtRecord, "$currentDate.mp3")
        } else {
            // Ask for the storage and audio recording permissions
            EasyPermissions.requestPermissions(this, "request audio record",
                    RC_RECORD_WRITE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.RECORD_AUDIO)
        }

        // Each call attaches the stop handler again, including calls that only requested
        // permission.
        btnStop.setOnClickListener {
            stoprecord()

        }
    }

    fun stoprecord() {
        btnRecord.isEnabled = true
        btnPlay.isEnabled = true
        btnStop.isEnabled = false
        txtRecording.visibility = View.GONE
        viewModel .myRecoder.stop()
        var record = Recorder()
        // The title is the timestamp alone, without the ".mp3" extension.
        record.title = currentDate.toString()
        viewModel .myDatabase.dao.insertRecord(record)
        isrecording= false
    }


    fun play(){
        footer.visibility=View.VISIBLE
        viewModel .myRecoder.playMedia(progressbar,txtStart,txtEnd,buttonControl)

    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (isrecording)
        {
            stoprecord()
        }
        // Any playback is stopped through myMusicPlayer after back is handled.
        viewModel .myMusicPlayer.stopMedia()
    }

    override fun onDestroy() {
        // A recording still running when the screen goes otherwise (rotation, finish) is stopped
        // and its Recorder row saved, as on back.
        if (isrecording)
        {
            stoprecord()
        }
        super.onDestroy()
    }

    companion object {
        const val RC_RECORD_WRITE = 123
    }

}
