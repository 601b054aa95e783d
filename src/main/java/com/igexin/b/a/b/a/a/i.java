/*
 * Implements c by forwarding each of three events to the f passed to its constructor. A message
 * goes to access$3600 only while o.d() is false, a request sends an empty message with
 * q.INTERRUPT_SUCCESS's ordinal through n, and an exception is logged before i() is called.
 */
package com.igexin.b.a.b.a.a;

class i implements com.igexin.b.a.b.a.a.a.c {
    final f a;

    i(f owner) {
        this.a = owner;
    }

    @Override
    public void a(m message) {
        if (!com.igexin.push.util.o.d()) {
            f.access$3600(this.a, message);
        }
    }

    @Override
    public void a(com.igexin.b.a.b.e request) {
        this.a.n.sendEmptyMessage(q.INTERRUPT_SUCCESS.ordinal());
    }

    @Override
    public void a(Exception exception) {
        com.igexin.b.a.c.b.a("GS-M|w ex = " + exception.toString());
        this.a.i();
    }
}
