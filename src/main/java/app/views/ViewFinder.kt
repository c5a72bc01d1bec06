package app.views

// The child-view lookup of the view bindings.
typealias ViewFinder = app.ui.binding.ViewFinder
