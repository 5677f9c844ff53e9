package com.brilalio.distribution;

import com.brilalio.stub.StubServer;

/**
 * One stub backend for the whole test run, on a free loopback port; the https side for the
 * absolute addresses the code names listens on 127.0.0.2:443 (see the hosts file in argLine).
 */
public final class Stub {

    private static StubServer server;

    private Stub() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
                try {
                    server.startHttps("127.0.0.2", 443);
                } catch (java.net.BindException e) {
                    // another test run on this machine serves the https side already
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static String baseUrl() {
        return server().baseUrl();
    }
}
