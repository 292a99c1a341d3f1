/*
 * Fixed build constants for a release build with debugging off: package name, build type,
 * distribution channel, and version code and name.
 */
package cn.qualelor.gungun;

public final class BuildInfo
{

    public static final String PACKAGE_NAME = "cn.qualelor.gungun";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "example_360";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
}
