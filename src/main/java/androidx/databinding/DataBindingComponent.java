package androidx.databinding;

/**
 * The app's binding component, as the data binding compiler generates it when no binding adapter
 * needs an instance: an empty interface that DataBindingUtil and the bindings pass around.
 */
public interface DataBindingComponent {
}
