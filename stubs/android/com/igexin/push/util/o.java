package com.igexin.push.util;

/**
 * Stand-in for an internal part of the Getui push SDK, named by com/igexin/b/a/b/a/a/i.java (a
 * class of that SDK left in the app's sources) so that file compiles. Nothing in the app uses it.
 */
public class o {

    public static boolean d() {
        return false;
    }
}
