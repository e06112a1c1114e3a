/*
 * Lets the user record their own voice reading an affirmation and then play it back. The
 * AffirmationItem passed in the intent supplies the text on screen and the name of the recording.
 * MyViewModel handles recording, playback and storage through myRecoder, myMusicPlayer and
 * myDatabase. record() installs the stop handler, so btnStop does nothing until record() has run,
 * and stoprecord() both ends the capture and inserts a Recorder row. isrecording tracks a running
 * capture so that leaving the screen can finish it.
 */
package com.dranedor.loaaffirmation

import android.arch.lifecycle.ViewModelProviders
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast

import com.dranedor.loaaffirmation.di.MyFactory
import com.dranedor.loaaffirmation.entities.AffirmationItem
import com.dranedor.loaaffirmation.entities.Recorder
import com.romainpiel.shimmer.Shimmer

import kotlinx.android.synthetic.main.activity_record.*

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class RecordAfirmationActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Some permissions have been denied
        Toast.makeText(this,"permission denied",Toast.LENGTH_SHORT).show()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Toast.makeText(this,"permission granted",Toast.LENGTH_SHORT).show()
        // Some permissions have been granted
    }

    /**
     * True only when both the storage-write and audio-record permissions are held; record() checks
     * this before it starts capturing.
     */
    private fun hasPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO)
    }

    lateinit var myItem: AffirmationItem
    /**
     * Set by record() when capture starts and cleared by stoprecord(), so if back and then destroy
     * both run, the capture is stopped and its row saved only once.
     */
    var isrecording: Boolean =false
    private lateinit var viewModel: MyViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)
        // The caller must put a Serializable AffirmationItem under "item"; if the extra is absent,
        // casting null to this non-null type throws.
        myItem = intent.getSerializableExtra("item") as AffirmationItem
        txtContent.typeface = Typeface.createFromAsset(assets, "Verdana.ttf")
        txtContent.setTextSize(18F)
        txtContent.setText(myItem.content)

        // MyFactory builds the view model from the application, which must be a MyApp.
        viewModel = ViewModelProviders.of(this, MyFactory(application as MyApp)).get(MyViewModel::class.java)


        btnRecord.setOnClickListener {
            record()
        }

        footer.visibility=View.GONE
        btnPlay.setOnClickListener {
            play() }
        // Play and stop stay disabled until a recording begins; after that, record() and
        // stoprecord() toggle the three buttons.
        btnPlay.isEnabled = false
        btnStop.isEnabled = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions call the callbacks above and, once both
        // permissions are granted, run record() again through its @AfterPermissionGranted
        // annotation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }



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
            // The file is named from the item's title, for example "Calm" gives "Calm.mp3".
            viewModel .myRecoder.start(txtRecord, myItem.title + ".mp3")
        } else {
            // Ask for the storage and audio recording permissions
            EasyPermissions.requestPermissions(this, "request audio record",
                    RC_RECORD_WRITE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.RECORD_AUDIO)
        }

        // The stop handler is attached on every call, whether or not permission was granted.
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
        record.title = myItem.title
        // The row stores the bare title, without the ".mp3" used for the file name.
        viewModel .myDatabase.dao.insertRecord(record)
        isrecording= false
    }


    fun play(){
        footer.visibility=View.VISIBLE
        // Playback goes through myRecoder, which drives the progress bar, the start and end labels
        // and the control button passed in.
        viewModel .myRecoder.playMedia(progressbar,txtStart,txtEnd,buttonControl)

    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (isrecording)
        {
            stoprecord()
        }
        // Playback is stopped on myMusicPlayer, not on myRecoder.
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
