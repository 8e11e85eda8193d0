/*
 * Contract for receiving a Crashlytics breadcrumb handler to register.
 */
package app.crashlytics;


public interface BreadcrumbHandler {
    void registerHandler(com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler breadcrumbHandler);
}
