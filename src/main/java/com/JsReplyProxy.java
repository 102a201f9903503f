/*
 * Adapts a WebView boundary object to the androidx JavaScriptReplyProxy API. fromHandler casts the
 * raw InvocationHandler to the boundary interface and asks it for its peer. It supplies a Callable
 * that builds a JsReplyProxy around that same boundary for when a peer has to be created.
 * postMessage then forwards strings to the boundary.
 */
package com;

import androidx.webkit.internal.WebViewFeatureInternal;

import java.lang.reflect.InvocationHandler;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import androidx.annotation.NonNull;
import androidx.webkit.JavaScriptReplyProxy;

public class JsReplyProxy extends JavaScriptReplyProxy {

    public JsReplyProxyBoundaryInterface boundaryInterface;

    public JsReplyProxy(@NonNull JsReplyProxyBoundaryInterface boundaryInterface) {
        this.boundaryInterface = boundaryInterface;
    }

    @NonNull
    public static JsReplyProxy fromHandler(@NonNull InvocationHandler handler) {
        final JsReplyProxyBoundaryInterface boundary = BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, handler);
        return (JsReplyProxy) boundary.getOrCreatePeer(new Callable() {
            @Override
            public Object call() {
                return new JsReplyProxy(boundary);
            }
        });
    }

    @Override
    public void postMessage(@NonNull String message) {
        // When the WebView lacks WEB_MESSAGE_LISTENER, the message is not sent and an
        // UnsupportedOperationException is thrown instead.
        if (WebViewFeatureInternal.WEB_MESSAGE_LISTENER.isSupportedByWebView()) {
            this.boundaryInterface.postMessage(message);
            return;
        }
        throw WebViewFeatureInternal.getUnsupportedOperationException();
    }
}
