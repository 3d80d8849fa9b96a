/*
 * Three reporting states, with ordinals in declaration order.
 */
package app.lifecycle;

public enum ReportState {
    Unreported,
    Reporting,
    Reported;
}
