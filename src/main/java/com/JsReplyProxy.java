package com;

import androidx.webkit.internal.WebViewFeatureInternal;

import java.lang.reflect.InvocationHandler;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import androidx.annotation.NonNull;

public class JsReplyProxy extends ReplyProxyBase {

    public JsReplyProxyBoundaryInterface boundaryInterface;

    public JsReplyProxy(@NonNull JsReplyProxyBoundaryInterface boundaryInterface) {
        this.boundaryInterface = boundaryInterface;
    }

    @NonNull
    public static JsReplyProxy fromHandler(@NonNull InvocationHandler handler) {
        // The handler is wrapped in a proxy of the boundary interface; the callable below supplies
        // a new wrapper around that proxy when getOrCreatePeer needs one.
        final JsReplyProxyBoundaryInterface boundary = SupportLibReflection.newProxy(JsReplyProxyBoundaryInterface.class, handler);
        return (JsReplyProxy) boundary.getOrCreatePeer(new Callable() {
            @Override
            public Object call() {
                return new JsReplyProxy(boundary);
            }
        });
    }

    @Override
    public void postMessage(@NonNull String message) {
        // When the WebView lacks message-listener support, the call throws rather than dropping
        // the message silently.
        if (WebViewFeatureInternal.WEB_MESSAGE_LISTENER.isSupportedByWebView()) {
            this.boundaryInterface.postMessage(message);
            return;
        }
        throw WebViewFeatureInternal.getUnsupportedOperationException();
    }
}
