// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// ComponentContainer = com.google.firebase.components.ComponentContainer.
package components;

/**
 * No get methods, unlike Firebase's.
 */
public interface ComponentContainer {
}
