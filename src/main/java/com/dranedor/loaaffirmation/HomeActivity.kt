/*
 * Sets up the app's full-screen start screen: it starts analytics and the ads SDK, gets the
 * activity's MyViewModel through a MyFactory built on MyApp, and passes the asset name
 * "affirmation.db" to myUtils. It then loads a banner, sets the title font, and wires four buttons
 * that each open another activity.
 */
package com.dranedor.loaaffirmation

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Window
import android.view.WindowManager
import com.dranedor.loaaffirmation.di.MyFactory
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.android.synthetic.main.activity_home.*
import org.jetbrains.anko.startActivity

class HomeActivity : AppCompatActivity() {

    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView below, because requesting a
        // window feature after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        MobileAds.initialize(this, getString(R.string.app_id))


        // MyFactory takes the application cast to MyApp, so the running Application must be a
        // MyApp or this cast throws; ViewModelProviders keeps one MyViewModel per activity across
        // configuration changes.
        val myViewModel = ViewModelProviders.of(this, MyFactory(application as MyApp)).get(MyViewModel::class.java)
        // This runs on every onCreate, including after a rotation, so the call repeats each time
        // the screen is rebuilt.
        myViewModel.myUtils.coppyDatabaseFromAsset("affirmation.db")


        myViewModel.myUtils.loadBanner(advLayout)

        //set type main title
        txtTitle.typeface = Typeface.createFromAsset(this.assets, "BLKCHCRY.TTF")
        txtTitle.setTextSize(30f)


        // Anko's startActivity builds the Intent itself, while the other three buttons build it by
        // hand with the same effect.
        btnMyAffirmation.setOnClickListener {
            startActivity<MyRecordActivity>()
        }

        btnAudio.setOnClickListener {
            startActivity(Intent(this, AudioActivity::class.java))
        }

        btnAffirmation.setOnClickListener {
            startActivity(Intent(this, CategoryActivity::class.java))
        }

        btnPicture.setOnClickListener {
            startActivity(Intent(this, PhotoActivity::class.java))
        }
    }
}
