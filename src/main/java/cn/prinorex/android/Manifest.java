/*
 * Exposes a custom permission name as a compile-time string constant.
 */
package cn.prinorex.android;

public final class Manifest {


  public static final class permission {
    public static final String android = "getui.permission.GetuiService.cn.prinorex.android";

  }
}
