package app.tone

// The tone test's name for the hearing-curve point.
typealias BandPoint = app.hearing.BandPoint
