/*
 * Lets the signed-in user register a pickup point, by loading a zone list and then submitting a
 * five-field form. onCreateView binds the form views, reads userId from the "MyPref" preferences,
 * fires GetZone, and builds one progress dialog that later calls reuse. The zone list goes to
 * zoneAdapter together with the recycler, tv_zone and hidden. SubmitNow later reads tv_zone to
 * validate the form and sends hidden's text as the zone. The submit button runs onClick, which
 * shows the dialog and then SubmitNow; every SubmitNow outcome dismisses that dialog.
 */
package caltaren.com.joyexpress.Home.Drawer.pickpoint;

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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import caltaren.com.joyexpress.Adapter.zoneAdapter;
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

public class PickupPointFragment extends Fragment implements View.OnClickListener {
    View view;
    private DrawerLayout drawerLayout;
    private RecyclerView recyclerView;
    /**
     * Filled only through zoneAdapter; its text, not tv_zone's, is the zone value passed to
     * setPickup.
     */
    private TextView hidden;
    private SharedPreferences pref;
    OurClient ourClient;
    /**
     * Empty string when no "userId" is stored; it is sent to setPickup as it is.
     */
    private String userId;
    private TextView tv_zone;
    private TextInputEditText name, address, contact, phone;
    private AlertDialog ProgressAlert;
    private ImageButton deliveryZone;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pickup_point, container, false);
        drawerLayout = getActivity().findViewById(R.id.drawerLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        hidden = view.findViewById(R.id.hidden_id);
        pref = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        ourClient = connection.createService(OurClient.class);
        userId = pref.getString("userId" , "");

        tv_zone = view.findViewById(R.id.tv_zone);
        name = view.findViewById(R.id.et_name);
        address = view.findViewById(R.id.et_detail_address);
        contact = view.findViewById(R.id.et_contact_person);
        phone = view.findViewById(R.id.et_contact_person_no);

        // Tapping the zone control only reveals the list; nothing in this class hides it again.
        view.findViewById(R.id.sp_delivery_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
        // Issued before the dialog exists; GetZone's callbacks never touch ProgressAlert, so this
        // order is harmless.
        GetZone();
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        // Built once per view and not cancelable, so the user cannot close it while a request is
        // pending; the code has to dismiss it on every path.
        ProgressAlert = new AlertDialog.Builder(getActivity()).create();
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.progress_alert , null);
        ProgressAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ProgressAlert.setCancelable(false);
        ProgressAlert.setView(view2);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetFragment(new homeFragment());
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetFragment(new homeFragment());
            }
        });
        return view;
    }

    private void GetZone(){
        ourClient.getZone().enqueue(new Callback<ArrayList<zoneResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<zoneResponse>> call, Response<ArrayList<zoneResponse>> response) {
               // A null or empty list leaves the recycler without an adapter, so the zone list
               // stays blank and no zone can be picked.
               if(response.body() != null && response.body().size() > 0){
                   recyclerView.setAdapter(new zoneAdapter(getActivity(), response.body() , recyclerView , tv_zone , hidden));
               }
            }

            @Override
            public void onFailure(Call<ArrayList<zoneResponse>> call, Throwable t) {
                if (isAdded()) Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_submit){
            // Shown before validation runs, which is why the invalid-form branch of SubmitNow must
            // also dismiss it.
            ProgressAlert.show();
            SubmitNow();
        }
    }
    private void SubmitNow(){
        // TextUtils.isEmpty checks only for zero length, so a field holding just spaces passes;
        // all five must be non-empty for the request to go out.
        if(!TextUtils.isEmpty(tv_zone.getText().toString()) &&
                !TextUtils.isEmpty(name.getText().toString())&&
                !TextUtils.isEmpty(address.getText().toString())&&
                !TextUtils.isEmpty(contact.getText().toString())&&
                !TextUtils.isEmpty(phone.getText().toString())){
            // Positional arguments in this order: userId, name, contact person, contact number,
            // zone from hidden, detail address.
            ourClient.setPickup(userId , name.getText().toString() , contact.getText().toString()
                    , phone.getText().toString() , hidden.getText().toString() , address.getText().toString())
                    .enqueue(new Callback<defaultResponse>() {
                        @Override
                        public void onResponse(Call<defaultResponse> call, Response<defaultResponse> response) {
                            // getActivity returns null once the fragment is detached, and both the
                            // Toast and SetFragment need it.
                            if (!isAdded()) return;
                            // Success requires a body whose response field equals the string
                            // "200"; a null body or any other value takes the retry branch.
                            if(response.body() != null && response.body().getResponse().equals("200")){
                                Toast.makeText(getActivity(), "Pickup Point Added", Toast.LENGTH_SHORT).show();
                                ProgressAlert.dismiss();
                                SetFragment(new homeFragment());
                            }else{
                                ProgressAlert.dismiss();
                                Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<defaultResponse> call, Throwable t) {
                            // A transport failure closes the dialog but leaves the form as filled,
                            // so the user can press submit again.
                            ProgressAlert.dismiss();
                        }
                    });

        }else{
            ProgressAlert.dismiss();
            Toast.makeText(getActivity(), "Please Fill Up the Fields", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Replaces frame_layout's content without a back-stack entry, so Back does not return to this
     * form after a submit or cancel.
     */
    private void SetFragment(Fragment fragment){
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        t.replace(R.id.frame_layout , fragment);
        // The answer to a submit may arrive after the app went to the background.
        t.commitAllowingStateLoss();
    }
}
