/*
 * Declares a Dagger module with no bindings; including it adds nothing.
 */
package cn.prinorex.android.module;

@dagger.Module
public class MainModule {

}
