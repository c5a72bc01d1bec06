package app.data

import app.model.RemoteRecord

/** The rating-survey record: the Parse class MainApp registers as RemoteRecord. */
typealias SurveyResponse = RemoteRecord
