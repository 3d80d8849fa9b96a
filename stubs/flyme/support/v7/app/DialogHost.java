/*
 * Stand-in for the maker's flyme.support.v7.app.DialogHost: what holds the alert parameters a
 * dialog factory builds from.
 */
package flyme.support.v7.app;

public interface DialogHost {
    e getParams();
}
