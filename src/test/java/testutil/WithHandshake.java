package testutil;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * A base for tests of screens that need the handshake: before each test the stand-in server starts
 * and the app loads its handshake; after it, stop(server).
 */
public abstract class WithHandshake {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.loadHandshake(server);
    }

    @After
    public void stopServer() throws Exception {
        AppTestSupport.stop(server);
    }

    /** WithHandshake on a device with an Android id, and stopAndClear after each test. */
    public abstract static class Cleared extends WithHandshake {

        @Override
        public void startServer() throws Exception {
            AppTestSupport.setAndroidId();
            super.startServer();
        }

        @Override
        public void stopServer() throws Exception {
            AppTestSupport.stopAndClear(server);
        }
    }
}
