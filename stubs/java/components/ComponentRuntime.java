// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// ComponentRuntime = com.google.firebase.components.ComponentRuntime; get(cls) the registered instance.
package components;

import java.util.HashMap;
import java.util.Map;

public class ComponentRuntime implements ComponentContainer {
    public final Map<Class<?>, Object> instances = new HashMap<>();

    public Object get(Class<?> cls) {
        // Only returns stored instances; Firebase builds them from component factories.
        return instances.get(cls);
    }
}
