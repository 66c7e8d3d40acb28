package app.events.registry;

/**
 * This is a marker interface
 */
@SuppressWarnings("unused")
public interface Observer2 {}
