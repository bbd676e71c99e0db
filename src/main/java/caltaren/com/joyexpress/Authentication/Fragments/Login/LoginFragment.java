/*
 * Shows the login form and signs a user in with two chained network calls. A click on the login
 * button shows a non-cancelable progress dialog, checks that both fields are non-empty and calls
 * Login. A successful answer saves the typed user name under "loginId" in the "MyPref" preferences
 * and passes it to GetId, which saves "userId" and "log" and opens HomeActivity. Both calls run
 * through Retrofit's enqueue, so their callbacks arrive later on the main thread and check isAdded
 * before touching the screen. The registration button swaps in SignupFragment instead.
 */
package caltaren.com.joyexpress.Authentication.Fragments.Login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;

import caltaren.com.joyexpress.Authentication.Fragments.Signup.SignupFragment;
import caltaren.com.joyexpress.Home.HomeActivity;
import caltaren.com.joyexpress.Network.Api.OurClient;
import caltaren.com.joyexpress.Network.Connection.connection;
import caltaren.com.joyexpress.Network.Response.TokenResponse.tokenResponse;
import caltaren.com.joyexpress.Network.Response.defaultResponse;
import caltaren.com.joyexpress.R;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment {

    View view;
    TextInputEditText et_username,et_password;
    OurClient ourClient;
    private AlertDialog ProgressAlert;
    /**
     * pref and editor are created in onCreateView and shared by both network callbacks; every
     * write goes through apply(), which stores the values asynchronously.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    public LoginFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        this.view =  inflater.inflate(R.layout.fragment_login, container, false);
        // One API client is built per view creation and reused for both the login call and the id
        // lookup.
        ourClient = connection.createService(OurClient.class);
        // The application context keeps the preferences object independent of this fragment's
        // lifetime, and "MyPref" is the same file SignupFragment opens.
        pref  = Objects.requireNonNull(getActivity()).getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        et_username = view.findViewById(R.id.et_username);
        et_password = view.findViewById(R.id.et_password);
        // One dialog instance per view; the click handler and the Login callbacks show and dismiss
        // this same object.
        ProgressAlert = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
        // An exception while dressing the dialog is only logged, so the form still appears.
        try {
            View progressView = inflater2.inflate(R.layout.progress_alert, null);
            // A transparent window background leaves only the progress_alert layout visible.
            ProgressAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ProgressAlert.setCancelable(false);
            ProgressAlert.setView(progressView);
        } catch (Exception ex) {
            Log.d("ex",String.valueOf(ex));
        }

        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before validation, so every outcome, including empty fields,
                // has to pass through a dismiss.
                ProgressAlert.show();
                // Only emptiness is checked: a value of a single space passes and is sent as
                // typed.
                if (!TextUtils.isEmpty(et_username.getText().toString())&&!TextUtils.isEmpty(et_password.getText().toString())){
                    Login(et_username.getText().toString(),et_password.getText().toString());
                }else {
                    ProgressAlert.dismiss();
                    Toast.makeText(getActivity(), "Please Enter UserID and Password", Toast.LENGTH_SHORT).show();
                }

            }
        });

        view.findViewById(R.id.btn_registration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetFragment(new SignupFragment());
            }
        });





        return view;
    }
    /**
     * email carries the typed user name; the password is sent with it but never stored.
     */
    private void Login(String email,String password){
        Call<defaultResponse> call = ourClient.userLogin(email,password);
        call.enqueue(new Callback<defaultResponse>() {
            @Override
            public void onResponse(Call<defaultResponse> call, Response<defaultResponse> response) {
                // The user has left this screen: nothing is left to show.
                if (!isAdded()) return;
                // Success is the body's response field equal to the string "200", not the HTTP
                // status.
                // A non-2xx answer has no body and counts as refused.
                if (response.body() != null && response.body().getResponse().equals("200")){
                    // "loginId" is saved before the user id is known; "log" only once GetId has
                    // saved the "userId".
                    editor.putString("loginId", et_username.getText().toString());
                    editor.apply();
                    ProgressAlert.dismiss();
                   // The dialog is already dismissed before GetId starts, so the second request
                   // runs with no progress shown.
                   GetId(et_username.getText().toString());
                }else {
                    ProgressAlert.dismiss();
                    Toast.makeText(getActivity(), "Login Failed!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<defaultResponse> call, Throwable t) {
                ProgressAlert.dismiss();
                if (isAdded()) Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void GetId(String et_username){
        // Looks up the id using the same user name that Login just accepted.
        Call<ArrayList<tokenResponse>> call = ourClient.getId(et_username);
        call.enqueue(new Callback<ArrayList<tokenResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<tokenResponse>> call, Response<ArrayList<tokenResponse>> response) {

                // Only the first element's user_id is used. An empty list or a non-2xx answer
                // leaves "userId" and "log" unset and the user stays on this screen.
                if (response.body() != null && response.body().size()>0){
                    Log.d("userId",response.body().get(0).getUser_id());

                    editor.putString("userId",response.body().get(0).getUser_id());
                    editor.putString("log", "yes");
                    editor.apply();

                    // HomeActivity is started only after "userId" has been queued with apply(), and
                    // only while this screen is still shown.
                    if (isAdded()) startActivity(new Intent(getActivity(), HomeActivity.class));
                } else {

                    Log.d("response", "failed");
                    if (isAdded()) Toast.makeText(getActivity(), "Login Failed!", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Call<ArrayList<tokenResponse>> call, Throwable t) {
                if (isAdded()) Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Replaces whatever sits in frame_layout using commit(), which needs the activity state not
     * yet saved; here it only follows a button click.
     */
    private void SetFragment(Fragment fragment){
        FragmentTransaction transaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout,fragment);
        transaction.commit();
    }

}
