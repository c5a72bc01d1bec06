package app.model

import com.parse.ParseClassName
import com.parse.ParseObject

/** One rating-survey submission, stored on the Parse server. */
@ParseClassName("RemoteRecord")
class RemoteRecord : ParseObject()
