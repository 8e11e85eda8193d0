// Stand-in for Firebase Crashlytics' BreadcrumbHandler, the receiver of breadcrumb events that a
// breadcrumb source registers.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
}
