// Stand-in for Forge's MinecraftForge: the event bus that calls each registered @SubscribeEvent method.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Map.Entry<Object, Method>> listeners = new ArrayList<>();

        public void register(Object target) {
            for (Method m : target.getClass().getMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterCount() == 1) listeners.add(Map.entry(target, m));
            }
        }

        /** Returns whether a listener cancelled the event. */
        public boolean post(Event event) {
            // Keeps calling listeners after one cancels and ignores priority, whereas Forge skips
            // cancelled events for listeners not set to receive them.
            for (Map.Entry<Object, Method> l : listeners) {
                if (!l.getValue().getParameterTypes()[0].isInstance(event)) continue;
                try {
                    l.getValue().invoke(l.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
            return event.isCanceled();
        }
    }
}
