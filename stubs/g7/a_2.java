/*
 * Stand-in for Crashlytics' BreadcrumbHandler: receives breadcrumbs.
 */
package g7;

public interface a_2 {
}
