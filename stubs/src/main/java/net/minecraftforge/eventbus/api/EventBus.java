// Stand-in for Forge's event bus implementation: listeners kept in registration order, dispatched by event type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Listeners run in the order added, with no priorities, and post stops once the event is canceled,
 * where Forge orders by priority and still passes canceled events to listeners that ask for them.
 * A lambda from addListener runs on the first event of each class to learn its type, where Forge
 * reads the type from the lambda.
 */
public class EventBus implements IEventBus {
    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take one Event");
            }
            method.setAccessible(true);
            Object instance = isClass ? null : target;
            this.listeners.add(new Listener(params[0], event -> invoke(method, instance, event)));
        }
    }

    private static void invoke(Method method, Object instance, Event event) {
        try {
            method.invoke(instance, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException re) throw re;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The event type of a lambda listener is learnt from the first event of each class: its own cast accepts or refuses it. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        this.listeners.add(new Listener(null, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : new ArrayList<>(this.listeners)) {
            if (event.isCanceled()) break;
            listener.offer(event);
        }
        return event.isCanceled();
    }

    private static final class Listener {
        private final Class<?> type;
        private final Map<Class<?>, Boolean> learnt = new HashMap<>();
        private final Consumer<Event> target;

        Listener(Class<?> type, Consumer<Event> target) {
            this.type = type;
            this.target = target;
        }

        void offer(Event event) {
            if (this.type != null) {
                if (this.type.isInstance(event)) this.target.accept(event);
                return;
            }
            Boolean accepts = this.learnt.get(event.getClass());
            if (accepts == Boolean.FALSE) return;
            if (accepts == Boolean.TRUE) {
                this.target.accept(event);
                return;
            }
            try {
                this.target.accept(event);
                this.learnt.put(event.getClass(), true);
            } catch (ClassCastException e) {
                // The lambda's own cast fails in its (hidden) frame, right below this one; a cast deeper in the listener is its own fault.
                StackTraceElement[] trace = e.getStackTrace();
                int first = 0;
                while (first < trace.length && trace[first].getClassName().contains("$$Lambda")) first++;
                boolean ownCast = first < trace.length && trace[first].getClassName().equals(Listener.class.getName()) && trace[first].getMethodName().equals("offer");
                if (!ownCast) throw e;
                this.learnt.put(event.getClass(), false);
            }
        }
    }
}
