package com.dranedor.loaaffirmation

object MyConstants {
    /**
     * Data classes, so two events with the same message compare equal.
     */
    data class MessageEvent(val message: String)

    data class MediaLoadedMessageEvent(val message: String)
}
