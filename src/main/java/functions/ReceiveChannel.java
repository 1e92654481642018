package functions;

import java.util.Iterator;

/** A channel whose elements are received through its iterator; the caller hands it in. */
public interface ReceiveChannel<E> {
    Iterator<E> iterator();
}
