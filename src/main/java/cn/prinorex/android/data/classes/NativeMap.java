/*
 * Wraps one ClassJson in a field that is also named NativeMap.
 */
package cn.prinorex.android.data.classes;

public class NativeMap {
    private ClassJson NativeMap;

    public ClassJson getNativeMap() {
        return NativeMap;
    }

    public void setNativeMap(ClassJson nativeMap) {
        NativeMap = nativeMap;
    }
}
