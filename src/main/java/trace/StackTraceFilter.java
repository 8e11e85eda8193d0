/*
 * Contract that takes stack trace elements and returns a filtered array.
 */
package trace;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] elem);
}
