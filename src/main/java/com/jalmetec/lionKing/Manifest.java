/*
 * Holds the app's custom permission name as a string constant for code.
 */
package com.jalmetec.lionKing;

public final class Manifest {
    public static final class permission {
        //在Manifest中使用，将一些权限permission声明并赋值一个名称，以便于以后在程序中请求权限用
        public static final String RECEIVE_MSG = "com.jalmetec.lionKing.permission.RECEIVE_MSG";
    }
}
