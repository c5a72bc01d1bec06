// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// ComponentDependency = com.google.firebase.components.Dependency(class, type, injection).
package components;

public final class ComponentDependency {
    public final Class<?> anInterface;
    public final int type;
    public final int injection;

    public ComponentDependency(Class<?> anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }
}
