/*
 * Stand-in for the maker's flyme.support.v7.permission.a_2 (R8 name): one permission entry of
 * its permission dialogs, a value (data) and its name.
 */
package flyme.support.v7.permission;

public class a_2 {
    public final int data;
    public final String name;

    public a_2(int data, String name) {
        this.data = data;
        this.name = name;
    }
}
