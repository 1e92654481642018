package flow;

/** A synchronous flow: its elements are what its iterator gives. */
public interface Flow<T> extends Iterable<T> {
}
