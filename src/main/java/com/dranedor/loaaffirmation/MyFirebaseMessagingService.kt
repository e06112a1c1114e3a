/*
 * Turns each received push message into a system notification. onMessageReceived passes the
 * message to sendNotification. That method logs the body and picks the activity to open from the
 * body text. It then wraps that activity and its parent stack in a PendingIntent and posts a
 * notification with the launcher icon, app name, body, default sound and a vibration pattern.
 */
package com.dranedor.loaaffirmation

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.jetbrains.anko.AnkoLogger

class MyFirebaseMessagingService : FirebaseMessagingService(), AnkoLogger {

    internal var  TAG: String = "Service"
    /**
     * This is reassigned on each message before use, so it only holds the target of the latest
     * message.
     */
    private lateinit var intent: Intent


    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)

        sendNotification(remoteMessage!!)
    }

    private fun sendNotification(remoteMessage: RemoteMessage) {

        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, remoteMessage.notification?.body.toString())
        }

        // A body containing "audio" opens AudioActivity; any other body, or a message without a
        // notification part, opens PhotoActivity. The match is case-sensitive.
        if(remoteMessage.notification?.body?.contains("audio") == true) {
            intent = Intent(this, AudioActivity::class.java)
        } else {
            intent = Intent(this, PhotoActivity::class.java)
        }


        //For showing notification in smartphone
        val stackBuilder = TaskStackBuilder.create(this)
        // This adds the activities declared as parents of the target, so Back from the opened
        // screen goes to them.
        stackBuilder.addNextIntentWithParentStack(intent)

        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // reused and its extras are updated instead of a new one being created.
        val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)


        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        //Show image in notification bar
        val icon = BitmapFactory.decodeResource(application.resources,
                R.mipmap.ic_launcher)
        // setAutoCancel(false) keeps the notification after it is tapped. The pattern starts with
        // a 1000 ms delay, then alternates 1000 ms on and 1000 ms off, giving two one-second
        // vibrations.
        val notificationBuilder = NotificationCompat.Builder(this)
                .setLargeIcon(icon)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(remoteMessage.notification?.body)
                .setAutoCancel(false)
                .setSound(alarmSound)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setContentIntent(resultPendingIntent)

        val mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id means each new message replaces the notification already shown instead of
        // adding another.
        mNotificationManager.notify(984793437, notificationBuilder.build())
    }

}
