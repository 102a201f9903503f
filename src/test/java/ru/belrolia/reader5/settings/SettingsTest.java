/*
 * Runs MainActivity under Robolectric with the test server's handshake loaded before each test,
 * opens the More tab from the bottom bar, and follows its rows into BestSettingsActivity as a tap
 * does. openMoreTab waits until the logged-out settings fragment has a view. openRow taps a row,
 * takes the next started intent from the shadow application, checks that it targets
 * BestSettingsActivity with the row's id as req_code, and builds that activity. The tests then
 * check the preferences saved both through BestPrefHelper and in ApiEngineHelper's store, the
 * pages loaded, the posts the feedback endpoint received and UserSession around sign-in and
 * logout. The two tests that drive UserViewModel directly install MainThreadCallbacks first.
 */
package ru.belrolia.reader5.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.startServer;
import static testutil.AppTestSupport.stop;
import static testutil.AppTestSupport.waitUntil;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.AppConfig;
import com.PersonalOfficeView;
import com.UserSession;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.slider.Slider;
import com.jakewharton.processphoenix.ProcessPhoenix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.reader5.holder.article.ArticleHtmlItemHolder;
import ru.belrolia.reader5.settings.data.view.LoadingState;
import ru.belrolia.reader5.settings.data.view.UserViewModel;
import ru.belrolia.reader5.settings.main.FragmentSettingsUserLoggedOut;
import ru.belrolia.reader5.util.FeedbackSender;
import stubs.server.FeedbackEndpoint;
import stubs.server.StubServer;
import testutil.AppTestSupport;

/**
 * The More tab: the dark theme switch, the font size page and the support form, each reached the
 * way the app reaches it (bottom bar -> More -> the row's BestSettingsActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class SettingsTest {

    /**
     * A new server for each test, started and stopped around it.
     */
    private StubServer server;

    @Before
    public void loadHandshake() throws Exception {
        // The handshake is loaded before any activity is built.
        server = startServer();
        AppTestSupport.loadHandshake(server);
    }

    @After
    public void stopServer() {
        stop(server);
    }

    /** Opens the More tab of MainActivity and returns its settings fragment. */
    public static Fragment openMoreTab() throws InterruptedException {
        // Built with no intent, as the launcher would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        bar.setSelectedItemId(R.id.page_more);
        Fragment[] more = new Fragment[1];
        // The fragment is looked up by its class name as its tag; the condition also needs its
        // view, since callers use requireView on it.
        waitUntil("the More tab's settings", () -> (more[0] = main.getSupportFragmentManager()
                .findFragmentByTag(FragmentSettingsUserLoggedOut.class.getName())) != null
                && more[0].getView() != null);
        return more[0];
    }

    /** Taps a More row and starts the BestSettingsActivity that it asks for. */
    private static BestSettingsActivity openRow(Fragment more, int rowId) {
        more.requireView().findViewById(rowId).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read
        // exactly once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BestSettingsActivity.class.getName(), started.getComponent().getClassName());
        // The row's own id travels as req_code; a missing extra would read as 0 and fail.
        assertEquals(rowId, started.getIntExtra("req_code", 0));
        return Robolectric.buildActivity(BestSettingsActivity.class, started).setup().get();
    }

    @Test
    public void darkThemeSwitchSavesTheModeAndRestartsTheApp() throws Exception {
        Fragment more = openMoreTab();
        SwitchCompat dark = more.requireView().findViewById(R.id.switchDarkTheme);
        // The switch starts at whatever mode is saved, so the checks are made relative to that
        // mode rather than to a fixed one.
        boolean before = BestPrefHelperKt.isDarkMode();
        assertEquals(before, dark.isChecked());

        dark.performClick();
        assertEquals(!before, BestPrefHelperKt.isDarkMode());
        // the old screens read the same choice from the engine's store
        assertEquals(before ? 0 : 1, ApiEngineHelper.getInstance().getIntValue("settings_theme", 0));
        // Toggling the theme restarts the app through ProcessPhoenix, which shows up as the next
        // started activity.
        Intent rebirth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), rebirth.getComponent().getClassName());

        SwitchCompat images = more.requireView().findViewById(R.id.switchLoadingImage);
        // Image loading is on at first, and one tap turns the saved preference off.
        assertTrue(images.isChecked());
        images.performClick();
        assertFalse(BestPrefHelperKt.isLoadingImage());
    }

    @Test
    public void fontSliderScalesThePreviewAndTheArticleText() throws Exception {
        BestSettingsActivity settings = openRow(openMoreTab(), R.id.fontChangeButton);
        TextView example = settings.findViewById(R.id.textExample);
        float small = example.getTextSize();

        ((Slider) settings.findViewById(R.id.fontSlider)).setValue(2f);
        assertEquals(RiaFontSize.L, FontSizeExtKt.getRiaFontSize());
        assertEquals("L", ApiEngineHelper.getInstance().getStringValue("FontSize", ""));
        assertEquals(small * 1.3f, example.getTextSize(), 0.5f);
        assertTrue(FontSizeExtKt.getRiaFontChangedFlag());

        // The article body's text holder reads the same setting when it binds.
        View row = LayoutInflater.from(settings).inflate(R.layout.item_body_html, new FrameLayout(settings), false);
        ArticleHtmlItemHolder holder = new ArticleHtmlItemHolder(row);
        // setupScheme applies the saved font size to the freshly inflated row.
        holder.setupScheme();
        // The expected size is derived from the textSize of R.style.body times 1.3, so the check
        // holds whatever the style's designed size is.
        android.content.res.TypedArray style =
                settings.obtainStyledAttributes(R.style.body, new int[]{android.R.attr.textSize});
        float designed = style.getDimension(0, 0f);
        // A TypedArray must be recycled once it has been read.
        style.recycle();
        TextView text = row.findViewById(R.id.item_article_html_value_text_view);
        assertEquals(designed * 1.3f, text.getTextSize(), 0.5f);
    }

    @Test
    public void agreementAndPrivacyRowsLoadTheirHandshakePages() throws Exception {
        Fragment more = openMoreTab();
        // Each row id is paired with the number whose AppConfig.getSourceUrl its WebView must
        // load.
        int[][] rows = {{R.id.settingsAgreementMenuButton, 80}, {R.id.settingsPrivacyButton, 90}};
        for (int[] row : rows) {
            BestSettingsActivity page = openRow(more, row[0]);
            // Runs the work posted to the main looper, so the WebView's load has happened before
            // its last loaded URL is read.
            ShadowLooper.idleMainLooper();
            android.webkit.WebView web = page.findViewById(R.id.webView);
            assertEquals(AppConfig.getSourceUrl(row[1]), shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void notificationRowOpensTheNewsSwitchWhichKeepsTheChoice() throws Exception {
        BestSettingsActivity settings = openRow(openMoreTab(), R.id.settingsNotificationButton);
        // The page title shows that the notification row opened the notification settings page.
        assertEquals(settings.getString(R.string.setting_name_notification_title), settings.getTitle().toString());
        SwitchCompat news = settings.findViewById(R.id.switchNotificationNewsMain);
        assertTrue(news.isChecked());
        news.performClick();
        // The read defaults to true, so false here can only come from a value the switch wrote.
        assertFalse(ApiEngineHelper.getInstance().getBooleanValue("settings_notification", true));
    }

    @Test
    public void feedbackIsPostedAndAnEmptyMessageIsRefused() throws Exception {
        BestSettingsActivity settings = openRow(openMoreTab(), R.id.settingsSupportMenuButton);
        EditText email = settings.findViewById(R.id.editEmail);
        EditText message = settings.findViewById(R.id.editMessage);
        View send = settings.findViewById(R.id.sendButton);

        email.setText("reader@mail.example");
        // With an e-mail but no message the send button stays disabled.
        assertFalse(send.isEnabled());
        int before = FeedbackEndpoint.received().size();
        // Calling FeedbackSender directly with an empty message returns false and posts nothing,
        // so the count of received posts is unchanged.
        assertFalse(new FeedbackSender().sendMessage("reader@mail.example", "", "radio"));
        assertEquals(before, FeedbackEndpoint.received().size());

        message.setText("The player stops after a minute.");
        assertTrue(send.isEnabled());
        send.performClick();
        // After the tap the test waits both for a new post and for the form to finish.
        waitUntil("the feedback posted and the form closing", () -> FeedbackEndpoint.received().size() > before && settings.isFinishing());
        // The post at index before is the one this tap added, since the endpoint's list only
        // grows; the body ends with the message, possibly after a prefix.
        assertEquals("reader@mail.example", FeedbackEndpoint.received().get(before).get("email"));
        assertTrue(FeedbackEndpoint.received().get(before).get("body").endsWith("The player stops after a minute."));
        String success = settings.getString(R.string.settings_feedback_successful);
        // The success text is searched for anywhere under coordinatorLayout.
        waitUntil("the success message", () -> hasText(settings.findViewById(R.id.coordinatorLayout), success));
    }

    @Test
    public void signInThroughTheAppKeepsTheProfileNameAndLogoutClearsIt() throws Exception {
        // Installed before the activity is built, so the view model's Retrofit callbacks run on
        // the main looper rather than on OkHttp's thread.
        MainThreadCallbacks.install();
        BestSettingsActivity settings = openRow(openMoreTab(), R.id.fontChangeButton);
        // The font row only supplies an activity that hosts the view model.
        UserViewModel model = settings.userViewModel();

        model.userAuth("reader@mail.example", "nope");
        waitUntil("the failed sign-in", () -> model.getLoadingState().getValue(), () -> model.getLoadingState().getValue().getStatus() == LoadingState.Status.FAILED);
        // A refused sign-in reports wrong_credentials with HTTP status 401 and leaves the login
        // token empty.
        assertEquals("wrong_credentials", model.getLoadingState().getValue().getMsg());
        assertEquals(Integer.valueOf(401), model.getLoadingState().getValue().getErrStatus());
        assertEquals("", UserSession.getLoginToken());

        model.userAuth("reader@mail.example", "secret-pass");
        waitUntil("the sign-in", () -> model.getLoadingState().getValue(), () -> model.getAuthLive().getValue() != null);
        assertFalse(UserSession.getLoginToken().isEmpty());
        // Fetching the profile after sign-in stores the display name in the user_name preference.
        model.fetchUserProfile();
        waitUntil("the profile", () -> model.getLoadingState().getValue(), () -> model.getProfileLive().getValue() != null);
        assertEquals("Anna Reader", BestPrefHelperKt.prefs().getString("user_name", ""));

        // accountExit clears the login token at once, so the next profile fetch fails.
        model.accountExit();
        assertEquals("", UserSession.getLoginToken());
        model.fetchUserProfile();
        waitUntil("the profile fetch to fail after logout", () -> model.getLoadingState().getValue(), () -> model.getLoadingState().getValue().getStatus() == LoadingState.Status.FAILED);
        // The default x tells a missing key from an empty one: logout leaves user_id written as an
        // empty string.
        assertEquals("", BestPrefHelperKt.prefs().getString("user_id", "x"));
    }

    @Test
    public void accountRowSignsInWithTheLoginFormAndLogoutClearsTheName() throws Exception {
        Fragment more = openMoreTab();
        more.requireView().findViewById(R.id.settingsPersonalOfficeButton).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The account row asks for REQUEST_SIGN_IN rather than its own id.
        assertEquals(BestSettingsActivity.REQUEST_SIGN_IN, started.getIntExtra("req_code", 0));
        BestSettingsActivity settings = Robolectric.buildActivity(BestSettingsActivity.class, started).setup().get();
        // The fragment in the settings container has a PersonalOfficeView as its view, which shows
        // the login form while nobody is signed in.
        PersonalOfficeView office = (PersonalOfficeView) settings.getSupportFragmentManager().findFragmentById(R.id.settings).requireView();
        assertEquals(View.VISIBLE, office.loginScroll.getVisibility());

        signIn(office, "reader@mail.example", "nope");
        // A wrong password shows the error text, keeps the token empty and leaves the login form
        // visible.
        waitUntil("the wrong-password error", () -> hasText(settings.getWindow().getDecorView(), "Wrong e-mail or password"));
        assertEquals("", UserSession.getToken());
        assertEquals(View.VISIBLE, office.loginScroll.getVisibility());

        signIn(office, "reader@mail.example", "secret-pass");
        // A correct sign-in fills in the name and switches to the office panel.
        waitUntil("the profile name", office.nameText::getText, () -> "Anna Reader".contentEquals(office.nameText.getText()));
        assertEquals(View.VISIBLE, office.personalOfficeScroll.getVisibility());
        assertEquals("Anna Reader", UserSession.getName());
        // the comments post with the form's sign-in
        assertEquals(UserSession.getToken(), UserSession.getLoginToken());
        // The token is checked as non-empty too, so the equality above is not just two empty
        // strings.
        assertFalse(UserSession.getLoginToken().isEmpty());

        // The session outlives the screen: opened again, it fetches the profile with the kept token.
        BestSettingsActivity again = Robolectric.buildActivity(BestSettingsActivity.class, started).setup().get();
        // A second activity built from the same intent shows the profile for the token kept from
        // the first sign-in.
        PersonalOfficeView profile = (PersonalOfficeView) again.getSupportFragmentManager().findFragmentById(R.id.settings).requireView();
        waitUntil("the profile fetched for the kept token", profile.loginText::getText, () -> "reader@mail.example".contentEquals(profile.loginText.getText()));

        // Exit clears the token and the name and shows the login form again with the office panel
        // hidden.
        profile.exitButton.performClick();
        assertEquals("", UserSession.getToken());
        assertEquals("", UserSession.getName());
        assertEquals(View.VISIBLE, profile.loginScroll.getVisibility());
        assertEquals(View.INVISIBLE, profile.personalOfficeScroll.getVisibility());
    }

    @Test
    public void theSignInPanelAttachedAgainHoldsOneForm() throws Exception {
        Fragment more = openMoreTab();
        more.requireView().findViewById(R.id.settingsPersonalOfficeButton).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BestSettingsActivity settings = Robolectric.buildActivity(BestSettingsActivity.class, started).setup().get();
        PersonalOfficeView office = (PersonalOfficeView) settings.getSupportFragmentManager().findFragmentById(R.id.settings).requireView();
        // The panel is detached and attached again to its parent.
        android.view.ViewGroup parent = (android.view.ViewGroup) office.getParent();
        parent.removeView(office);
        parent.addView(office);

        // After the re-attach the panel still holds exactly one child, and emailEditText is still
        // the field found by its id.
        assertEquals(1, office.getChildCount());
        assertEquals(office.findViewById(R.id.email_text), office.emailEditText);
    }

    @Test
    public void anAvatarWhosePathHasNoDotIsUploaded() throws Exception {
        MainThreadCallbacks.install();
        BestSettingsActivity settings = openRow(openMoreTab(), R.id.fontChangeButton);
        UserViewModel model = settings.userViewModel();
        model.userAuth("reader@mail.example", "secret-pass");
        waitUntil("the sign-in", () -> model.getLoadingState().getValue(), () -> model.getAuthLive().getValue() != null);

        // The file name has no extension, and the assertion below checks that the random temp
        // directory name adds no dot either.
        File photo = new File(Files.createTempDirectory("avatar").toFile(), "photo");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        assertFalse(photo.getPath().contains("."));
        // The upload is done from a file Uri; the wait ends when the profile's avatar URL lies
        // under the server's /account/avatars/.
        model.userUpdateAvatar(Uri.fromFile(photo));
        waitUntil("the uploaded avatar", () -> model.getLoadingState().getValue(), () -> model.getProfileLive().getValue() != null
                && model.getProfileLive().getValue().getUser().getAvatarUrl().startsWith(server.baseUrl() + "/account/avatars/"));
    }

    /** Fills the login form and presses Enter on the password, as the form sends itself. */
    private static void signIn(PersonalOfficeView office, String email, String password) {
        // Fills the form's fields in place rather than going through a button.
        office.emailEditText.setText(email);
        office.passwordEditText.setText(password);
        // A key-down of Enter on the password field submits the form.
        office.passwordEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Depth-first search of the view tree that returns true at the first TextView whose text
     * equals the given string; contentEquals also compares styled text.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
