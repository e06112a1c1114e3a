package com.dranedor.loaaffirmation

object MyConstants {
    /**
     * Data classes, so two events with the same message compare equal.
     */
    data class MessageEvent(val message: String)

    data class MediaLoadedMessageEvent(val message: String)

    /**
     * The server, read on every use. The system property "affirmation.server" (runs and tests set
     * it to the stand-in on 127.0.0.1) replaces the API's address and the file links.
     */
    private val server: String? get() = System.getProperty("affirmation.server")
    val apiLink: String get() = server ?: "http://203.0.113.10/"
    val audioLink: String get() = server?.plus("audio/") ?: "https://files.example/audio/"
    val photoLink: String get() = server?.plus("photos/") ?: "http://203.0.113.10/photos/"
}
