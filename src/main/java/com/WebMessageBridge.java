/*
 * Converts web messages between the AndroidX WebMessageCompat form and the boundary interface
 * form. An instance wraps a WebMessageCompat and exposes its data and ports as boundary values,
 * while fromBoundary builds a WebMessageCompat from a boundary object. Ports cross as
 * InvocationHandler objects: each is wrapped in a WebMessagePortImpl on the way in and unwrapped
 * on the way out.
 */
package com;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.internal.WebMessagePortImpl;

public class WebMessageBridge implements WebMessageBoundaryInterface {
    public WebMessageCompat delegate;

    public WebMessageBridge(@NonNull WebMessageCompat delegate) {
        this.delegate = delegate;
    }

    @NonNull
    public static WebMessageCompat fromBoundary(@NonNull WebMessageBoundaryInterface boundaryInterface) {
        return new WebMessageCompat(boundaryInterface.getData(), createPorts(boundaryInterface.getPorts()));
    }

    @NonNull
    public static WebMessagePortCompat[] createPorts(InvocationHandler[] iInvocationHandler) {
        // The handler array must not be null; an empty array gives an empty port array, and ports
        // keep the handlers' order.
        WebMessagePortCompat[] messagePortArray = new WebMessagePortCompat[iInvocationHandler.length];
        for (int i = 0; i < iInvocationHandler.length; i++) {
            messagePortArray[i] = new WebMessagePortImpl(iInvocationHandler[i]);
        }
        return messagePortArray;
    }

    @Override
    @Nullable
    public String getData() {
        return this.delegate.getData();
    }

    @Override
    @Nullable
    public InvocationHandler[] getPorts() {
        WebMessagePortCompat[] ports = this.delegate.getPorts();
        // A message without ports yields null rather than an empty array.
        if (ports == null) {
            return null;
        }
        InvocationHandler[] iInvocationHandlerPorts = new InvocationHandler[ports.length];
        for (int i = 0; i < ports.length; i++) {
            iInvocationHandlerPorts[i] = ports[i].getInvocationHandler();
        }
        return iInvocationHandlerPorts;
    }

    @Override
    @NonNull
    public String[] getSupportedFeatures() {
        // Returns an empty array, so no optional features are reported.
        return new String[0];
    }
}
