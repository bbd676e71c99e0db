/*
 * Builds the create-delivery form: receiver name, number and address, package description and
 * amount, plus a delivery zone and a pickup point, each chosen from a list that a tap on its field
 * shows or hides. onCreateView wires the views, reads the stored userId and starts two requests
 * that fill the zone and pickup lists. A user whose pickup list comes back empty is sent to
 * PickupPointFragment. Submit checks that every field and both chosen labels are non-empty, then
 * posts the request behind a progress dialog. On success it shows a confirmation whose OK button
 * returns home.
 */
package caltaren.com.joyexpress.Home.Delivery;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import org.jetbrains.annotations.NotNull;

import caltaren.com.joyexpress.Adapter.zoneAdapter;
import caltaren.com.joyexpress.Home.Drawer.pickpoint.PickupPointFragment;
import caltaren.com.joyexpress.Home.Fragment.homeFragment;
import caltaren.com.joyexpress.Network.Api.OurClient;
import caltaren.com.joyexpress.Network.Connection.connection;
import caltaren.com.joyexpress.Network.Response.Zone.zoneResponse;
import caltaren.com.joyexpress.Network.Response.defaultResponse;
import caltaren.com.joyexpress.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Submit and cancel go through this class's own onClick, while the list toggles and back button
 * use inline listeners. The progress dialog is one field shared by submit and its callbacks.
 */
public class deliveryFragment extends Fragment implements View.OnClickListener {
    ///ui
    View view;
    /**
     * Form inputs, each of which must be non-empty before submit sends its text as typed.
     */
    private TextInputEditText name, num, address, amount, product;
    private RecyclerView recyclerView, recyclerViewPickup;
    private ImageButton deliveryZone, pickup;
    //alert
    private AlertDialog ProgressAlert, submitAlert;
    ////name
    private TextView hidden, hidden_pickup, tv_zone, tv_pickup;
    //clicking counter
    private int i = 0, j = 0;
    //shared
    private SharedPreferences pref;
    private String userId;
    ///interface
    OurClient ourClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_delivery, container, false);
        //ui fields and recycler views
        name = view.findViewById(R.id.et_rec_name);
        num = view.findViewById(R.id.et_rec_num);
        address = view.findViewById(R.id.et_rec_address);
        amount = view.findViewById(R.id.et_product_amount);
        product = view.findViewById(R.id.et_package_description);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerViewPickup = view.findViewById(R.id.recyclerview_pickup);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerViewPickup.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewPickup.setHasFixedSize(true);
        //selected
        hidden = view.findViewById(R.id.hidden_id);
        // hidden and hidden_pickup are only handed to the adapters. Submit sends the text of
        // tv_zone and tv_pickup, not of these views.
        hidden_pickup = view.findViewById(R.id.hidden_pickup_id);
        //shared
        pref = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        ourClient = connection.createService(OurClient.class);
        // A missing userId key yields an empty string, which is still sent with the pickup-point
        // request and with submit.
        userId = pref.getString("userId", "");
        //set names
        tv_zone = view.findViewById(R.id.tv_zone);
        tv_pickup = view.findViewById(R.id.tv_pickuppoint);
        //clickers
        view.findViewById(R.id.sp_delivery_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is 0 while the zone list is hidden and 1 while shown. The first tap shows the
                // list and sets 1, and the next tap hides it and resets to 0, so taps alternate.
                if (i == 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    i++;
                } else {
                    recyclerView.setVisibility(View.GONE);
                    i = 0;
                }
            }
        });
        view.findViewById(R.id.sp_pickup_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the zone list, with j tracking the pickup list's visibility.
                if (j == 0) {
                    recyclerViewPickup.setVisibility(View.VISIBLE);
                    j++;
                } else {
                    recyclerViewPickup.setVisibility(View.GONE);
                    j = 0;
                }
            }
        });
        ///start:call zones
        GetZone();
        ///start:call pickup points
        GetPickupPoint();
        // Submit and cancel both land in onClick, which switches on the clicked view's id.
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        //progress alert
        ProgressAlert = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View dialogView = inflater1.inflate(R.layout.progress_alert, null);
        // The progress dialog is built once here and reused on every submit. The transparent
        // window lets the custom layout show its own shape, and setCancelable(false) keeps it up
        // until code dismisses it.
        ProgressAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ProgressAlert.setCancelable(false);
        ProgressAlert.setView(dialogView);
        //back
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back discards the form and replaces this screen with a fresh homeFragment.
                SetFragment(new homeFragment());
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return view;
    }

    private void GetPickupPoint() {
        // Pickup points are fetched per user, and the answer decides whether the form can be used
        // at all.
        ourClient.getPickupPoint(userId).enqueue(new Callback<ArrayList<zoneResponse>>() {
            @Override
            public void onResponse(@NotNull Call<ArrayList<zoneResponse>> call, @NotNull Response<ArrayList<zoneResponse>> response) {
                // Nothing to do once the user has left; a non-2xx answer has no body.
                if (!isAdded() || response.body() == null) return;
                // An empty list means the user has no pickup point yet, so the form is replaced by
                // PickupPointFragment, where one can be added.
                if (response.body().size() > 0) {
                    // The adapter receives the list, its own RecyclerView and both labels.
                    // tv_pickup's text is what submit later validates and sends.
                    recyclerViewPickup.setAdapter(new zoneAdapter(getActivity(), response.body(), recyclerViewPickup,
                            tv_pickup, hidden_pickup));

                } else {
                    Toast.makeText(getActivity(), "For Create Delivery, You Need to Add Your Pickup Point", Toast.LENGTH_LONG).show();
                    SetFragment(new PickupPointFragment());
                }
            }

            // On failure the pickup list stays empty and the user is asked to try again.
            @Override
            public void onFailure(@NotNull Call<ArrayList<zoneResponse>> call, @NotNull Throwable t) {
                if (isAdded()) Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void GetZone() {
        // Zones are fetched without the userId, unlike pickup points. A missing or empty list
        // leaves the zone list without an adapter and shows no message.
        ourClient.getZone().enqueue(new Callback<ArrayList<zoneResponse>>() {
            @Override
            public void onResponse(@NotNull Call<ArrayList<zoneResponse>> call, @NotNull Response<ArrayList<zoneResponse>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    recyclerView.setAdapter(new zoneAdapter(getActivity(), response.body(), recyclerView, tv_zone,
                            hidden));

                }
            }

            @Override
            public void onFailure(@NotNull Call<ArrayList<zoneResponse>> call, @NotNull Throwable t) {
                if (isAdded()) Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                SetFragment(new homeFragment());
                break;
            case R.id.btn_submit:
                // The progress dialog appears before validation, so the failed-validation branch
                // must dismiss it again.
                ProgressAlert.show();
                // Only emptiness is checked, so a single space passes. The zone and pickup labels
                // count as chosen once they hold any text.
                if (TextUtils.isEmpty(name.getText().toString()) ||
                        TextUtils.isEmpty(num.getText().toString()) ||
                        TextUtils.isEmpty(product.getText().toString()) ||
                        TextUtils.isEmpty(address.getText().toString()) ||
                        TextUtils.isEmpty(amount.getText().toString()) ||
                        TextUtils.isEmpty(tv_pickup.getText().toString()) ||
                        TextUtils.isEmpty(tv_zone.getText().toString())) {
                    Toast.makeText(getActivity(), "Please Fill up the form Correctly", Toast.LENGTH_SHORT).show();
                    ProgressAlert.dismiss();
                } else {
                    // ".00" is appended to the amount, so an entry of 150 is sent as 150.00. Zone
                    // and pickup are sent as their label text, not as ids.
                    ourClient.deliveryRequest(userId, amount.getText().toString() + ".00", name.getText().toString(),
                            num.getText().toString(), address.getText().toString(), tv_zone.getText().toString(),
                            tv_pickup.getText().toString(), product.getText().toString())
                            .enqueue(new Callback<defaultResponse>() {
                                @Override
                                public void onResponse(@NotNull Call<defaultResponse> call, @NotNull Response<defaultResponse> response) {
                                    // Returns before any Toast or dialog once the fragment is
                                    // detached, since getActivity() is then null.
                                    if (!isAdded()) return;
                                    // Success means the body's response field equals the string
                                    // "200". This is separate from the HTTP status code, and a
                                    // non-2xx answer has no body.
                                    if (response.body() != null && response.body().getResponse().equals("200")) {
                                        Toast.makeText(getActivity(), "Submitted", Toast.LENGTH_SHORT).show();
                                        ProgressAlert.dismiss();
                                        ShowAlert();
                                    } else {
                                        Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_SHORT).show();
                                        ProgressAlert.dismiss();
                                    }

                                }

                                @Override
                                public void onFailure(@NotNull Call<defaultResponse> call, @NotNull Throwable t) {
                                    // A network failure only hides the progress dialog. The form
                                    // keeps its values so the user can submit again.
                                    ProgressAlert.dismiss();
                                }
                            });
                }
                break;

        }


    }

    private void ShowAlert() {
        // A new confirmation dialog is built on each success. It cannot be cancelled, so OK is the
        // only way out, and OK leads home.
        submitAlert = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View dialogView = inflater1.inflate(R.layout.submit_alert, null);
        Button ok = dialogView.findViewById(R.id.ok);
        submitAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        submitAlert.setCancelable(false);
        submitAlert.setView(dialogView);
        submitAlert.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAlert.dismiss();
                SetFragment(new homeFragment());
            }
        });
    }

    private void SetFragment(Fragment fr) {
        // Needs the fragment to be attached, because getActivity() is null otherwise. The new
        // fragment replaces whatever is in frame_layout.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.frame_layout, fr);
        // An answer may arrive after the app went to the background.
        ft.commitAllowingStateLoss();

    }
}
