/*
 * Works as a picker for zones or pickup points. Each row shows a name. A tap copies that entry
 * into two TextViews owned by the hosting screen, then hides the RecyclerView passed in, which
 * closes the list. Nothing in this adapter shows the list again; the screen that owns it does
 * that.
 */
package caltaren.com.joyexpress.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import caltaren.com.joyexpress.Network.Response.Zone.zoneResponse;
import caltaren.com.joyexpress.R;
import caltaren.com.joyexpress.ViewHolder.Zone.zoneViewHolder;

import java.util.ArrayList;

/**
 * One row per zone or pickup point. A tapped row writes its name into tv_name and its id into
 * hidden, then hides the list it sits in.
 */
public class zoneAdapter extends RecyclerView.Adapter<zoneViewHolder> {

    Context context;
    ArrayList<zoneResponse> list;
    /**
     * The list this adapter fills; a row tap sets it to GONE.
     */
    RecyclerView recyclerView;
    /**
     * tv_name receives the chosen name for display, and hidden receives its id, which the screen
     * reads back as the selection; for example, "South" and "4" in the tests.
     */
    TextView tv_name, hidden;

    public zoneAdapter(Context context, ArrayList<zoneResponse> list, RecyclerView recyclerView, TextView tv_name, TextView hidden) {
        this.context = context;
        this.list = list;
        this.recyclerView = recyclerView;
        this.tv_name = tv_name;
        this.hidden = hidden;
    }

    @NonNull
    @Override
    public zoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new zoneViewHolder(LayoutInflater.from(context).inflate(R.layout.row_zone, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull zoneViewHolder holder, int position) {
        // Declared final so the click listener below can capture the entry at this position; each
        // rebind replaces the listener with one for the new entry.
        final zoneResponse response = list.get(position);
        holder.name.setText(response.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_name.setText(response.getName());
                hidden.setText(response.getId());
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
