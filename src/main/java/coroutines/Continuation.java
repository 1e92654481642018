package coroutines;

/** What a suspended call resumes with a result of type T. */
public interface Continuation<T> {
}
