/*
 * Shows the current user's transaction history in a list, with a dialog to search it by a from/to
 * date range. onCreateView reads the stored userId, shows a progress dialog and calls GetName.
 * GetName stores the owner name from the profile and then calls GetTransactions whether it
 * succeeded or failed, so the name is set before any rows are built. Both the full list and the
 * date search hand the rows and the name to tranAdapter, and an empty answer shows a message and
 * returns home. searchAlert and ProgressAlert are fields shared between the dialog builders and
 * the network callbacks.
 */
package caltaren.com.joyexpress.Home.Drawer.TransactionHistory;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import caltaren.com.joyexpress.Adapter.transaction.tranAdapter;
import caltaren.com.joyexpress.Home.Fragment.homeFragment;
import caltaren.com.joyexpress.Network.Api.OurClient;
import caltaren.com.joyexpress.Network.Connection.connection;
import caltaren.com.joyexpress.Network.Response.Profile.profileResponse;
import caltaren.com.joyexpress.Network.Response.Trans.transResponse;
import caltaren.com.joyexpress.R;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The name field stays null until GetName receives a non-empty profile list. Both list callbacks
 * pass tranAdapter whatever name holds at that moment.
 */
public class TransactionFragment extends Fragment {
    //ui
    View view;
    private RecyclerView recyclerView;
    //alert
    private AlertDialog searchAlert, ProgressAlert;
    //shared
    private SharedPreferences pref;
    private String userId;
    //interface
    OurClient ourClient;
    ///name
    String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_transaction, container, false);
        //shared
        pref = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        ourClient = connection.createService(OurClient.class);
        // A missing userId key yields an empty string, which is still used for the profile, list
        // and search requests.
        userId = pref.getString("userId", "");
        ///GetName
        GetName();
        //ui
        recyclerView = view.findViewById(R.id.recyclerview);
        // One vertical list serves both the full history and the date search results, and each
        // answer swaps in a new adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        //init
        ProgressAlert = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View dialogView = inflater1.inflate(R.layout.progress_alert, null);
        // The transparent window lets the custom progress layout show its own shape, and
        // setCancelable(false) keeps it up until a callback dismisses it.
        ProgressAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ProgressAlert.setCancelable(false);
        ProgressAlert.setView(dialogView);
        //clickers
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetFragment(new homeFragment());
            }
        });
        // Each tap builds and shows a new search dialog through ShowSearchDialogue.
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSearchDialogue();
            }
        });
        // The transactions are requested once GetName has answered. Retrofit delivers callbacks
        // later on the main thread, so their dismiss() always comes after this show().
        ProgressAlert.show();
        return view;
    }

    private void ShowSearchDialogue() {
        // The dialog is rebuilt on every call, so tv_from and tv_to start empty and earlier
        // choices are not kept.
        searchAlert = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.search_alert, null);
        ImageButton from = dialogView.findViewById(R.id.from);
        ImageButton to = dialogView.findViewById(R.id.to);
        ImageButton ok = dialogView.findViewById(R.id.ok);
        TextView tv_from = dialogView.findViewById(R.id.tv_from);
        TextView tv_to = dialogView.findViewById(R.id.tv_to);
        Button search = dialogView.findViewById(R.id.search);
        //clickers
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ok closes the dialog without running a search.
                searchAlert.dismiss();
            }
        });
        //toDate
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ///set date
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int dd = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.
                        OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String date = (dayOfMonth) + "/" +
                                (String.valueOf(monthOfYear + 1))
                                + "/" + String.valueOf(year);
                        tv_to.setText(date);
                    }
                }, year, month, dd);
                datePickerDialog.show();
            }
        });
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ///set date
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int dd = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.
                        OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from 0, hence the +1. No zero padding is added, so
                        // month index 2 with day 7 is written as year-3-7.
                        String date = String.valueOf(year) + "-" +
                                (String.valueOf(monthOfYear + 1))
                                + "-" + String.valueOf(dayOfMonth);
                        tv_to.setText(date);
                    }
                }, year, month, dd);
                datePickerDialog.show();
            }
        });
        //setFrom
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ///set date
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int dd = cal.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date from the device calendar. The chosen date goes
                // into tv_from in the same year-month-day form as tv_to.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.
                        OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String date = String.valueOf(year) + "-" +
                                (String.valueOf(monthOfYear + 1))
                                + "-" + String.valueOf(dayOfMonth);
                        tv_from.setText(date);
                    }
                }, year, month, dd);
                datePickerDialog.show();
            }
        });
        //search
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels must hold a date before searching. The strings are sent exactly as
                // shown, and nothing checks that from comes before to.
                if (TextUtils.isEmpty(tv_from.getText().toString()) || TextUtils.isEmpty(tv_to.getText().toString())) {
                    Toast.makeText(getActivity(), "Please Select Dates", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes before the request starts, so an empty-result or failure
                    // message appears over the list screen.
                    searchAlert.dismiss();
                    CallResult(tv_from.getText().toString(), tv_to.getText().toString());
                }
            }
        });
        searchAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        searchAlert.setCancelable(false);
        searchAlert.setView(dialogView);
        searchAlert.show();
    }

    /**
     * Date-range search. An empty result leaves this screen for home, and a failure keeps the
     * list and asks the user to try again.
     */
    private void CallResult(String from, String to) {
        // The result replaces the adapter set by GetTransactions, so the full list is no longer
        // shown after a successful search.
        ourClient.getTransWithDate(userId, from, to).enqueue(new Callback<ArrayList<transResponse>>() {
            @Override
            public void onResponse(@NotNull Call<ArrayList<transResponse>> call, @NotNull Response<ArrayList<transResponse>> response) {
                // Nothing to do once the user has left. A non-2xx answer has no body and is
                // treated as an empty list.
                if (!isAdded()) return;
                if (response.body() != null && response.body().size() > 0) {
                    recyclerView.setAdapter(new tranAdapter(getActivity(), response.body(), name));
                    ProgressAlert.dismiss();
                } else {
                    Toast.makeText(getActivity(), "No History Available", Toast.LENGTH_SHORT).show();
                    ProgressAlert.dismiss();
                    SetFragment(new homeFragment());
                }
            }

            @Override
            public void onFailure(@NotNull Call<ArrayList<transResponse>> call, @NotNull Throwable t) {
                if (isAdded()) Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the owner name from the first profile entry only, for tranAdapter. An empty list
     * leaves name unchanged. The transactions are fetched after it answers, so their rows carry
     * the name.
     */
    private void GetName() {
        ourClient.getProfile(userId).enqueue(new Callback<ArrayList<profileResponse>>() {
            @Override
            public void onResponse(@NotNull Call<ArrayList<profileResponse>> call, @NotNull Response<ArrayList<profileResponse>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    name = response.body().get(0).getOw_name();
                    Log.d("name", "name" + name);
                }
                // Called after the name is stored, so the rows built from this answer carry it.
                GetTransactions();
            }

            @Override
            public void onFailure(@NotNull Call<ArrayList<profileResponse>> call, @NotNull Throwable t) {
                // A failed profile request still loads the list, and the rows then get name as it
                // stands, null on a first load.
                GetTransactions();
            }
        });
    }

    private void GetTransactions() {
        // Fetches every transaction for userId. The progress dialog shown in onCreateView is
        // dismissed on every outcome here.
        ourClient.getTrans(userId).enqueue(new Callback<ArrayList<transResponse>>() {
            @Override
            public void onResponse(@NotNull Call<ArrayList<transResponse>> call, @NotNull Response<ArrayList<transResponse>> response) {
                // Nothing to do once the user has left. A non-2xx answer has no body and is
                // treated as an empty list.
                if (!isAdded()) return;
                if (response.body() != null && response.body().size() > 0) {
                    recyclerView.setAdapter(new tranAdapter(getActivity(), response.body(), name));
                    ProgressAlert.dismiss();
                } else {
                    Toast.makeText(getActivity(), "No History Available", Toast.LENGTH_SHORT).show();
                    ProgressAlert.dismiss();
                    // An empty history leaves this screen for home instead of showing an empty
                    // list.
                    SetFragment(new homeFragment());
                }
            }

            @Override
            public void onFailure(@NotNull Call<ArrayList<transResponse>> call, @NotNull Throwable t) {
                // A network failure hides the progress dialog and leaves the list empty, with no
                // message.
                ProgressAlert.dismiss();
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
