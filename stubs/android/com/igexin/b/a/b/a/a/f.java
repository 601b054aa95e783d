package com.igexin.b.a.b.a.a;

import android.os.Handler;

/**
 * Stand-in for an internal part of the Getui push SDK, named by com/igexin/b/a/b/a/a/i.java (a
 * class of that SDK left in the app's sources) so that file compiles. Nothing in the app uses it.
 */
public class f {

    Handler n;

    static void access$3600(f owner, m message) {
    }

    void i() {
    }
}
