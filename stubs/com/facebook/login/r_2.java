/*
 * Stand-in for a Facebook login SDK class: only the static field read when its activity result
 * arrives.
 */
package com.facebook.login;

public final class r_2 {
    public static int h;
}
