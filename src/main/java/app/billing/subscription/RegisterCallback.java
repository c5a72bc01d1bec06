/*
 * Handles the reply to the registration cloud call: it lowers the owner's pending-request count,
 * then either publishes the parsed subscriptions on the owner's live data or logs the failure.
 */
package app.billing.subscription;

import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.List;
import java.util.Map;

import app.subscription.Subscription;
import app.task.AppConfig;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterCallback implements FunctionCallback<Object> {
    public final SubscriptionServer owner;

    public RegisterCallback(SubscriptionServer owner) {
        this.owner = owner;
    }

    @Override
    public final void done(Object result, ParseException e) {
      ParseException error = (ParseException) e;
      SubscriptionServer server = this.owner;
      Map data = (Map) result;
      Intrinsics.checkNotNullParameter(server, "this$0");
      // Called before any checks so the loading flag can clear whether the call succeeded, failed
      // or returned unusable data.
      server.onRequestFinished();
      if (error == null) {
         List<Subscription> subscriptions;
         if (data != null) {
            subscriptions = Subscription.Companion.fromMap(data);
         } else {
            subscriptions = null;
         }

         if (subscriptions == null) {
            Log.e("ServerFunctions", "Invalid subscription data");
         } else {
            // The partner values are cleared only after a valid reply, so a failed registration
            // keeps them for the next register call, which sends AppConfig.partnerCode again.
            AppConfig.partnerCode = "";
            AppConfig.partnerInfo = "";
            server.subscriptions.postValue(subscriptions);
         }
      } else {
         error.toString();
         Log.e("ServerFunctions", "Parse Exception: " + error);
      }

   }
}
