package cn.prinorex.android.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 限定符类型
 **/
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface Type {
      //类型名称
    String value() default "";
}
