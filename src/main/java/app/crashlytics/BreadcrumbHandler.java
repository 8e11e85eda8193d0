package app.crashlytics;

import c6.l_2;

public interface BreadcrumbHandler {
    /**
     * Receives the handler that breadcrumb events would be passed to.
     */
    void registerHandler(l_2 breadcrumbHandler);
}
