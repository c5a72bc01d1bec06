// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// ConstantFactory = the factory of Component.of(value): always the same instance.
package components;

public final class ConstantFactory implements ComponentFactory {
    public final Object value;

    public ConstantFactory(Object value) {
        this.value = value;
    }

    @Override
    public Object createComponent(ComponentContainer container) {
        return value;
    }
}
