/*
 * Home dashboard: it fetches the user's delivery and payment summary and wires navigation to the
 * other screens. onCreateView subscribes to a messaging topic, binds the summary views, and calls
 * GetInfo, which writes the server figures into them. Pull-to-refresh calls GetInfo again through
 * onRefresh. The fragment installs its own listener on the activity's NavigationView, so the
 * drawer menu routes through whichever homeFragment last created its view. Screen changes go
 * through SetFragment, which closes the drawer and pushes a back-stack entry. Logout clears the
 * "log" flag in the shared preferences and opens SplashActivity.
 */
package caltaren.com.joyexpress.Home.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import caltaren.com.joyexpress.Home.Delivery.deliveryFragment;
import caltaren.com.joyexpress.Home.Drawer.ContactUs.contactFragment;
import caltaren.com.joyexpress.Home.Drawer.TransactionHistory.TransactionFragment;
import caltaren.com.joyexpress.Home.Drawer.pickpoint.PickupPointFragment;
import caltaren.com.joyexpress.Home.ParcelUpdate.parcelUpdateFragment;
import caltaren.com.joyexpress.Home.PaymentOverView.PaymentOverFragment;
import caltaren.com.joyexpress.Home.profile.ProfileFragment;
import caltaren.com.joyexpress.Network.Api.OurClient;
import caltaren.com.joyexpress.Network.Connection.connection;
import caltaren.com.joyexpress.Network.Response.Info.infoResponse;
import caltaren.com.joyexpress.R;
import caltaren.com.joyexpress.Splash.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with the SwipeRefreshLayout below, so a pull gesture calls onRefresh.
 */
public class homeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    View view;
    private SharedPreferences pref;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private SharedPreferences.Editor editor;
    OurClient ourClient;
    private String userId;
    private TextView m_total, m_paid, m_due , returned;
    private TextView total_complete, total_pending, amount, service, charge, cod, total_delivery, cancel;
    private SwipeRefreshLayout refreshLayout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Requested again each time this view is created, including every time the home screen is
        // reopened from the drawer.
        FirebaseMessaging.getInstance().subscribeToTopic("joy");
        drawerLayout = getActivity().findViewById(R.id.drawerLayout);
        pref = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        ourClient = connection.createService(OurClient.class);
        // Falls back to an empty string when nothing is stored, and GetInfo sends that value
        // unchanged.
        userId = pref.getString("userId" , "");

        m_total = view.findViewById(R.id.m_total);
        m_paid = view.findViewById(R.id.m_paid);
        m_due = view.findViewById(R.id.m_due);
        returned = view.findViewById(R.id.returned);
        refreshLayout = view.findViewById(R.id.refresh);
        total_complete = view.findViewById(R.id.complete_delivery);
        total_pending = view.findViewById(R.id.total_pending);
        amount = view.findViewById(R.id.amount);
        service = view.findViewById(R.id.tv_total_service_charge);
        charge = view.findViewById(R.id.charge);
        cod = view.findViewById(R.id.cod);
        total_delivery = view.findViewById(R.id.total_delivery);
        cancel = view.findViewById(R.id.cancel);
        refreshLayout.setOnRefreshListener(this);
        // Called after every summary TextView and refreshLayout is bound, because the callbacks
        // write into them.
        GetInfo();
        navigationView = getActivity().findViewById(R.id.nav);
        // Setting a listener replaces the previous one, so each new homeFragment takes over
        // handling of the drawer menu.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.contact_us:
                        SetFragment(new contactFragment());
                        break;
                    case R.id.home:
                        // Pushes a fresh home instance on top of the back stack instead of popping
                        // back to an existing one.
                        SetFragment(new homeFragment());
                        break;
                    case R.id.logout:
                        // Logout does not use SetFragment, so the drawer is not closed here before
                        // SplashActivity starts.
                        editor.putString("log" , "no");
                        editor.apply();
                        startActivity(new Intent(getActivity() , SplashActivity.class));
                        break;
                    case R.id.transaction_history:
                        SetFragment(new TransactionFragment());
                        break;
                    case R.id.pickup_area:
                        SetFragment(new PickupPointFragment());
                        break;
                    case R.id.profile:
                        SetFragment(new ProfileFragment());
                        break;
                    case R.id.liveChat:
                        appInstalledOrNot("com.facebook.orca");
                        // If the first link cannot be opened, for example because no app handles
                        // it, startActivity throws and the catch opens a web page instead.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse("http://m.me/SamplePage/"));
                            startActivity(intent);
                        }catch (Exception e){
                            Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse("https://www.facebook.com/messages/t/SamplePage/"));
                            startActivity(intent);
                        }

                        break;
                }
                // Returning false tells NavigationView not to mark the tapped item as checked.
                return false;
            }
        });
        view.findViewById(R.id.drawerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer: it opens when closed and closes when open.
                if(!drawerLayout.isDrawerOpen(Gravity.START)){
                    drawerLayout.openDrawer(Gravity.START);
                }else{
                    drawerLayout.closeDrawer(Gravity.START);
                }
            }
        });
        view.findViewById(R.id.deliver_percel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetFragment(new deliveryFragment());
            }
        });
        view.findViewById(R.id.parcel_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetFragment(new parcelUpdateFragment());
            }
        });
        view.findViewById(R.id.payment_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetFragment(new PaymentOverFragment());
            }
        });
        return view;
    }
    private void GetInfo(){
        ourClient.getInfo(userId).enqueue(new Callback<infoResponse>() {
            @Override
            public void onResponse(Call<infoResponse> call, Response<infoResponse> response) {
                // A non-2xx answer has no body and is handled as a failure.
                if (response.body() == null) {
                    onFailure(call, new Exception(response.message()));
                    return;
                }

                // The four money fields get a " BDT" suffix, so a server amount of 1200 shows as
                // "1200 BDT". The count fields below are set without a suffix.
                amount.setText(response.body().getAmount() + " BDT");
                charge.setText(response.body().getCharge() + " BDT");
                service.setText(response.body().getService() + " BDT");
                cod.setText(response.body().getCod() + " BDT");
                total_complete.setText(response.body().getComplete());
                total_pending.setText(response.body().getPending());
                total_delivery.setText(response.body().getTotal());
                cancel.setText(response.body().getCancel());
                m_total.setText(response.body().getPabe());
                m_paid.setText(response.body().getPaid());
                m_due.setText(response.body().getDue());
                returned.setText(response.body().getReturned());
                // Clears the spinner that a pull started; on the first load it is not refreshing,
                // so nothing changes.
                if(refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
                // Only the pending count gets a default, so an empty value from the server shows
                // as "0" while other empty fields stay blank.
                if(TextUtils.isEmpty(total_pending.getText().toString())){
                    total_pending.setText("0");
                }
            }

            @Override
            public void onFailure(Call<infoResponse> call, Throwable t) {
                // Stops the spinner that onRefresh started; the figures stay as they were.
                refreshLayout.setRefreshing(false);
                if (isAdded()) Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void SetFragment(Fragment fragment) {
        // Closes the drawer first, so choosing a menu item never leaves the drawer open over the
        // new screen.
        if(drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.closeDrawers();
        }
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        t.replace(R.id.frame_layout , fragment);
        // Each navigation adds an entry named "home", so Back returns to this dashboard. The plain
        // commit does not tolerate a saved state, unlike the commitAllowingStateLoss call in the
        // pickup form.
        t.addToBackStack("home").commit();
    }
    /**
     * Returns true when PackageManager has information for the given package name, and false when
     * the lookup throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
    @Override
    public void onRefresh() {
        GetInfo();
    }
}
