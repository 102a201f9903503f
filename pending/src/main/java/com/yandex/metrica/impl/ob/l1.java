/*
 * Builds a K reporter from a context and a reporter configuration by chaining three constructors.
 * The public four-argument one adds a B0 wrapping the context. The private one creates an a2 from
 * the storage, a CounterConfiguration built from the config, and the config's userProfileID. It
 * also supplies new default collaborators and the executor from Z.g().j(). The testing constructor
 * passes everything to K, which can also receive mocks directly.
 */
package com.yandex.metrica.impl.ob;

import android.content.Context;

import com.yandex.metrica.CounterConfiguration;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

class l1 extends K {

    public l1(Context context,
              z3 reporterStorage,
              @NonNull com.yandex.metrica.i configuration,
              d2 reporterCallback) {
        this(
                context,
                reporterStorage,
                configuration,
                reporterCallback,
                new B0(context)
        );
    }

    private l1(@NonNull Context context,
               @NonNull z3 reporterStorage,
               @NonNull com.yandex.metrica.i reporterConfig,
               @NonNull d2 reporterCallback,
               @NonNull B0 serviceContext) {
        // The same serviceContext instance is handed to K and also wrapped by F6. reporterCallback
        // comes before reporterConfig here to match the testing constructor's order.
        this(
            context,
            reporterCallback,
            reporterConfig,
            new a2(
                reporterStorage,
                new CounterConfiguration(reporterConfig),
                reporterConfig.userProfileID
            ),
            serviceContext,
            Z.g().j(),
            new fh(),
            new eh(null, null),
            new k7(),
            new f7(),
            new Y6(),
            new X6(),
            new F6(serviceContext)
        );
    }

    @VisibleForTesting
    public l1(Context context,
              d2 reporterCallback,
              @NonNull com.yandex.metrica.i reporterConfig,
              a2 counterSession,
              @NonNull B0 serviceContext,
              @NonNull wm executorService2,
              @NonNull fh reportProvider,
              @NonNull eh reportLimits,
              @NonNull k7 eventCollector,
              @NonNull f7 sessionTracker,
              @NonNull Y6 locationTracker,
              @NonNull X6 networkTracker,
              @NonNull F6 reportSender) {
        super(
            context,
            reporterCallback,
            counterSession,
            serviceContext,
            executorService2,
            reportProvider.a(reporterCallback.b(), reporterConfig.apiKey, false),
            reportLimits,
            eventCollector,
            sessionTracker,
            locationTracker,
            networkTracker,
            reportSender
        );
    }
}
