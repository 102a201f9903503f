/*
 * Mirrors a view hierarchy as a tree of Wk nodes and later turns that tree into JSON. The first a
 * must run before the JSON method; otherwise the root field is null and an empty JSONObject comes
 * back.
 */
package com.yandex.metrica.impl.ob;

import android.view.View;


import java.util.ArrayList;

import org.json.JSONObject;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class ll {
    @Nullable
    private Wk a;

    public void a(@NonNull Yk visitor,
                  @NonNull View rootView,
                  @NonNull Nk viewCallback) {
        // The root is built with a null parent at depth 0. If the visitor returns null, no tree is
        // recorded and the callback is never called.
        a = visitor.b(null, rootView, 0);
        if (a != null) {
            a(visitor, a, rootView, 1, viewCallback);
        }
    }

    @NonNull
    public JSONObject a(@NonNull pl_2 viewParams,
                        @NonNull Gk jsonContext,
                        int maxChildCount) {
        Wk rootNode = a;
        JSONObject result = rootNode == null ? null :
                rootNode.a(viewParams, jsonContext, maxChildCount, 0).c;
        // Returns an empty object when there is no tree or when the root yields no JSON.
        return result == null ? new JSONObject() : result;
    }

    private void a(@NonNull Yk visitor,
                   @NonNull Wk viewNode,
                   @NonNull View view,
                   int depth,
                   @NonNull Nk viewCallback) {
        // The cast requires the visitor to return an ArrayList.
        ArrayList<View> children = (ArrayList<View>) visitor.a(view, depth);
        if (children.size() == 0) {
            // Only leaf nodes, meaning views with no children from the visitor, are reported to
            // the callback.
            viewCallback.a(viewNode.a());
        } else {
            for (View child : children) {
                Wk childNode = visitor.b(viewNode.a(), child, depth);
                // A child the visitor rejects with null is skipped along with its whole subtree.
                if (childNode != null) {
                    viewNode.a(childNode);
                    a(visitor, childNode, child, depth + 1, viewCallback);
                }
            }
        }
    }
}
