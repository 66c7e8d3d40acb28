package app.editor.listener;

/**
 * Ignores subscription and completion, leaving the remaining callbacks to subclasses.
 */
public abstract class StringObserver implements i.a.j_2<String> {
    @Override
    public void a(i.a.m.b disposable) {
    }

    @Override
    public void onComplete() {
    }
}
