package cn.prinorex.android.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * MainScope注解
 **/
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface MainScope {
}
