/*
 * Collects a merchant registration form and sends it as one registrationRequest. Each of the four
 * image buttons launches the same crop intent with a request code from 2 to 5, and
 * onActivityResult turns each cropped image into a Base64 JPEG string kept in a field until
 * submit. RadioButtons set IdType and PaymentType through onCheckedChanged, which also unchecks
 * the others and, for payment, swaps the bank and mobile layouts. The registration button shows a
 * progress dialog, CheckFields validates in a fixed order and builds the request for the chosen
 * payment type, and SubmitData posts it and moves to ReviewFragment on a "200" answer.
 */
package caltaren.com.joyexpress.Authentication.Fragments.Signup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.theartofdev.edmodo.cropper.CropImage;

import caltaren.com.joyexpress.Authentication.Fragments.Login.LoginFragment;
import caltaren.com.joyexpress.Authentication.Fragments.Review.ReviewFragment;
import caltaren.com.joyexpress.Network.Api.OurClient;
import caltaren.com.joyexpress.Network.Connection.connection;
import caltaren.com.joyexpress.Network.Request.registrationRequest;
import caltaren.com.joyexpress.Network.Response.defaultResponse;
import caltaren.com.joyexpress.R;
import caltaren.com.joyexpress.Utility.DeviceClass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own listener, so one onClick and one onCheckedChanged serve every button and
 * radio button wired in onCreateView.
 */
public class SignupFragment extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    View view;
    private Spinner mobile_walet_provider,account_type,account_provider;
    private RadioButton nid,birthCertificate,passport,drivingLicense,bank,mobile;
    private TextInputEditText et_business,et_link,et_address,et_name,et_number,et_nid,et_account_name,et_account_number,et_bank_branch,et_routing_no;
    private TextInputEditText et_mobile_name,et_mobile_number;
    private TextInputEditText et_email;
    private TextView tv_profileImage,tv_businessLogo,tv_businessDoc,tv_Managerprofile;
    private TextView id_type_text;
    /**
     * One crop intent is built in onCreateView and reused for every image button; only the request
     * code tells the results apart.
     */
    private Intent intent;

    private OurClient ourClient;
    private Map<String,String> hashMap;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Base64 strings of the cropped images. Each stays null until its picker returns, and
     * CheckFields does not require them, so an image never picked is passed to registrationRequest
     * as null.
     */
    private String profileImage,logoImage,docImage,managerImage;
    /**
     * Set only by onCheckedChanged: IdType becomes "nid", "birthCertificate", "passport" or
     * "drivingLicence", and PaymentType becomes "mobile" or "bank". Both start null, which
     * TextUtils.isEmpty in CheckFields treats as not selected.
     */
    private String IdType,PaymentType;
    private CheckBox terms ;
    private AlertDialog ProgressAlert;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.view =  inflater.inflate(R.layout.fragment_signup, container, false);
        ourClient = connection.createService(OurClient.class);
        hashMap = new HashMap<>();

        pref  = Objects.requireNonNull(getActivity()).getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        et_business = view.findViewById(R.id.et_business);
        et_link = view.findViewById(R.id.et_link);
        et_address = view.findViewById(R.id.et_address);
        et_name = view.findViewById(R.id.et_name);
        et_number = view.findViewById(R.id.et_number);
        et_nid = view.findViewById(R.id.et_nid);
        et_email = view.findViewById(R.id.et_email);
        id_type_text = view.findViewById(R.id.id_type_text);
        tv_profileImage = view.findViewById(R.id.tv_profileImage);
        tv_businessLogo = view.findViewById(R.id.tv_businessLogo);
        tv_businessDoc = view.findViewById(R.id.tv_businessDoc);
        tv_Managerprofile = view.findViewById(R.id.tv_ManagerImage);
        mobile_walet_provider = view.findViewById(R.id.mobile_walet_provider);

        nid = view.findViewById(R.id.nid);
        birthCertificate = view.findViewById(R.id.birthCertificate);
        passport = view.findViewById(R.id.passport);
        drivingLicense = view.findViewById(R.id.drivingLicence);

        mobile = view.findViewById(R.id.mobile);
        bank = view.findViewById(R.id.bank);

        //Bank Information
        et_account_name = view.findViewById(R.id.et_bank_account_name);
        et_account_number = view.findViewById(R.id.et_bank_account_number);
        et_bank_branch = view.findViewById(R.id.et_bank_branch_name);
        et_routing_no = view.findViewById(R.id.et_bank_routing_no);
        account_type = view.findViewById(R.id.sp_bank_account_type);
        account_provider = view.findViewById(R.id.sp_bank_account_provider);
        //Bank End

        //Mobile Info
        et_mobile_name = view.findViewById(R.id.et_mobile_account_name);
        et_mobile_number = view.findViewById(R.id.et_mobile_account_number);
        //Mobile End

        terms =  view.findViewById(R.id.terms);

        //check
        mobile.setOnCheckedChangeListener(this);
        bank.setOnCheckedChangeListener(this);
        nid.setOnCheckedChangeListener(this);
        birthCertificate.setOnCheckedChangeListener(this);
        passport.setOnCheckedChangeListener(this);
        drivingLicense.setOnCheckedChangeListener(this);

        view.findViewById(R.id.btn_registration).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.bt_profile).setOnClickListener(this);
        view.findViewById(R.id.bt_documents).setOnClickListener(this);
        view.findViewById(R.id.bt_manager_photo).setOnClickListener(this);
        view.findViewById(R.id.bt_logo).setOnClickListener(this);


        // getContext() is used here, so the intent can only be built once the fragment is
        // attached, as it is during onCreateView.
        intent = CropImage.activity().getIntent(getContext());
        ProgressAlert = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
        View progressView = inflater2.inflate(R.layout.progress_alert, null);
        ProgressAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Non-cancelable, so a back press does not hide it; only the dismiss calls in onClick,
        // CheckFields and SubmitData's callbacks remove it.
        ProgressAlert.setCancelable(false);
        ProgressAlert.setView(progressView);
        return view;
    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.btn_cancel:
               SetFragment(new LoginFragment());
               break;
           case R.id.btn_registration:
               // Shown before any check. Each failing branch here and in CheckFields dismisses it,
               // while a form that passes leaves it up until SubmitData's callback.
               ProgressAlert.show();
               if (terms.isChecked()){
                   CheckFields();
               }else {
                   ProgressAlert.dismiss();
                   Toast.makeText(getActivity(), "Please Agree with Our Terms and Privacy Policy", Toast.LENGTH_SHORT).show();
               }
               break;
           case R.id.bt_profile:
               // Request codes: 2 for the profile image, 3 for the manager photo, 4 for the logo,
               // 5 for the document; onActivityResult uses the same numbers to choose the field.
               startActivityForResult(intent, 2);
               break;
           case R.id.bt_manager_photo:
               startActivityForResult(intent, 3);
               break;
           case R.id.bt_logo:
               startActivityForResult(intent, 4);
               break;
           case R.id.bt_documents:
               startActivityForResult(intent, 5);
               break;
       }
    }


    /**
     * Runs checks in a fixed order and stops at the first failure, each with its own toast: the
     * six text fields, then IdType, then PaymentType, then the fields for the chosen payment type.
     * Email and the four images are never checked, so an empty email and null images pass.
     */
    private void CheckFields(){
        // Only emptiness counts here; a field holding a single space passes.
        if (!TextUtils.isEmpty(et_business.getText().toString())&&!TextUtils.isEmpty(et_link.getText().toString())&&!TextUtils.isEmpty(et_address.getText().toString())&&!TextUtils.isEmpty(et_name.getText().toString())&&!TextUtils.isEmpty(et_number.getText().toString())&&!TextUtils.isEmpty(et_nid.getText().toString())){
            if (!TextUtils.isEmpty(IdType)){
                if (!TextUtils.isEmpty(PaymentType)){
                    // Any PaymentType other than "bank" takes the mobile branch, and
                    // onCheckedChanged only ever sets "mobile" or "bank".
                    if (PaymentType.equals("bank")){
                        if (!TextUtils.isEmpty(et_account_name.getText().toString())&&!TextUtils.isEmpty(et_account_number.getText().toString())&&!TextUtils.isEmpty(et_bank_branch.getText().toString())&&!TextUtils.isEmpty(et_routing_no.getText().toString())){
                            // Arguments are positional. After IdType and PaymentType come three
                            // mobile-wallet slots, filled with "" here, then six bank slots from
                            // provider to routing number, then DeviceClass.getMacAddress().
                            SubmitData(new registrationRequest(profileImage,
                                    logoImage,
                                    docImage,
                                    managerImage,
                                    et_business.getText().toString(),
                                    et_link.getText().toString(),
                                    et_address.getText().toString(),
                                    et_name.getText().toString(),
                                    et_number.getText().toString(),
                                    et_nid.getText().toString(),
                                    et_email.getText().toString(),
                                    IdType,PaymentType,"","","",
                                    account_provider.getSelectedItem().toString(),
                                    account_type.getSelectedItem().toString(),
                                    et_account_name.getText().toString(),
                                    et_account_number.getText().toString(),
                                    et_bank_branch.getText().toString(),
                                    et_routing_no.getText().toString(),
                                    DeviceClass.getMacAddress()
                                    ));
                        }else {
                            ProgressAlert.dismiss();
                            Toast.makeText(getActivity(), "Please Enter Bank Information", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        if (!TextUtils.isEmpty(et_mobile_name.getText().toString())&&!TextUtils.isEmpty(et_mobile_number.getText().toString())){
                            // Mirrors the bank call: the three mobile slots carry provider,
                            // account name and number, and the six bank slots get "". Bank fields
                            // typed before switching to mobile are not sent.
                            SubmitData(new registrationRequest(profileImage,
                                    logoImage,
                                    docImage,
                                    managerImage,
                                    et_business.getText().toString(),
                                    et_link.getText().toString(),
                                    et_address.getText().toString(),
                                    et_name.getText().toString(),
                                    et_number.getText().toString(),
                                    et_nid.getText().toString(),
                                    et_email.getText().toString(),
                                    IdType,PaymentType,
                                    mobile_walet_provider.getSelectedItem().toString(),
                                    et_mobile_name.getText().toString(),
                                    et_mobile_number.getText().toString(),
                                    "","","","","","",
                                    DeviceClass.getMacAddress()
                            ));
                        }else {
                            ProgressAlert.dismiss();
                            Toast.makeText(getActivity(), "Please Enter Mobile Account Information", Toast.LENGTH_SHORT).show();
                        }
                    }

                }else {
                    ProgressAlert.dismiss();
                    Toast.makeText(getActivity(), "Please Select Your Payment Type", Toast.LENGTH_SHORT).show();
                }

            }else {
                ProgressAlert.dismiss();
                Toast.makeText(getActivity(), "Please Select Your ID Type", Toast.LENGTH_SHORT).show();
            }

        }else {
            ProgressAlert.dismiss();
            Toast.makeText(getActivity(), "Please Fill Up The Form Correctly", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Posts the request asynchronously and treats only a body whose response string is "200" as
     * accepted, whatever the HTTP code.
     */
    private void SubmitData(registrationRequest request){
        Call<defaultResponse> call = ourClient.userRegistration(request);
        call.enqueue(new Callback<defaultResponse>() {
            @Override
            public void onResponse(Call<defaultResponse> call, Response<defaultResponse> response) {
                // The user has left this screen: nothing is left to show.
                if (!isAdded()) return;
                if (response.body() != null && response.body().getResponse().equals("200")){
                    ProgressAlert.dismiss();
                    SetFragment(new ReviewFragment());
                }else {
                    ProgressAlert.dismiss();
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    // With no body, the HTTP status message is logged; otherwise the server's own
                    // response string is logged.
                    Log.d("response", response.body() == null ? response.message() : response.body().getResponse());

                }
            }

            @Override
            public void onFailure(Call<defaultResponse> call, Throwable t) {
                if (!isAdded()) return;
                ProgressAlert.dismiss();
                Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                Log.d("response", "failed"+t);

            }
        });

    }

    /**
     * replace without a back stack entry, as in LoginFragment. Back does not restore the form, and
     * entered data is lost. The answer may come after the app went to the background.
     */
    private void SetFragment(Fragment fragment){
        FragmentTransaction transaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout,fragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * A result other than RESULT_OK, such as a cancelled crop, changes nothing. requestCode picks
     * which field and label receive the image, matching the codes in onClick, and any other code
     * matches no case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The crop library's result carries the Uri of the cropped image file.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            switch (requestCode) {
                case 2:
                    try {
                        // Loads the cropped image at full size from its content Uri. On
                        // IOException the field keeps its old value, the label is not updated and
                        // the user is asked to try again.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(Objects.requireNonNull(getActivity()).getContentResolver(), result.getUri());
                        profileImage = getBase64(bitmap);
                        // Logs the whole Base64 string, whose length grows with the cropped
                        // image's resolution.
                        Log.d("image",profileImage);
                        tv_profileImage.setText("Uploaded Successfully");
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 3:

                    try {
                        // Same steps as code 2, storing into managerImage and relabelling the
                        // manager photo.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(Objects.requireNonNull(getActivity()).getContentResolver(), result.getUri());
                        managerImage = getBase64(bitmap);
                        Log.d("image",managerImage);
                        tv_Managerprofile.setText("Uploaded Successfully");

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 4:

                    try {
                        // Same steps as code 2, storing into logoImage and relabelling the logo.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(Objects.requireNonNull(getActivity()).getContentResolver(), result.getUri());
                        logoImage = getBase64(bitmap);
                        Log.d("image",logoImage);
                        tv_businessLogo.setText("Uploaded Successfully");


                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 5:
                    try {
                        // Same steps as code 2, storing into docImage and relabelling the
                        // document.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(Objects.requireNonNull(getActivity()).getContentResolver(), result.getUri());
                        docImage = getBase64(bitmap);
                        Log.d("image",docImage);
                        tv_businessDoc.setText("Uploaded Successfully");


                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }

    }

    /**
     * Compresses at JPEG quality 100, the maximum, so the output size follows the bitmap's full
     * resolution. Base64 turns every 3 bytes into 4 characters; for example, a 300,000-byte JPEG
     * becomes about 400,000 characters. DEFAULT also inserts line breaks into the output.
     */
    private String getBase64(Bitmap b) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageInByte = baos.toByteArray();
        return Base64.encodeToString(imageInByte, Base64.DEFAULT);
    }


    /**
     * Only checks, with b true, act. The setChecked(false) calls below fire this listener again
     * with b false, and the outer if ignores those calls, so there is no loop. For example,
     * selecting nid sets IdType to "nid", relabels the ID prompt and clears the other three ID
     * buttons.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b){
            switch (compoundButton.getId()){
                case R.id.nid:
                    IdType = "nid";
                    id_type_text.setText("ENTER NID NUMBER");
                    birthCertificate.setChecked(false);
                    drivingLicense.setChecked(false);
                    passport.setChecked(false);
                    break;
                case R.id.birthCertificate:
                    IdType = "birthCertificate";
                    id_type_text.setText("ENTER BIRTH CERTIFICATE NUMBER");
                    nid.setChecked(false);
                    drivingLicense.setChecked(false);
                    passport.setChecked(false);
                    break;
                case R.id.passport:
                    IdType = "passport";
                    id_type_text.setText("ENTER PASSPORT ID");
                    birthCertificate.setChecked(false);
                    nid.setChecked(false);
                    drivingLicense.setChecked(false);
                    break;
                case R.id.drivingLicence:
                    IdType = "drivingLicence";
                    id_type_text.setText("ENTER DRIVING LICENCE NUMBER");
                    birthCertificate.setChecked(false);
                    nid.setChecked(false);
                    passport.setChecked(false);
                    break;
                case R.id.mobile:
                    PaymentType = "mobile";
                    // Shows the mobile wallet layout and hides the bank one, so the visible fields
                    // are the ones CheckFields reads for "mobile".
                    view.findViewById(R.id.bkash_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bank_layout).setVisibility(View.GONE);
                    bank.setChecked(false);
                    break;
                case R.id.bank:
                    PaymentType = "bank";
                    // Shows the bank layout and hides the mobile one; values already typed in the
                    // hidden layout stay in their fields but are not sent.
                    view.findViewById(R.id.bkash_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.bank_layout).setVisibility(View.VISIBLE);
                    mobile.setChecked(false);
                    break;
            }
        }
    }
}
