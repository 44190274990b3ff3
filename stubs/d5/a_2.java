/*
 * Stand-in for the data-transport library's Encoding: a named payload encoding.
 */
package d5;

public final class a_2 {
    public final String a;

    public a_2(String name) {
        this.a = name;
    }
}
