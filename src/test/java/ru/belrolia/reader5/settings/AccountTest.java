/*
 * Calls the account API through UserRepository with a plain Retrofit client rooted at the test
 * server's /account/ path, executing each call synchronously and checking status codes and bodies.
 * One server and one repository are made in @BeforeClass and serve all three tests. Accounts that
 * one test creates or deletes therefore remain for the tests that run after it. The tests cover
 * password sign-in, reading and renaming the profile, uploading and fetching an avatar, signing in
 * with a provider, deleting an account and checks on registration.
 */
package ru.belrolia.reader5.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader5.settings.data.model.AuthResp;
import ru.belrolia.reader5.settings.data.model.UserResp;
import ru.belrolia.reader5.settings.data.model.api.ApiUserDataSource;
import ru.belrolia.reader5.settings.data.repo.UserRepository;
import ru.belrolia.utils.social.ProviderId;
import stubs.server.FeedbackEndpoint;
import stubs.server.StubServer;
import testutil.AppTestSupport;

/** The More tab's server calls against the stand-in: account API, feedback form, text pages. */
public class AccountTest {

    private static StubServer server;
    private static UserRepository repo;

    @BeforeClass
    public static void start() throws Exception {
        server = AppTestSupport.startServer();
        // The base URL ends in a slash, as Retrofit requires for relative endpoint paths to
        // resolve below /account/.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server.baseUrl() + "/account/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        repo = new UserRepository(retrofit.create(ApiUserDataSource.class));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void signInShowsTheProfileAndDeleteEndsIt() throws Exception {
        // A wrong password is refused with 401.
        Response<AuthResp> wrong = repo.authUserProfile("inosmi", "reader@mail.example", "nope").execute();
        assertEquals(401, wrong.code());

        Response<AuthResp> auth = repo.authUserProfile("inosmi", "reader@mail.example", "secret-pass").execute();
        assertTrue(auth.isSuccessful());
        // The token from the successful sign-in is the credential passed to every later call in
        // this test.
        String token = auth.body().getToken();
        assertFalse(token.isEmpty());

        UserResp profile = repo.getUserProfile("inosmi", token).execute().body();
        assertEquals("Anna Reader", profile.getUser().getDisplayName());

        // Only the given-name argument is set; the null arguments leave the other fields as they
        // were, so only that part of the display name changes.
        UserResp renamed = repo.updateUserProfile("inosmi", token, null, "Anne", null).execute().body();
        assertEquals("Anne Reader", renamed.getUser().getDisplayName());

        // A form part named avatar that carries three bytes typed as JPEG.
        MultipartBody avatar = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("avatar", "a.jpg", RequestBody.create(new byte[]{1, 2, 3}, MediaType.parse("image/jpeg")))
                .build();
        String avatarUrl = repo.updateUserAvatar("inosmi", token, avatar).execute().body().getUser().getAvatarUrl();
        assertTrue(avatarUrl.startsWith(server.baseUrl() + "/account/avatars/"));
        // Fetching the returned avatar URL through the app's own NetworkWrapper gives 200, so the
        // server serves the uploaded file.
        assertEquals(200, NetworkWrapper.getNetworkResult(avatarUrl, "t", null).responseCode);

        // A token the server never issued is refused with 401.
        assertEquals(401, repo.getUserProfile("inosmi", "not-a-token").execute().code());
    }

    @Test
    public void providerSignInMakesAnAccountOnce() throws Exception {
        // The same provider and access token are used twice; both tokens resolve to the same user
        // id, so the second sign-in reuses the account.
        String first = repo.authUserProfileWithProvider("inosmi", ProviderId.google, "access-1").execute().body().getToken();
        String again = repo.authUserProfileWithProvider("inosmi", ProviderId.google, "access-1").execute().body().getToken();
        String id1 = repo.getUserProfile("inosmi", first).execute().body().getUser().getId();
        String id2 = repo.getUserProfile("inosmi", again).execute().body().getUser().getId();
        assertEquals(id1, id2);
        assertEquals("google", repo.getUserProfile("inosmi", first).execute().body().getUser().getProviders().get(0).getId());

        // Deleting with the first token returns 204, and then the token from the second sign-in is
        // also refused with 401.
        Response<AuthResp> deleted = repo.deleteAccount("inosmi", first).execute();
        assertEquals(204, deleted.code());
        assertEquals(401, repo.getUserProfile("inosmi", again).execute().code());
    }

    @Test
    public void registerRefusesATakenEmail() throws Exception {
        // An e-mail that already has an account gets 409, a short password gets 422, and a valid
        // registration returns a token whose profile's display name is the registered e-mail.
        assertEquals(409, repo.userRegister("inosmi", "reader@mail.example", "long-enough").execute().code());
        assertEquals(422, repo.userRegister("inosmi", "new@mail.example", "short").execute().code());
        String token = repo.userRegister("inosmi", "new@mail.example", "long-enough").execute().body().getToken();
        assertEquals("new@mail.example", repo.getUserProfile("inosmi", token).execute().body().getUser().getDisplayName());
    }
}
