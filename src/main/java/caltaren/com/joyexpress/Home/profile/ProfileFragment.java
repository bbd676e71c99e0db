/*
 * Shows the merchant profile for the user id stored in "MyPref". It fetches the profile, fills the
 * name, phone, business fields, a combined merchant id and the profile picture, and saves the
 * owner name under "username" in the same preferences. The back button returns to the home
 * fragment.
 */
package caltaren.com.joyexpress.Home.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import caltaren.com.joyexpress.Home.Fragment.homeFragment;
import caltaren.com.joyexpress.Network.Api.OurClient;
import caltaren.com.joyexpress.Network.Connection.connection;
import caltaren.com.joyexpress.Network.Response.Profile.profileResponse;
import caltaren.com.joyexpress.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.MODE_PRIVATE;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProfileFragment extends Fragment {


    OurClient ourClient;
    private SharedPreferences pref;
    private String  userId;
    private TextView merchantName;
    private TextView merchantPhone;
    private TextView businessName;
    private TextView businessAddress;
    /**
     * Writes into the shared "MyPref" file; apply() saves the change asynchronously.
     */
    private SharedPreferences.Editor editor;
    private CircleImageView profile_image;
    private TextView merchant_id;

    View view;
    public ProfileFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view =  inflater.inflate(R.layout.fragment_profile, container, false);

        pref =  this.getActivity().getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        ourClient = connection.createService(OurClient.class);

        // An empty string stands in when no id is stored, and it is sent to the server as is.
        userId = pref.getString("userId", "");


        merchantName = view.findViewById(R.id.merchant_name);
        merchantPhone = view.findViewById(R.id.merchant_number);
        businessName = view.findViewById(R.id.business_name);
        businessAddress = view.findViewById(R.id.business_address);
        profile_image = view.findViewById(R.id.profile_image);

        merchant_id = view.findViewById(R.id.merchant_id);




        // The fields keep their layout defaults until this asynchronous request answers.
        getProfile(userId);



        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetFragment(new homeFragment());
            }
        });


        return view;
    }

    private void getProfile(String userId) {

        ourClient.getProfile(userId).enqueue(new Callback<ArrayList<profileResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<profileResponse>> call, Response<ArrayList<profileResponse>> response) {

                // Only the first profile in the array is used; a null or empty body leaves every
                // field unchanged.
                if (response.body() != null && response.body().size() > 0) {

                    merchantName.setText(response.body().get(0).getOw_name());
                    merchantPhone.setText(response.body().get(0).getOw_phone());
                    businessName.setText(response.body().get(0).getBu_name());
                    businessAddress.setText(response.body().get(0).getBu_address());
                    // Joins the stored id and the phone with an underscore; for example, id 12 and
                    // phone 555 give "12_555".
                    merchant_id.setText(userId +"_"+ response.body().get(0).getOw_phone());

                    // The image path from the response is appended to a fixed base address.
                    // Picasso loads it asynchronously into the view.
                    Picasso.get().load("http://parcels.example/" + response.body().get(0).getProfile_image()).into(profile_image);
                    // Other screens reading "MyPref" can take the owner name from the "username"
                    // key.
                    editor.putString("username", response.body().get(0).getOw_name());
                    editor.apply();



                    // Checked right after load(); if the image has not arrived yet, the logo fills
                    // the view until Picasso sets the downloaded picture.
                    if (profile_image.getDrawable() == null) {

                        profile_image.setImageResource(R.drawable.logo);
                    }

                }
            }

            // On failure nothing is shown, and the fields keep their layout text.
            @Override
            public void onFailure(Call<ArrayList<profileResponse>> call, Throwable t) {

            }
        });

    }

    /**
     * Only the back button calls this, while the fragment is visible and its state is not yet
     * saved, so commit() does not throw.
     */
    private void SetFragment(Fragment frg) {

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.frame_layout, frg);
        fragmentTransaction.commit();

    }
}
