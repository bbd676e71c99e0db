/*
 * Exercises the merchant signup form opened from the splash screen's registration button. Tests
 * fill the form, choose an ID type and a payment type, submit, and check the JSON body posted to
 * the signup path. On success the review fragment follows; a refusal shows a toast and keeps the
 * form. A profile picture is fed in through the content resolver and a faked activity result. One
 * test holds the answer back to cover an activity that is stopped or destroyed before it arrives,
 * and another walks every validation message in turn.
 */
package caltaren.com.joyexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import caltaren.com.joyexpress.Authentication.Fragments.Login.LoginFragment;
import caltaren.com.joyexpress.Authentication.Fragments.Review.ReviewFragment;
import caltaren.com.joyexpress.Authentication.Fragments.Signup.SignupFragment;
import caltaren.com.joyexpress.Splash.SplashActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignupTest extends AppTest {

    /**
     * Both the answer set up in each test and sentJson key on this path.
     */
    private static final String PATH = "mobileapi/auth/signup.php";

    private SplashActivity openForm() {
        SplashActivity splash = start(SplashActivity.class);
        click(screen(splash).getView(), R.id.btn_registration);
        awaitScreen(splash, SignupFragment.class);
        return splash;
    }

    /**
     * Fills every text field the validation needs and ticks the terms box, leaving ID and payment
     * type for each test to choose.
     */
    private static void fill(View v) {
        type(v, R.id.et_business, "Shop");
        type(v, R.id.et_link, "shop.example");
        type(v, R.id.et_address, "Road 1");
        type(v, R.id.et_name, "Ann");
        type(v, R.id.et_number, "0170");
        type(v, R.id.et_nid, "123");
        ((CheckBox) v.findViewById(R.id.terms)).setChecked(true);
    }

    private static void check(View v, int id) {
        ((RadioButton) v.findViewById(id)).setChecked(true);
    }

    /**
     * Reads the spinner's current item, so the JSON checks don't depend on the spinner's list
     * contents.
     */
    private static String selected(View v, int id) {
        return ((Spinner) v.findViewById(id)).getSelectedItem().toString();
    }

    /**
     * Parses the recorded request body, read as UTF-8, as a single JSON object.
     */
    private JSONObject sentJson() throws Exception {
        return new JSONObject(request(PATH).getBody().readUtf8());
    }

    @Test
    public void aBankSignupWithAPictureSendsTheFormAndShowsReview() throws Exception {
        answers.put(PATH, "{\"response\":\"200\"}");
        SplashActivity splash = openForm();
        View v = screen(splash).getView();
        fill(v);
        check(v, R.id.nid);
        check(v, R.id.bank);
        ((Spinner) v.findViewById(R.id.sp_bank_account_provider)).setSelection(1);
        ((Spinner) v.findViewById(R.id.sp_bank_account_type)).setSelection(1);
        type(v, R.id.et_bank_account_name, "Ann B");
        type(v, R.id.et_bank_account_number, "999");
        type(v, R.id.et_bank_branch_name, "Main");
        type(v, R.id.et_bank_routing_no, "77");

        // A 2x2 PNG is encoded and registered for this uri, so when the app opens the uri it reads
        // a real image.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picked/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        click(v, R.id.bt_profile);
        // The app starts the picker for a result; handing back RESULT_OK with the uri runs its
        // result handling as if the user had picked the image.
        Intent pick = shadowOf(splash).getNextStartedActivityForResult().intent;
        shadowOf(splash).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("Uploaded Successfully", text(v, R.id.tv_profileImage));

        click(v, R.id.btn_registration);
        JSONObject json = sentJson();
        assertEquals("Shop", json.getString("nob"));
        assertEquals("0170", json.getString("bonum"));
        assertEquals("123", json.getString("id_type_number"));
        assertEquals("nid", json.getString("id_type"));
        assertEquals("bank", json.getString("payment_type"));
        assertEquals(selected(v, R.id.sp_bank_account_provider), json.getString("bap"));
        assertEquals(selected(v, R.id.sp_bank_account_type), json.getString("batype"));
        assertEquals("999", json.getString("banum"));
        assertEquals("77", json.getString("brn"));
        // With bank as the payment type, the mobile wallet provider is sent as an empty string.
        assertEquals("", json.getString("mwp"));
        assertFalse(json.getString("profile_image").isEmpty());
        awaitScreen(splash, ReviewFragment.class);
    }

    @Test
    public void aRefusedMobileSignupSendsOnlyWalletDetailsAndStays() throws Exception {
        // No answer for PATH: the server refuses with an HTTP error.
        SplashActivity splash = openForm();
        View v = screen(splash).getView();
        fill(v);
        // Radio choices replace each other: nid then passport sends "passport", and bank then
        // mobile sends "mobile" with ban empty, even though a bank account name was typed.
        check(v, R.id.nid);
        check(v, R.id.passport);
        check(v, R.id.bank);
        type(v, R.id.et_bank_account_name, "Ann B");
        check(v, R.id.mobile);
        type(v, R.id.et_mobile_account_name, "Ann M");
        type(v, R.id.et_mobile_account_number, "0180");
        click(v, R.id.btn_registration);

        JSONObject json = sentJson();
        assertEquals("passport", json.getString("id_type"));
        assertEquals("mobile", json.getString("payment_type"));
        assertEquals(selected(v, R.id.mobile_walet_provider), json.getString("mwp"));
        assertEquals("Ann M", json.getString("man"));
        assertEquals("0180", json.getString("manum"));
        assertEquals("", json.getString("ban"));
        // The refusal toast comes after the failed request completes, so this polls; the signup
        // form stays on screen.
        await(() -> "Please Try Again".equals(toast()));
        assertTrue(screen(splash) instanceof SignupFragment);
    }

    @Test
    public void anAnswerAfterTheAppLeftTheScreenIsHandled() {
        answers.put(PATH, "{\"response\":\"200\"}");
        late.add(PATH);
        // The first pass stops and restarts the activity and expects the review screen; the second
        // destroys it first and passes as long as delivering the late answer raises nothing.
        for (boolean destroyed : new boolean[] {false, true}) {
            SplashActivity splash = openForm();
            View v = screen(splash).getView();
            fill(v);
            check(v, R.id.nid);
            check(v, R.id.mobile);
            type(v, R.id.et_mobile_account_name, "Ann M");
            type(v, R.id.et_mobile_account_number, "0180");
            click(v, R.id.btn_registration);
            // The merchant switches apps, or the system closes the activity, before the answer.
            shown.pause().stop();
            if (destroyed) {
                shown.destroy();
            }
            afterLate();
            if (!destroyed) {
                shown.start().resume();
                awaitScreen(splash, ReviewFragment.class);
            }
        }
    }

    @Test
    public void eachMissingStepIsRejectedAndCancelGoesBackToLogin() {
        SplashActivity splash = openForm();
        View v = screen(splash).getView();
        // The checks run in a fixed order: terms, text fields, ID type, payment type, then the
        // bank or mobile details. Each step here fixes only the check just reported.
        click(v, R.id.btn_registration);
        assertEquals("Please Agree with Our Terms and Privacy Policy", toast());
        ((CheckBox) v.findViewById(R.id.terms)).setChecked(true);
        click(v, R.id.btn_registration);
        assertEquals("Please Fill Up The Form Correctly", toast());
        fill(v);
        click(v, R.id.btn_registration);
        assertEquals("Please Select Your ID Type", toast());
        check(v, R.id.drivingLicence);
        click(v, R.id.btn_registration);
        assertEquals("Please Select Your Payment Type", toast());
        check(v, R.id.bank);
        click(v, R.id.btn_registration);
        assertEquals("Please Enter Bank Information", toast());
        check(v, R.id.mobile);
        click(v, R.id.btn_registration);
        assertEquals("Please Enter Mobile Account Information", toast());
        // Once pending work has settled, an empty sent list proves that none of the rejected
        // clicks reached the server.
        settle();
        assertTrue(sent.isEmpty());

        // Cancel leaves the form for the login fragment.
        click(v, R.id.btn_cancel);
        awaitScreen(splash, LoginFragment.class);
    }
}
