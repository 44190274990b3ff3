/*
 * Stand-in for the Firebase app object: c gives the key its per-app storage is named by.
 */
package w6;

public final class d_2 {
    public final String name;

    public d_2(String name) {
        this.name = name;
    }

    public final String c() {
        return name;
    }
}
