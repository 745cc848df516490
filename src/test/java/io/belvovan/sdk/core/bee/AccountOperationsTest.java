/*
 * Drives the bee account operations of the SDK against a local HiveServer. Each test starts the
 * server afresh and stops it afterwards, so accounts never carry over between tests. Every call
 * goes through Calls.done or Calls.error, which run the main looper until the callback arrives and
 * then assert success or failure. The tests cover sign-up, login, profile, logout, application
 * login, password reset, and the errors tied to session state.
 */
package io.belvovan.sdk.core.bee;

import static io.belvovan.sdk.Calls.done;
import static io.belvovan.sdk.Calls.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hive.HiveServer;

import io.belvovan.sdk.BELVOVAN;
import io.belvovan.sdk.configuration.SdkConfigurationModule;
import io.belvovan.sdk.core.bee.exception.BeeAlreadyConnectedException;
import io.belvovan.sdk.core.bee.exception.BeeNotConnectedException;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;

@RunWith(RobolectricTestRunner.class)
public class AccountOperationsTest {

    private HiveServer hive;
    private BeeOperations bee;

    @Before
    public void start() throws Exception {
        // The server is built with the same SDK key, access key and application id that the SDK
        // configuration below passes, and its url() supplies the address.
        hive = new HiveServer(0, "sdk-key", "access-key", "bee-app");
        bee = new BELVOVAN(RuntimeEnvironment.getApplication(),
                new SdkConfigurationModule(hive.url(), "sdk-key", "access-key", "bee-app")).sdk().bee();
    }

    @After
    public void stop() {
        hive.stop();
    }

    @Test
    public void aNewBeeLogsInReadsItsProfileAndLogsOut() {
        Bee created = done(cb -> bee.createBee("ann@example.org", "secret", cb));
        assertEquals("ann@example.org", created.email);
        // Creating an account does not log in; a session starts only with login.
        assertFalse(bee.isConnected());

        done(cb -> bee.login("ann@example.org", "secret", cb));
        assertTrue(bee.isConnected());
        Bee profile = done(bee::getProfile);
        assertEquals("ann@example.org", profile.email);

        done(bee::logout);
        assertFalse(bee.isConnected());
    }

    @Test
    public void theApplicationLogsInWithItsOwnKeys() {
        done(bee::applicationLogin);
        assertTrue(bee.isConnected());
    }

    @Test
    public void aPasswordResetReachesTheHiveForAKnownAccountOnly() {
        done(cb -> bee.createBee("bob@example.org", "secret", cb));
        done(cb -> bee.resetPassword("bob@example.org", cb));
        assertEquals(Collections.singletonList("bob@example.org"), hive.passwordResets());

        RetrofitError unknown = (RetrofitError) error(cb -> bee.resetPassword("nobody@example.org", cb));
        assertEquals(404, unknown.getResponse().getStatus());
    }

    @Test
    public void wrongPasswordSecondLoginAndLogoutWhileDisconnectedAreErrors() {
        // Logging out with no session fails with a BeeNotConnectedException, not an HTTP error.
        assertTrue(error(bee::logout) instanceof BeeNotConnectedException);

        done(cb -> bee.createBee("eve@example.org", "secret", cb));
        // A wrong password comes back as a RetrofitError that carries the HTTP response, here a
        // 401.
        RetrofitError wrong = (RetrofitError) error(cb -> bee.login("eve@example.org", "guess", cb));
        assertEquals(401, wrong.getResponse().getStatus());
        assertFalse(bee.isConnected());

        done(cb -> bee.login("eve@example.org", "secret", cb));
        assertTrue(error(cb -> bee.login("eve@example.org", "secret", cb)) instanceof BeeAlreadyConnectedException);
        assertTrue("the first session stays", bee.isConnected());
    }
}
