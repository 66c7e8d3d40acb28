/*
 * Thread modes that ThreadDispatcher.post maps to a way of running a task.
 */
package app.events.dispatch;

public enum ThreadMode2 {
    POSTING,
    MAIN,
    BACKGROUND,
    ASYNC,
    UNSPECIFIED
}
