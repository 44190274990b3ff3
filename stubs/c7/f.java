/*
 * Stand-in for the Firebase component factory (the app's heartbeat registrar implements it):
 * builds a component from its container.
 */
package c7;

public interface f {
    Object a(d_2 container);
}
