package app.observers

// SettingsFragment's subscription status observer: DispatchingCallback's SettingsFragment branch.
typealias SubscriptionStatusObserver = app.subscription.DispatchingCallback
