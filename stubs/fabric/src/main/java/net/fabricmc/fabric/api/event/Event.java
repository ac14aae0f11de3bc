/* Stand-in for the loader API's Event: listeners in order, called through one combined invoker. */
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> combiner) {
        invoker = combiner.apply(listeners);
    }

    public void register(T listener) {
        // Listeners run in registration order only; the loader's Event also supports phases.
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
