/*
 * Robolectric tests of behaviour the rest of the app depends on: how the HTTP callback splits a
 * server reply into success data or an ApiException, the two password encodings, and the
 * StringUtils checks. The login helper does not register anyone, so a test registers its user on
 * TestServer first with the same CryptoUtils2 encoding that login sends. That way the server
 * compares matching values.
 */
package cn.qualelor.gungun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.http.callback.ApiException;
import cn.qualelor.gungun.http.callback.ContextCallback;
import cn.qualelor.gungun.util.CryptoUtils;
import cn.qualelor.gungun.util.CryptoUtils2;
import cn.qualelor.gungun.util.StringUtils;
import okhttp3.Call;

/** The rules the whole app rests on: the reply envelope, the password crypto, string checks. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    /** Records what a ContextCallback was handed. */
    static class Recorder extends ContextCallback<User> {
        /**
         * These are set by the callback methods; login waits only on finished, so if onFinish is
         * never called, waitFor fails after its 30-second limit.
         */
        User user;
        Exception failure;
        boolean finished;

        Recorder() {
            super(RuntimeEnvironment.getApplication(), User.class);
        }

        @Override
        public void onSuccess(User data) {
            user = data;
        }

        @Override
        public void onFailure(Call call, Exception e) {
            failure = e;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    private static Recorder login(String account, String password) {
        Recorder r = new Recorder();
        // The password goes through CryptoUtils2.encrypt, matching how TestServer.register stored
        // it.
        HttpClient.post().url(ApiConfig.LOGIN_URL)
                .addParam("account", account)
                .addParam("password", CryptoUtils2.encrypt(password))
                .build().execute(r);
        // The reply is handled off the main thread; waitFor keeps running the main looper so
        // posted callbacks run until onFinish has set finished.
        TestServer.waitFor(() -> r.finished);
        return r;
    }

    @Test
    public void envelopeCodeZeroGivesTheDataAndOtherCodesGiveApiException() throws Exception {
        TestServer.register("envelope@example.com", "right-pass");

        Recorder ok = login("envelope@example.com", "right-pass");
        assertNull(ok.failure);
        assertEquals("envelope@example.com", ok.user.getEmail());
        assertTrue(ok.user.getUserid() > 0);

        // Same account, different password: the reply carries code 1, which reaches onFailure as
        // an ApiException holding that code and the server's message, and user stays null.
        Recorder wrong = login("envelope@example.com", "wrong-pass");
        assertNull(wrong.user);
        assertTrue(wrong.failure instanceof ApiException);
        assertEquals(1, ((ApiException) wrong.failure).getCode());
        assertEquals("账号或密码错误", wrong.failure.getMessage());
    }

    @Test
    public void savedPasswordCryptoRoundTripsAndNeedsTheSameKey() {
        // Decrypting with the key used for encryption must give back the input, including Chinese
        // text and a space; a different key must not.
        String sealed = CryptoUtils.encrypt("CRYPTO_KEY_PLACEHOLDER", "密码 pass#1");
        assertNotEquals("密码 pass#1", sealed);
        assertEquals("密码 pass#1", CryptoUtils.decrypt("CRYPTO_KEY_PLACEHOLDER", sealed));
        assertNotEquals("密码 pass#1", CryptoUtils.decrypt("another key", sealed));
        // nothing saved yet: reading gives nothing back rather than failing
        assertTrue(StringUtils.isEmpty(CryptoUtils.decrypt("CRYPTO_KEY_PLACEHOLDER", null)));
        // the login digest is stable, so the server can compare it
        assertEquals(CryptoUtils2.encrypt("abc"), CryptoUtils2.encrypt("abc"));
        // A one-character change in the input must change the digest.
        assertNotEquals(CryptoUtils2.encrypt("abc"), CryptoUtils2.encrypt("abd"));
    }

    @Test
    public void accountAndPasswordChecks() {
        assertTrue(StringUtils.isValidAccount("13800000000"));
        assertTrue(StringUtils.isValidAccount("a.b@example.com"));
        // Seven digits fail the mobile pattern, and "a.b@" has no domain part for the email
        // pattern.
        assertFalse(StringUtils.isValidAccount("1380000"));
        assertFalse(StringUtils.isValidAccount("a.b@"));
        assertTrue(StringUtils.containsSpace("ab c"));
        assertFalse(StringUtils.containsSpace("abc"));
        assertTrue(StringUtils.isInvalidPassword("12345"));
        assertFalse(StringUtils.isInvalidPassword("123456"));
        assertEquals(7, StringUtils.toInt(" 7 ", 0));
        assertEquals(-1, StringUtils.toInt("x", -1));
        // join followed by stringToList gives back the original list when no item contains a
        // comma.
        assertEquals(Arrays.asList("a", "b"), StringUtils.stringToList(StringUtils.join(Arrays.asList("a", "b"))));
    }
}
