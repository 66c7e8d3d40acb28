/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which no
 * registry here serves: the component interface that generated bindings take. Nothing is bound
 * through it here.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
