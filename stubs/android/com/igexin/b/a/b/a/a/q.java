package com.igexin.b.a.b.a.a;

/**
 * Stand-in for an internal part of the Getui push SDK, named by com/igexin/b/a/b/a/a/i.java (a
 * class of that SDK left in the app's sources) so that file compiles. Nothing in the app uses it.
 */
enum q {
    INTERRUPT_SUCCESS
}
