/*
 * Sends subscription registrations and status checks to Parse cloud functions and exposes their
 * results as live data. Each request calls onRequestStarted before it goes out, and the matching
 * callback (RegisterCallback or UpdateStatusCallback) calls onRequestFinished when the reply
 * arrives. This keeps the loading flag true while any call is pending. Replies are posted to
 * subscriptions, which updateStatus later reads to decide what to ask the server about.
 */
package app.billing.subscription;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.parse.ParseCloud;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.subscription.Subscription;
import app.task.AppConfig;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionServer implements SubscriptionService {
   // Number of server calls in flight; the loading flag is true while it is above zero.
   public final AtomicInteger pendingRequests = new AtomicInteger();
   /**
    * Posted true when a request starts and false once the pending count falls back to zero.
    */
   public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
   public final MutableLiveData<List<Subscription>> subscriptions = new MutableLiveData<>();

   @Override
   public void register(String sku, String purchaseToken) {
      this.onRequestStarted();
      ParseUser currUser = ParseUser.getCurrentUser();
      // Stays empty when no user is signed in or the signed-in user has no email.
      String emailId = "";
      if (currUser != null && currUser.getEmail() != null) {
         emailId = currUser.getEmail();
         Intrinsics.checkNotNullExpressionValue(emailId, "currUser.email");
      }

      HashMap params = new HashMap();
      params.put("email", emailId);
      params.put("sku", sku);
      params.put("purchaseToken", purchaseToken);
      // Sent as currently stored; RegisterCallback clears it after a valid reply.
      params.put("partnerCode", AppConfig.partnerCode);
      ParseCloud.callFunctionInBackground("registerSubscription", params, new RegisterCallback(this));
   }

   @Override
   public void updateStatus() {
      this.onRequestStarted();
      ParseUser currUser = ParseUser.getCurrentUser();
      String email = "";
      if (currUser != null && currUser.getEmail() != null) {
         email = currUser.getEmail();
         Intrinsics.checkNotNullExpressionValue(email, "currUser.email");
      }

      // Reads the last posted list, so a status check needs an earlier register or status reply to
      // have filled it.
      List<Subscription> subList = this.subscriptions.getValue();
      if (subList != null && !subList.isEmpty()) {
         // Only the first subscription is checked; any extra ones are logged and ignored.
         if (subList.size() > 1) {
            Log.e("ServerFunctions", "More than 1 subscription on a phone");
         }

         HashMap params = new HashMap();
         String token = subList.get(0).purchaseToken;
         Intrinsics.checkNotNull(token);
         params.put("purchaseToken", token);
         String sku = subList.get(0).sku;
         Intrinsics.checkNotNull(sku);
         params.put("sku", sku);
         params.put("email", email);
         ParseCloud.callFunctionInBackground("updateSubscriptionStatus", params, new UpdateStatusCallback(this));
      } else {
         // With nothing to check, the list is reset and the request is closed here, because no
         // callback will run to close it.
         this.subscriptions.postValue(null);
         this.onRequestFinished();
      }

   }

   @Override
   public LiveData<Boolean> getLoading() {
      return this.loading;
   }

   public void onRequestFinished() {
      // A count below zero means a finish was reported without a matching start.
      int count = this.pendingRequests.decrementAndGet();
      if (count < 0) {
         Log.wtf("ServerFunctions", "Unexpected negative request count: " + count);
      } else if (count == 0) {
         this.loading.postValue(false);
      }

   }

   public void onRequestStarted() {
      int count = this.pendingRequests.incrementAndGet();
      if (count <= 0) {
         Log.wtf("ServerFunctions", "Unexpectedly low request count after new request: " + count);
      } else {
         this.loading.postValue(true);
      }

   }
}
