/*
 * Declares the subscription requests and loading state the app uses, and holds one lazily created
 * SubscriptionServer shared by all callers.
 */
package app.billing.subscription;

import androidx.lifecycle.LiveData;

public interface SubscriptionService {
   void register(String sku, String purchaseToken);

   void updateStatus();

   LiveData<Boolean> getLoading();

   final class ServiceHolder {
      public static volatile SubscriptionServer serviceInstance;
      public static final ServiceHolder INSTANCE = new ServiceHolder();

      /**
       * Double-checked locking: the volatile field lets the unlocked read see a fully built
       * server, and the second check keeps two threads from each creating one.
       */
      public final SubscriptionServer getInstance() {
         if (serviceInstance == null) {
            synchronized (this) {
               if (serviceInstance == null) {
                  serviceInstance = new SubscriptionServer();
               }
            }
         }
         return serviceInstance;
      }
   }
}
