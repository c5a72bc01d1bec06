package app.model

import com.parse.ParseClassName
import com.parse.ParseObject

/** One usage-survey submission, stored on the Parse server. */
@ParseClassName("SurveyRecord")
class SurveyRecord : ParseObject()
