// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// Component = com.google.firebase.components.Component with its Builder (type, factory, add, build).
package components;

import java.util.ArrayList;
import java.util.List;

public final class Component<T> {
    public final Class<T> anInterface;
    public final List<ComponentDependency> dependencies;
    public final int type;
    public final ComponentFactory factory;

    Component(Class<T> anInterface, List<ComponentDependency> dependencies, int type, ComponentFactory factory) {
        this.anInterface = anInterface;
        this.dependencies = dependencies;
        this.type = type;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public static final class Builder<T> {
        public final Class<T> anInterface;
        public final List<ComponentDependency> dependencies = new ArrayList<>();
        public int type;
        public ComponentFactory factory;

        Builder(Class<T> anInterface) {
            this.anInterface = anInterface;
        }

        /**
         * No check here that a component does not depend on its own interface, which Firebase's
         * builder rejects.
         */
        public Builder<T> add(ComponentDependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(anInterface, dependencies, type, factory);
        }
    }
}
