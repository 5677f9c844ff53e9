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
            StubServer s;
            try {
                s = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            try {
                s.startHttps("127.0.0.2", 443);
            } catch (Exception e) {
                s.stop();
                throw new IllegalStateException("can't start the stub's https side on 127.0.0.2:443 (on a BindException"
                        + " another run holds the port, or this user may not bind port 443): " + e, e);
            }
            server = s;
        }
        return server;
    }

    public static String baseUrl() {
        return server().baseUrl();
    }
}
