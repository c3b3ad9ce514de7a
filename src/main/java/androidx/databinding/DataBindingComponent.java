package androidx.databinding;

/**
 * The component handed to every binding. This app's binding adapters are all static, so the
 * component has no getters.
 */
public interface DataBindingComponent {
}
