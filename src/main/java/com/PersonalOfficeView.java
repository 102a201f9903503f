/*
 * Shows a personal office screen that switches between a login form and a profile panel, depending
 * on whether UserSession holds a token. Each attach rebuilds the layout, registers this view on
 * the default EventBus and picks the panel to show. Login and profile loading then run through
 * posted events. DoLoginSettingsClicked starts a LoginTask, and its DoLoginSent result reveals the
 * profile and starts a FetchPersonalProfileTask. DoProfileDownloaded then fills in the name, email
 * and avatar. Detach unregisters, hides the keyboard and stores the typed email in UserSession,
 * while vkLoginPending makes sure only one activity result is forwarded for each VK login started
 * here.
 */
package com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.comments.PersonalOfficeShowProgress;
import ru.belrolia.reader4.event.comments.PersonalOfficeVkError;
import ru.belrolia.reader4.event.settings.DoLoginSent;
import ru.belrolia.reader4.event.settings.DoLoginSettingsClicked;
import ru.belrolia.reader4.event.settings.DoLogoutSent;
import ru.belrolia.reader4.event.settings.DoProfileDownloaded;
import ru.belrolia.reader4.event.settings.DoSettingsOnActivityResult;
import ru.belrolia.reader4.ui.view.ProgressView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.reader5.util.VkSdkWrapper;
import de.greenrobot.event.EventBus;

public class PersonalOfficeView extends RelativeLayout {
    public static final String EMAIL_PERMISSION = "email";
    public final static String REREQUEST_FLAG = "rerequest";

    public Context context;
    /**
     * The host activity is handed to the VK login call, while showRegisterDialog builds its dialog
     * on the context field rather than getContext().
     */
    public Activity activity;


    public RelativeLayout screen;
    public RelativeLayout screenBottom;
    public TextView nameText;
    public TextView loginText;
    public TextView changeDataText;
    public Button exitButton;
    public CircleImageView avatarImage;
    public ScrollView loginScroll;
    public TextInputLayout emailInputLayout;
    /**
     * loadSavedEmail and saveEmail check this field for null because it stays null until the first
     * attach inflates the layout.
     */
    public EditText emailEditText;
    public TextInputLayout passwordInputLayout;
    public EditText passwordEditText;
    public TextView registerText;
    public TextView socialRegisterText;
    public Button vkLoginButton;
    public ScrollView personalOfficeScroll;
    public RelativeLayout errorScreen;
    public TextView errorText;
    public ProgressView loadingScreen;

    /**
     * Set when the VK button starts a login. It is cleared after the next
     * DoSettingsOnActivityResult is forwarded, or on logout, and while it is false, activity
     * results are ignored by this view.
     */
    public boolean vkLoginPending;

    /**
     * Read once in the constructor from the settings_theme key, with 0 as the default. The value 1
     * selects the black input views and placeholder, and any other value selects the regular ones,
     * so a changed setting only shows in a newly built instance.
     */
    public int theme;

    public PersonalOfficeView(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        vkLoginPending = false;
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
    }

    /**
     * Puts a placeholder in the avatar before fetchProfile runs. DoProfileDownloaded replaces it
     * only when a non-empty avatar URL arrives.
     */
    private void setupDefaultAvatar(int theme) {
        if (theme == 1) {
            avatarImage.setImageResource(R.drawable.placeholder_lk_black);
        } else {
            avatarImage.setImageResource(R.drawable.placeholder_lk);
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This runs on every attach, and the layout is inflated afresh into this view each time,
        // in place of the last attach's. All the fields below are only valid after this line.
        removeAllViews();
        View rootView = inflate(getContext(), R.layout.content_personal_office, this);

        // Attach can happen many times for the same instance, and registering an already
        // registered subscriber makes EventBus throw, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.setBackgroundColor(ThemeColors.whiteBlackGrayColor(getContext(), theme));

        int screen_width = ReaderApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        int screen_height = ReaderApp.getInstance().getResources().getDisplayMetrics().heightPixels;

        int horMargin = ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.pers_office_horz_margin);
        // Orientation is judged from the display size: width less than height counts as portrait.
        // For example, 1080 by 1920 takes the portrait margin, while a square display takes the
        // landscape one.
        int vertMargin = screen_width < screen_height
                ? ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.pers_office_portrait_vert_margin)
                : ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.pers_office_landscape_vert_margin);


        personalOfficeScroll = (ScrollView) rootView.findViewById(R.id.personal_office_scroll_view);
        loginScroll = (ScrollView) rootView.findViewById(R.id.personal_office_login_scroll_view);

        screen = (RelativeLayout) rootView.findViewById(R.id.personal_office_screen);
        // Only the top gets the vertical margin, and the bottom padding stays 0.
        screen.setPadding(horMargin, vertMargin, horMargin, 0);

        screenBottom = (RelativeLayout) rootView.findViewById(R.id.personal_office_screen_bottom);

        avatarImage = (CircleImageView) rootView.findViewById(R.id.personal_office_avatar_image);
        avatarImage.setBorderColor(ThemeColors.personalOfficeAvatarBorderColor(getContext(), theme));

        nameText = (TextView) rootView.findViewById(R.id.personal_office_name_text);
        nameText.setTextColor(ThemeColors.personalOfficeNameTextColor(getContext(), theme));
        nameText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

        loginText = (TextView) rootView.findViewById(R.id.personal_office_login_text);
        loginText.setTextColor(ThemeColors.personalOfficeLoginTextColor(getContext(), theme));
        loginText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.medium());

        changeDataText = (TextView) rootView.findViewById(R.id.personal_office_change_data_text);
        changeDataText.setTextColor(ThemeColors.personalOfficeChangeDataTextColor(getContext(), theme));
        changeDataText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
        changeDataText.setLinkTextColor(ThemeColors.personalOfficeChangeDataTextColor(getContext(), theme));

        // The link text is padded with a space on each side. Html.fromHtml turns the anchor into a
        // URLSpan, which the loop below swaps for a ClickableSpan.
        String linkString = " <a href=\"" + AppConfig.getSourceUrl(260) + "\">" +
                getResources().getString(R.string.personal_office_change_data_text) + "</a> ";
        Spanned textWithHref = Html.fromHtml(linkString);
        SpannableStringBuilder ssb = new SpannableStringBuilder(textWithHref);
        URLSpan[] spans = ssb.getSpans(0, textWithHref.length(), URLSpan.class);
        // Each URLSpan is replaced so that a tap opens the link through BrowserLauncher instead of
        // the default URLSpan handling.
        for (URLSpan span : spans) {
            makeLinksClickable(ssb, span);
        }
        changeDataText.setText(ssb);
        // Without LinkMovementMethod the TextView does not pass taps on to its ClickableSpan
        // objects.
        changeDataText.setMovementMethod(LinkMovementMethod.getInstance());

        exitButton = (Button) rootView.findViewById(R.id.personal_office_exit_button);
        exitButton.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        // Logout clears the token, name and email in UserSession, logs out of VK and empties the
        // password field, but the email field keeps its text. The next detach therefore writes
        // that text back into UserSession through saveEmail.
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vkLoginPending = false;
                getPasswordEditText(PersonalOfficeView.this).setText("");

                UserSession.setToken(null);
                UserSession.setName(null);
                UserSession.setEmail(null);

                new VkSdkWrapper().vkLogout();

                // The login form is shown and the profile views are hidden, but they still keep
                // their layout space.
                loginScroll.setVisibility(VISIBLE);
                personalOfficeScroll.setVisibility(INVISIBLE);
                screen.setVisibility(INVISIBLE);
                screenBottom.setVisibility(INVISIBLE);

                // Other subscribers learn of the logout through this event. This view has no
                // handler for it.
                new DoLogoutSent(true).post();

                final AnalyticsEvent e = new AnalyticsEvent.AnalyticsEventBuilder().setScreen("Login").build();
                AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ScreenView", e);
            }
        });

        // Both themed sets of input views live in the same layout. Only the set matching theme is
        // looked up and made visible, and the other set keeps whatever visibility the layout gives
        // it.
        emailInputLayout = (TextInputLayout) rootView.findViewById(theme == 1 ? R.id.email_text_input_black : R.id.email_text_input);
        emailInputLayout.setVisibility(VISIBLE);
        emailEditText = (EditText) rootView.findViewById(theme == 1 ? R.id.email_text_black : R.id.email_text);
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        emailEditText.setVisibility(VISIBLE);

        passwordInputLayout = (TextInputLayout) rootView.findViewById(theme == 1 ? R.id.password_text_input_black : R.id.password_text_input);
        passwordInputLayout.setVisibility(VISIBLE);
        passwordEditText = (EditText) rootView.findViewById(theme == 1 ? R.id.edit_text_black : R.id.edit_text);
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        passwordEditText.setVisibility(VISIBLE);

        int et_color = ThemeColors.personalOfficeEditTextColor(getContext(), theme);
        emailEditText.setTextColor(et_color);
        passwordEditText.setTextColor(et_color);

        String part1 = getResources().getString(R.string.personal_office_register_text_part1);
        String part2 = getResources().getString(R.string.personal_office_register_text_part2);
        String part3 = getResources().getString(R.string.personal_office_register_text_part3);
        String part4 = getResources().getString(R.string.personal_office_register_text_part4);

        // Builds two anchors: part2 links to one configured URL, and part4, wrapped in literal
        // quote characters inside the anchor, links to another. part1 and part3 are plain text
        // around them.
        String linkString1 = part1 + " <a href=\"" + AppConfig.getSourceUrl(270) + "\">" +
                part2 + "</a>" + " " + part3 + " <a href=\"" +
                AppConfig.getSourceUrl(280) + "\">\"" +
                part4 +
                "\"</a>";
        registerText = (TextView) rootView.findViewById(R.id.register_text);
        Spanned textWithHref1 = Html.fromHtml(linkString1);

        SpannableStringBuilder ssb2 = new SpannableStringBuilder(textWithHref1);
        URLSpan[] spans2 = ssb2.getSpans(0, textWithHref1.length(), URLSpan.class);
        // Same swap as for changeDataText, done for every anchor found here.
        for (URLSpan span : spans2) {
            makeLinksClickable(ssb2, span);
        }

        registerText.setTextColor(ThemeColors.personalOfficeLoginTextColor(getContext(), theme));
        registerText.setLinkTextColor(ThemeColors.personalOfficeLoginLinkColor(getContext(), theme));
        registerText.setText(ssb2);
        registerText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.medium());
        registerText.setMovementMethod(LinkMovementMethod.getInstance());

        socialRegisterText = (TextView) rootView.findViewById(R.id.social_register_text);
        socialRegisterText.setTextColor(ThemeColors.personalOfficeLoginTextColor(getContext(), theme));
        socialRegisterText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.medium());

        vkLoginButton = (Button) rootView.findViewById(R.id.vk_login_button);
        vkLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vkLoginPending = true;
                new VkSdkWrapper().vkLogin(activity);
            }
        });

        errorScreen = (RelativeLayout) rootView.findViewById(R.id.pers_office_error_screen);
        errorScreen.setBackgroundColor(ThemeColors.personalOfficeErrorBgColor(getContext(), theme));
        errorText = (TextView) rootView.findViewById(R.id.pers_office_error_text);
        errorText.setTextColor(ThemeColors.personalOfficeErrorTextColor(getContext(), theme));
        loadingScreen = (ProgressView) rootView.findViewById(R.id.loading_screen);
        loadingScreen.setTheme(theme);

        // An empty token selects the login form. Any non-empty token shows the profile panel with
        // a placeholder avatar and starts loading the profile.
        if (!UserSession.getToken().isEmpty()) {
            loginScroll.setVisibility(INVISIBLE);
            personalOfficeScroll.setVisibility(VISIBLE);
            screen.setVisibility(VISIBLE);
            screenBottom.setVisibility(VISIBLE);
            setupDefaultAvatar(theme);
            fetchProfile();

            final AnalyticsEvent e = new AnalyticsEvent.AnalyticsEventBuilder().setScreen("Settings::PersonalOffice").build();
            AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ScreenView", e);
        } else {
            loginScroll.setVisibility(VISIBLE);
            personalOfficeScroll.setVisibility(INVISIBLE);
            screen.setVisibility(INVISIBLE);
            screenBottom.setVisibility(INVISIBLE);

            // Prefills the email field with the value kept from the last detach or profile
            // download.
            loadSavedEmail();

            final AnalyticsEvent e = new AnalyticsEvent.AnalyticsEventBuilder().setScreen("Login").build();
            AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ScreenView", e);
        }

        emailEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on the email field moves focus to the password field. Returning true
                // consumes the key, so no default Enter handling follows.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    getPasswordEditText(PersonalOfficeView.this).setFocusableInTouchMode(true);
                    getPasswordEditText(PersonalOfficeView.this).requestFocus();
                    return true;
                }
                return false;
            }
        });

        passwordEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter in the password field posts DoLoginSettingsClicked instead of starting the
                // login directly. This registered view handles that event in onEventMainThread,
                // which saves the email and starts the LoginTask.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    new DoLoginSettingsClicked().post();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Static accessor used by the listeners. It returns the password field from the latest attach,
     * or null before the first one.
     */
    public static EditText getPasswordEditText(PersonalOfficeView personalOfficeView) {
        return personalOfficeView.passwordEditText;
    }

    public void onEventMainThread(DoSettingsOnActivityResult event) {
        if (event == null) {
            return;
        }
        // The result is forwarded to the VK SDK only while a login started from this view is
        // pending. The flag is then cleared, so later activity results for other requests are not
        // passed on.
        if (vkLoginPending) {
            new VkSdkWrapper().vkOnActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
            vkLoginPending = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters first, so no event reaches this view while it is detached. Both helpers
        // called after this tolerate missing views: saveEmail checks for null, and hideKeyboard
        // catches exceptions.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        hideKeyboard();
        saveEmail();

        super.onDetachedFromWindow();
    }

    /**
     * Replaces the given URLSpan with a ClickableSpan that covers the same start, end and flags.
     * The closure keeps the span object and reads its URL only at click time, then opens it
     * through BrowserLauncher with the application context.
     */
    public final void makeLinksClickable(SpannableStringBuilder input, final URLSpan span) {
        int start = input.getSpanStart(span);
        int end = input.getSpanEnd(span);
        int flags = input.getSpanFlags(span);
        ClickableSpan myActivityLauncher = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = span.getURL();
                BrowserLauncher.openUrl(ReaderApp.getInstance(), url);
            }
        };
        input.setSpan(myActivityLauncher, start, end, flags);
        input.removeSpan(span);
    }

    /**
     * Empty or cleared session email values are written into the field as they come from
     * UserSession.
     */
    public final void loadSavedEmail() {
        if (emailEditText != null) {
            emailEditText.setText(UserSession.getEmail());
        }
    }

    /**
     * Stores whatever is typed, including an empty string, so an empty field overwrites any saved
     * email.
     */
    public final void saveEmail() {
        if (emailEditText != null) {
            UserSession.setEmail(emailEditText.getText().toString());
        }
    }


    /**
     * Always hides the loading screen, so an empty message gives no other feedback. A non-empty
     * message shows as a long red Snackbar anchored on errorScreen, and message must not be null
     * because isEmpty is called on it.
     */
    public void showError(String message) {
        loadingScreen.setVisibility(GONE);
        if (!message.isEmpty()) {
            Snackbar snackbar = Snackbar
                    .make(errorScreen, message, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.urgent_red));
            snackbar.show();
        }
    }

    /**
     * Does nothing when the token is empty. Otherwise it starts the profile task, whose result
     * arrives as DoProfileDownloaded, and shows the loading screen until that handler hides it
     * directly or through showError.
     */
    public final void fetchProfile() {
        String token = UserSession.getToken();
        if (!token.isEmpty()) {
            new FetchPersonalProfileTask(token).execute("null", new Void[0]);
            showLoadingScreen();
        }
    }

    /**
     * Uses the window token of the password field if it has focus, and otherwise of the email
     * field. Any exception, such as a null field before the first attach, is printed and ignored.
     */
    public void hideKeyboard() {
        try {
            View passwordEditText = PersonalOfficeView.this.passwordEditText;
            View v = passwordEditText.isFocused() ? passwordEditText : emailEditText;
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shown when a social login finds no matching user. The positive button opens the same
     * configured URL as the first link in registerText through an ACTION_VIEW intent and does
     * nothing if that URL is null. The negative button only closes the dialog.
     */
    public final void showRegisterDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        String preferenceUrl = AppConfig.getSourceUrl(270);
                        if (preferenceUrl != null) {
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(preferenceUrl));
                            getContext().startActivity(intent);
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setMessage(context.getResources().getString(R.string.personal_office_need_register_text));
        builder.setPositiveButton(context.getResources().getString(R.string.personal_office_need_register_reg_text), dialogClickListener);
        builder.setNegativeButton(context.getResources().getString(R.string.personal_office_need_register_cancel_text), dialogClickListener);
        builder.show();
    }

    /**
     * Lets other code show the spinner. Only the result handlers and showError hide it again.
     */
    public void onEventMainThread(PersonalOfficeShowProgress event) {
        showLoadingScreen();
    }

    /**
     * VK errors go through showError, which also hides the loading screen.
     */
    public void onEventMainThread(PersonalOfficeVkError event) {
        showError(event.getErrorMessage());
    }

    /**
     * The email is saved before the LoginTask starts, so it is kept even if the login fails. The
     * task's outcome comes back as DoLoginSent.
     */
    public void onEventMainThread(DoLoginSettingsClicked event) {
        saveEmail();
        hideKeyboard();

        LoginTask task = new LoginTask(emailEditText.getText().toString(),
                passwordEditText.getText().toString());
        task.execute("null", new Void[0]);
        showLoadingScreen();
    }

    public void onEventMainThread(DoLoginSent event) {
        // On success the loading screen is hidden, but fetchProfile shows it again right away, so
        // it stays visible until DoProfileDownloaded arrives.
        if (event.isSuccessful()) {
            loadingScreen.setVisibility(GONE);
            loginScroll.setVisibility(INVISIBLE);
            personalOfficeScroll.setVisibility(VISIBLE);
            screen.setVisibility(VISIBLE);
            screenBottom.setVisibility(VISIBLE);
            fetchProfile();

            final AnalyticsEvent params = new AnalyticsEvent.AnalyticsEventBuilder().build();
            AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "LoginSuccessful", params);

            final AnalyticsEvent e = new AnalyticsEvent.AnalyticsEventBuilder().setScreen("Settings::PersonalOffice").build();
            AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ScreenView", e);

        } else {
            // Only the error code user_is_not_found on a social login leads to the register
            // dialog. Any other failure, including that code on an email login, goes to showError.
            // getErrorCode must not return null.
            if (event.getErrorCode().equals("user_is_not_found") && event.isSocialLogin()) {
                loadingScreen.setVisibility(GONE);
                showRegisterDialog();
            } else {
                showError(event.getErrorMessage());
            }
        }

        // LoginAttempt is tracked for every result, after LoginSuccessful in the success case.
        final AnalyticsEvent params = new AnalyticsEvent.AnalyticsEventBuilder().build();
        AnalyticsTracker.getInstance().trackEvent(
                ReaderApp.getInstance(),
                "LoginAttempt",
                params
        );
    }

    /**
     * An empty name or email keeps the current text and session value. getDisplayName and getEmail
     * must not return null, since isEmpty is called on them without a check.
     */
    public void onEventMainThread(DoProfileDownloaded event) {
        if (event.isSuccessful()) {
            loadingScreen.setVisibility(GONE);
            if (!event.getDisplayName().isEmpty()) {
                UserSession.setName(event.getDisplayName());
                nameText.setText(event.getDisplayName());
            }

            if (!event.getEmail().isEmpty()) {
                UserSession.setEmail(event.getEmail());
                loginText.setText(event.getEmail());
            }

            // The avatar is loaded only for a non-null, non-empty URL, and otherwise the
            // placeholder stays in place.
            if (event.getAvatarUrl() != null && !event.getAvatarUrl().isEmpty()) {
                ImageLoader.getInstance().displayImage(event.getAvatarUrl(), avatarImage,
                        ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(), null);
            }
        } else {
            showError(event.getErrorMessage());
        }

    }

    public final void showLoadingScreen() {
        loadingScreen.setVisibility(VISIBLE);
    }
}
