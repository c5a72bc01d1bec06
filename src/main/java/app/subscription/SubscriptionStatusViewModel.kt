package app.subscription

// The settings screen's name for the subscription view model: one class with the paywall's.
typealias SubscriptionStatusViewModel = viewmodel.SubscriptionViewModel
