/*
 * Stand-in for the Firebase component container type handed to a c7.f factory.
 */
package c7;

public interface d_2 {
}
