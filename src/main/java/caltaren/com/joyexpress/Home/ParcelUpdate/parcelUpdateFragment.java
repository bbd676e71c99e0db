/*
 * Shows the logged-in user's deliveries in a list, with a search by number and a back button to
 * the home screen. On creation it reads the user id from the "MyPref" preferences, builds the API
 * client, starts loading the full list and shows a progress dialog. The first load's callback
 * closes that dialog, and when nothing comes back it shows a message and swaps the home fragment
 * into the activity's frame layout. A search keeps the same list and replaces its adapter with the
 * results.
 */
package caltaren.com.joyexpress.Home.ParcelUpdate;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import caltaren.com.joyexpress.Adapter.delivery.deliveryAdapter;
import caltaren.com.joyexpress.Home.Fragment.homeFragment;
import caltaren.com.joyexpress.Network.Api.OurClient;
import caltaren.com.joyexpress.Network.Connection.connection;
import caltaren.com.joyexpress.Network.Response.Delivery.deliveryResponse;
import caltaren.com.joyexpress.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.MODE_PRIVATE;

/**
 * A simple {@link Fragment} subclass.
 */
public class parcelUpdateFragment extends Fragment implements View.OnClickListener {


    View view;
    private SharedPreferences pref;
    /**
     * Read once in onCreateView; it is an empty string when no id is stored, and it is sent to the
     * server unchanged in both requests.
     */
    private String  userId;
    /**
     * Created after the first request is enqueued, and dismissed only by that request's callbacks.
     */
    private AlertDialog ProgressAlert;
    OurClient ourClient;
    private EditText ed_search;

    public parcelUpdateFragment() {
        // Required empty public constructor
    }



    private RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       view = inflater.inflate(R.layout.fragment_parcel_update, container, false);

        // The same "MyPref" file is read by the payment and profile screens, which take the user
        // id from the same "userId" key.
        pref =  this.getActivity().getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        ourClient = connection.createService(OurClient.class);

       userId = pref.getString("userId", "");

        recyclerView = view.findViewById(R.id.recyclerview);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that adapter changes do not change its own size, so swapping
        // adapters does not trigger a relayout of the parent.
        recyclerView.setHasFixedSize(true);

        ed_search = view.findViewById(R.id.et_search);

        view.findViewById(R.id.search).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);

        //getting the Data
        getData();


        //create Progress Alert Dialog
        ProgressAlert = new AlertDialog.Builder(getActivity()).create();

        // A null parent is passed because the dialog, not a view group, owns this layout once
        // setView is called.
        View progress = LayoutInflater.from(getActivity()).inflate(R.layout.progress_alert,null);

        // The transparent window background leaves only the progress layout visible.
        ProgressAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps cannot close it, so it stays up until a load callback
        // runs.
        ProgressAlert.setCancelable(false);

        ProgressAlert.setView(progress);
        ProgressAlert.show();

        return view;
    }

    private void getData() {

        // Retrofit on Android delivers callbacks on the main thread, so they run after
        // onCreateView has returned and ProgressAlert exists, even though this call is enqueued
        // before the dialog is built.
        ourClient.getDelivery(userId).enqueue(new Callback<ArrayList<deliveryResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<deliveryResponse>> call, Response<ArrayList<deliveryResponse>> response) {

                // Nothing to do once the user has left.
                if (!isAdded()) return;
                // A null body, as on an error status, and an empty list are both treated as no
                // data.
                if (response.body() != null && response.body().size() > 0) {

                    recyclerView.setAdapter(new deliveryAdapter(getActivity(), response.body()));
                    ProgressAlert.dismiss();
                }
                else {
                    Toast.makeText(getActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
                    ProgressAlert.dismiss();
                    // Leaves this screen entirely when the user has no deliveries.
                    SetFragment(new homeFragment());

                }
            }

            @Override
            public void onFailure(Call<ArrayList<deliveryResponse>> call, Throwable t) {
                    // On a network failure only the dialog closes; the list stays empty and no
                    // message is shown.
                    ProgressAlert.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){


            case R.id.back:

                SetFragment(new homeFragment());

            break;

            case R.id.search:

                // Blank search text sends no request, and the current list stays as it is.
                if (!TextUtils.isEmpty(ed_search.getText().toString())) {

                    ourClient.getDeliveryByNumber(userId,ed_search.getText().toString()).enqueue(new Callback<ArrayList<deliveryResponse>>() {
                        @Override
                        public void onResponse(Call<ArrayList<deliveryResponse>> call, Response<ArrayList<deliveryResponse>> response) {

                            // With no match, the list is emptied.
                            if (response.body() != null) {

                                // Replaces the list with the results, so an empty result array
                                // clears the previously shown deliveries.
                                recyclerView.setAdapter(new deliveryAdapter(getActivity(), response.body()));



                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<deliveryResponse>> call, Throwable t) {
                            // The toast needs an attached activity, so it is skipped after the
                            // user has left.
                            if (isAdded()) Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                break;
        }

    }

    /**
     * Swaps the given fragment into the activity's frame_layout container; it needs getActivity()
     * to be non-null.
     */
    private void SetFragment(Fragment frg) {

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.frame_layout, frg);
        // An answer may arrive after the app went to the background.
        fragmentTransaction.commitAllowingStateLoss();

    }
}
