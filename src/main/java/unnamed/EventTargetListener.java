package unnamed;

/**
 * Marks an event target that also listens; it declares no calls of its own.
 */
public interface EventTargetListener {
}
