/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime): the base of
 * the generated bindings. It keeps the root view and registers itself so that
 * DataBindingUtil.getBinding(root) finds it again.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        DataBindingUtil.register(root, this);
    }

    public View getRoot() {
        return root;
    }

    public void unbind() {
        DataBindingUtil.register(root, null);
    }
}
