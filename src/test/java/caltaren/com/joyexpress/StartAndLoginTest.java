/*
 * Covers how the splash activity starts. With a stored login it goes straight to HomeActivity;
 * otherwise a login posts the credentials, fetches a token, and stores the user id and a log flag.
 * Failures keep the merchant on the login fragment, and the registration button opens signup.
 * Answers are served by path from answers, and stored values are read through pref().
 */
package caltaren.com.joyexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import caltaren.com.joyexpress.Authentication.Fragments.Login.LoginFragment;
import caltaren.com.joyexpress.Authentication.Fragments.Signup.SignupFragment;
import caltaren.com.joyexpress.Home.HomeActivity;
import caltaren.com.joyexpress.Splash.SplashActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartAndLoginTest extends AppTest {

    @Test
    public void aLoggedInMerchantStartsAtHome() {
        // With a stored login the splash screen starts HomeActivity and finishes without waiting
        // on the login form.
        loggedIn();
        SplashActivity splash = start(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void logInWithTheServersAnswerOpensHome() {
        answers.put("mobileapi/auth/login.php", "{\"response\":\"200\"}");
        answers.put("mobileapi/getToken.php", "[{\"user_id\":\"42\"}]");
        SplashActivity splash = start(SplashActivity.class);
        View view = screen(splash).getView();
        type(view, R.id.et_username, "shop1");
        type(view, R.id.et_password, "secret");
        click(view, R.id.btn_login);

        // The credentials go in a form-encoded body rather than the URL query; the token request
        // then carries the user name as id.
        RecordedRequest login = request("mobileapi/auth/login.php");
        assertNull(login.getRequestUrl().query());
        assertEquals("id=shop1&pass=secret", login.getBody().readUtf8());
        assertEquals("shop1", request("mobileapi/getToken.php").getRequestUrl().queryParameter("id"));
        // user_id "42" from the token answer's first element is saved as userId after both
        // requests finish, so this polls.
        await(() -> "42".equals(pref().getString("userId", "")));
        assertEquals("yes", pref().getString("log", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedEmptyOrFailedLoginStaysOnTheLoginScreen() {
        SplashActivity splash = start(SplashActivity.class);
        View view = screen(splash).getView();
        click(view, R.id.btn_login);
        assertEquals("Please Enter UserID and Password", toast());

        type(view, R.id.et_username, "shop1");
        type(view, R.id.et_password, "wrong");
        // null leaves login.php without an answer, 401 is a refusal, and 200 passes login but the
        // token request has no answer; only that third case reaches getToken.php, hence the count
        // of 1 below.
        for (String answer : new String[] {null, "{\"response\":\"401\"}", "{\"response\":\"200\"}"}) {
            // An HTTP error on either request, or a refusal, leaves the merchant logged out.
            answers.put("mobileapi/auth/login.php", answer);
            // Clearing toasts makes each wait see only the toast from its own attempt.
            ShadowToast.reset();
            click(view, R.id.btn_login);
            await(() -> "Login Failed!".equals(toast()));
        }
        assertEquals(1, count("mobileapi/getToken.php"));
        // No attempt stored the log flag or started another activity.
        assertEquals("", pref().getString("log", ""));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(screen(splash) instanceof LoginFragment);
    }

    @Test
    public void registrationOpensTheSignupForm() {
        SplashActivity splash = start(SplashActivity.class);
        click(screen(splash).getView(), R.id.btn_registration);
        awaitScreen(splash, SignupFragment.class);
    }
}
