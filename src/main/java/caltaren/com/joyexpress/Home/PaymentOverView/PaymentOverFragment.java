/*
 * Shows the user's deliveries split into two tabs, Unpaid and Paid, each with its own list, plus a
 * search and a back button. onCreateView sets up the TabHost and both lists, then starts the
 * unpaid load behind a progress dialog. Switching tabs fetches again: index 0 loads unpaid items
 * and index 1 loads paid items. The search always writes its results into the unpaid list,
 * whichever tab is showing. An unpaid load that comes back empty shows a message and returns to
 * the home fragment.
 */
package caltaren.com.joyexpress.Home.PaymentOverView;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import caltaren.com.joyexpress.Adapter.PaymentOver.paymentAdapter;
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
public class PaymentOverFragment extends Fragment {


    View view;
    private OurClient ourClient;
    private SharedPreferences pref;
    private String  userId;
    private AlertDialog ProgressAlert;
    /**
     * Tab order decides the indexes: Unpaid is added first and is index 0, and Paid is index 1.
     * The change listener depends on this order.
     */
    private TabHost host;
    private RecyclerView recyclerViewPaid;
    private RecyclerView recyclerViewUnpaid;

    private ArrayList<deliveryResponse> PaidList;
    private ArrayList<deliveryResponse> UnpaidList;

    private EditText ed_search;

    public PaymentOverFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_payment_over, container, false);

        host = view.findViewById(R.id.tabHost);
        // A TabHost found through findViewById must have setup() called before any tab is added.
        host.setup();

        pref =  this.getActivity().getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        ourClient = connection.createService(OurClient.class);

        userId = pref.getString("userId", "");

        ed_search = view.findViewById(R.id.et_search);

        Log.d("userId", userId);

        UnpaidList = new ArrayList<>();
        PaidList = new ArrayList<>();

        // The tag and the indicator label are the same string; the listener ignores the tag and
        // uses the tab index.
        TabHost.TabSpec spec = host.newTabSpec("Unpaid");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Unpaid");
        host.addTab(spec);


        TabHost.TabSpec spec3 = host.newTabSpec("Paid");
        spec3.setContent(R.id.tab2);
        spec3.setIndicator("Paid");
        host.addTab(spec3);


        // Each tab's content view holds one of these lists, and the two never share an adapter.
        recyclerViewPaid = view.findViewById(R.id.recyclerview_paid);
        recyclerViewUnpaid = view.findViewById(R.id.recyclerview_unpaid);

        Setup(recyclerViewPaid);
        Setup(recyclerViewUnpaid);
        

        //getPayment
        getPayment(0);



        // Adding the first tab selects it before this listener is set, so the initial selection
        // does not start a second fetch.
        host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {

                int index=  host.getCurrentTab();

                if (index == 0) {
                    // Going back to Unpaid fetches again with type 0; if that result is empty, the
                    // user is also sent home.
                    getPayment(0);
                }

                else if (index == 1) {
                    // Type 1 tells the adapter that the rows are paid. The paid fetch never
                    // touches the progress dialog.
                    getPaidPayment(1);
                }
            }
        });





        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SetFragment(new homeFragment());

            }
        });

        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blank text sends no request.
                if (!TextUtils.isEmpty(ed_search.getText().toString())) {

                    ourClient.getDeliveryByNumber(userId,ed_search.getText().toString()).enqueue(new Callback<ArrayList<deliveryResponse>>() {
                        @Override
                        public void onResponse(Call<ArrayList<deliveryResponse>> call, Response<ArrayList<deliveryResponse>> response) {

                            // With no match, the list is emptied.
                            if (response.body() != null) {

                                // Results are always shown as unpaid rows (type 0) in the unpaid
                                // list, even while the Paid tab is open.
                                recyclerViewUnpaid.setAdapter(new paymentAdapter(getActivity(), response.body(),0));



                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<deliveryResponse>> call, Throwable t) {
                            // The toast is shown only while the fragment is still attached to an
                            // activity.
                            if (isAdded()) Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });



        //create Progress Alert Dialog
        ProgressAlert = new AlertDialog.Builder(getActivity()).create();

        // A null parent works here because the dialog takes ownership of the view through setView.
        View progress = LayoutInflater.from(getActivity()).inflate(R.layout.progress_alert,null);

        ProgressAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses cannot close the dialog; only getPayment's callbacks dismiss it.
        ProgressAlert.setCancelable(false);

        ProgressAlert.setView(progress);
        ProgressAlert.show();


        return view;
    }


    /**
     * Replaces the paid list's adapter only when rows arrive; a null or empty body leaves the
     * previous contents showing.
     */
    private void getPaidPayment(int type) {


        ourClient.checkPaid(userId).enqueue(new Callback<ArrayList<deliveryResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<deliveryResponse>> call, Response<ArrayList<deliveryResponse>> response) {


                if (response.body() != null && response.body().size() > 0) {

                    recyclerViewPaid.setAdapter(new paymentAdapter(getActivity(), response.body(), type));

                }
            }

            // Failures are ignored, so the Paid tab keeps whatever it last showed.
            @Override
            public void onFailure(Call<ArrayList<deliveryResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads unpaid rows and owns the progress dialog. Every response or failure dismisses it,
     * except a response that arrives after the fragment was detached.
     */
    private void getPayment(int type) {


        ourClient.checkUnpaid(userId).enqueue(new Callback<ArrayList<deliveryResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<deliveryResponse>> call, Response<ArrayList<deliveryResponse>> response) {

                // Nothing to do once the user has left.
                if (!isAdded()) return;
                if (response.body() != null && response.body().size() > 0) {

                    recyclerViewUnpaid.setAdapter(new paymentAdapter(getActivity(), response.body(), type));
                    ProgressAlert.dismiss();

                }
                else {
                    // Null and empty bodies both land here.
                    Toast.makeText(getActivity(), "No data Found", Toast.LENGTH_LONG).show();
                    ProgressAlert.dismiss();
                    SetFragment(new homeFragment());

                }
            }

            @Override
            public void onFailure(Call<ArrayList<deliveryResponse>> call, Throwable t) {
                // A failure closes the dialog but does not navigate away, so the tab stays empty.
                ProgressAlert.dismiss();
            }
        });
    }


    /**
     * Gives each list a vertical layout manager; without one, a RecyclerView lays out no rows.
     */
    private void Setup(RecyclerView view) {

        view.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.setHasFixedSize(true);

    }


    /**
     * commitAllowingStateLoss lets a late network callback navigate after the activity has saved
     * its state, where commit() would throw.
     */
    private void SetFragment(Fragment frg) {

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.frame_layout, frg);
        // An answer may arrive after the app went to the background.
        fragmentTransaction.commitAllowingStateLoss();

    }
}
