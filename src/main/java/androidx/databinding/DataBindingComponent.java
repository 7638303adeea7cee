package androidx.databinding;

/** The app's data-binding component; its layouts use only static binding adapters. */
public interface DataBindingComponent {
}
