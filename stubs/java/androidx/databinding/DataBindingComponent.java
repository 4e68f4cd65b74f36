// Replaces androidx.databinding.DataBindingComponent, which the data binding compiler generates
// for the app. This app declares no instance binding adapters, so the interface has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
