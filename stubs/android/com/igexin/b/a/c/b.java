package com.igexin.b.a.c;

/**
 * Stand-in for an internal part of the Getui push SDK, named by com/igexin/b/a/b/a/a/i.java (a
 * class of that SDK left in the app's sources) so that file compiles. Nothing in the app uses it.
 */
public class b {

    public static void a(String message) {
    }
}
