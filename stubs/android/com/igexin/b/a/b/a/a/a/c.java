package com.igexin.b.a.b.a.a.a;

import com.igexin.b.a.b.a.a.m;
import com.igexin.b.a.b.e;

/**
 * Stand-in for an internal part of the Getui push SDK, named by com/igexin/b/a/b/a/a/i.java (a
 * class of that SDK left in the app's sources) so that file compiles. Nothing in the app uses it.
 */
public interface c {

    void a(m message);

    void a(e request);

    void a(Exception exception);
}
