package events

import android.graphics.drawable.Drawable

/** What a season popup shows: a picture, a title and a text. */
class EventPopupContent(val image: Drawable?, val title: String?, val description: String?)
