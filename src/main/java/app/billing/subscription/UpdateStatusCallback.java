/*
 * Handles the reply to the status-check cloud call. It lowers the owner's pending-request count
 * and parses the reply into subscriptions. It keeps only those that are active, not cancelled and
 * on a fixed product list, and posts that list on the owner's live data. Errors and unusable
 * replies are only logged, so the previously posted list stays in place.
 */
package app.billing.subscription;

import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.subscription.Subscription;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateStatusCallback implements FunctionCallback<Object> {
    public final SubscriptionServer owner;

    public UpdateStatusCallback(SubscriptionServer owner) {
        this.owner = owner;
    }

    @Override
    public final void done(Object result, ParseException e) {
      ParseException error = (ParseException) e;
      SubscriptionServer server = this.owner;
      Map data = (Map) result;
      Intrinsics.checkNotNullParameter(server, "this$0");
      // Called before any checks so the loading flag clears on every outcome.
      server.onRequestFinished();
      if (error == null) {
         ArrayList filtered;
         List<Subscription> parsed = data != null ? Subscription.Companion.fromMap(data) : null;
         if (parsed != null) {
            filtered = new ArrayList();
            // fromMap's result must be an ArrayList for this cast to succeed.
            Iterator iterator = ((ArrayList) parsed).iterator();

            // Keep only active, non-cancelled subscriptions to known products.
            while(iterator.hasNext()) {
               Object item = iterator.next();
               Subscription subscription = (Subscription) item;
               boolean keep;
               // For example, an active, uncancelled subscription with sku amihear_premium699 is
               // kept, while the same one with cancelled set, or with an sku not on this list, is
               // dropped; null entries are dropped too.
               if (subscription != null && subscription.active && (
                       Intrinsics.areEqual("amihear_premium", subscription.sku) ||
                               Intrinsics.areEqual("temp", subscription.sku) ||
                               Intrinsics.areEqual("amihear_weekly299", subscription.sku) ||
                               Intrinsics.areEqual("amihear_yearly4999", subscription.sku) ||
                               Intrinsics.areEqual("amihear_premium699", subscription.sku) ||
                               Intrinsics.areEqual("amihear_premium799", subscription.sku) ||
                               Intrinsics.areEqual("amihear_premium899", subscription.sku))
                       && !subscription.cancelled) {
                  keep = true;
               } else {
                  keep = false;
               }

               if (keep) {
                  filtered.add(item);
               }
            }
         } else {
            filtered = null;
         }

         // Null when the reply map was null or held no subscription list; a list emptied by filtering is still passed on
         // and replaces the previous one.
         if (filtered == null) {
            Log.e("ServerFunctions", "Invalid subscription data");
         } else {
            // If filtering left the list empty, the next updateStatus finds nothing to check and
            // posts null.
            server.subscriptions.postValue(filtered);
         }
      } else {
         error.toString();
         Log.e("ServerFunctions", "Parse Exception: " + error);
      }

   }
}
