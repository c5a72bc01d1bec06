package app.clicks

// The settings screen's "buy premium" click: ClickHandler's branch 17.
typealias BuyPremiumClickHandler = ClickHandler
