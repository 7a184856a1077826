/*
 * Holds the server mode set by ContextUtils.init; 999 marks the test server and selects which
 * remote-config key names the user group.
 */
package com.elradex.baseutil;

/**
 * 服务器配置参数
 */
public class ServerConstant {

    public static final int TEST_SERVER = 999;
    public static final int OFFICIAL_SERVER = 1;

    /**
     * Defaults to 0 before init, so isTestServer is false until then.
     */
    private static int server;

    public static void init(int mServer) {
        server = mServer;
    }

    public static boolean isTestServer() {
        return server == TEST_SERVER;
    }

    public static int getServer() {
        return server;
    }

    /**
     * 获取用户组下表
     */
    public static String getUserGroupKey() {
        return isTestServer() ? "fir_rc_group_test" : "fir_rc_group";
    }

}
