package app.clicks

import app.subscription.Subscription
import com.android.billingclient.api.Purchase

/** True when a purchase on this device holds the sku. */
fun deviceHasGooglePlaySubscription(purchases: List<Purchase>?, sku: String): Boolean =
    getPurchaseForSku(purchases, sku) != null

/** The server's subscription for the sku, or null when the server holds none. */
fun serverSubscriptionForSku(subscriptions: List<Subscription>?, sku: String): Subscription? =
    subscriptions?.firstOrNull { it.sku == sku }

/** The purchase on this device that holds the sku, or null. */
fun getPurchaseForSku(purchases: List<Purchase>?, sku: String): Purchase? =
    purchases?.firstOrNull { it.skus.contains(sku) }
