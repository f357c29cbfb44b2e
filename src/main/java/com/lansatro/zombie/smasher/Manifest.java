/*
 * Holds the app's permission name as a compile-time string constant.
 */
package com.lansatro.zombie.smasher;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.lansatro.zombie.smasher.permission.C2D_MESSAGE";
    }
}
