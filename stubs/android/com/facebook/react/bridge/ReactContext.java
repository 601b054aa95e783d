package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for React Native's ReactContext: the host's part only, so the app's code runs under
 * Robolectric. There is no JS engine: each call made on a JS module (an emitted device event, a
 * view event) is kept, as [method name, arguments...], in a list a run can read with
 * getJSCalls(). Contexts made from one application context share that list.
 */
public class ReactContext extends ContextWrapper {

    private final List<List<Object>> jsCalls;

    public ReactContext(Context base) {
        super(base);
        jsCalls = new CopyOnWriteArrayList<>();
    }

    /** A context over base that sends to the same JS as shared. */
    protected ReactContext(Context base, ReactContext shared) {
        super(base);
        jsCalls = shared.jsCalls;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                new Class<?>[]{moduleInterface}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    if (args != null) {
                        call.addAll(Arrays.asList(args));
                    }
                    jsCalls.add(call);
                    return null;
                }));
    }

    /** Every call sent to JS so far, oldest first. */
    public List<List<Object>> getJSCalls() {
        return jsCalls;
    }
}
