package adapters

/** The paywall's feature carousel is the intro pager. */
typealias PaywallAdapter = IntroPagerAdapter
