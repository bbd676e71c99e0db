/*
 * Turns a list of delivery records into rows of R.layout.row_delivery for a RecyclerView.
 * onCreateViewHolder inflates a row, and its holder looks up the row's views once.
 * onBindViewHolder then copies one record's fields into those views each time a row is shown or
 * reused. The list is held by reference, so getItemCount and every bind read whatever the list
 * holds at the moment they are called.
 */
package caltaren.com.joyexpress.Adapter.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import caltaren.com.joyexpress.Network.Response.Delivery.deliveryResponse;
import caltaren.com.joyexpress.R;
import caltaren.com.joyexpress.ViewHolder.Delivery.deliveryViewHolder;

import java.util.ArrayList;

/**
 * Binds one deliveryResponse per row of R.layout.row_delivery.
 */
public class deliveryAdapter extends RecyclerView.Adapter<deliveryViewHolder> {

    Context context;
    ArrayList<deliveryResponse> list;

    public deliveryAdapter(Context context, ArrayList<deliveryResponse> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public deliveryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new deliveryViewHolder(LayoutInflater.from(context).inflate(R.layout.row_delivery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull deliveryViewHolder holder, int position) {
        // position indexes list directly, so it must stay below getItemCount(); a list changed
        // without notifying the adapter can put it out of range.
        deliveryResponse response = list.get(position);
        holder.order_id.setText(response.getM_order_id());
        holder.r_name.setText(response.getR_name());
        holder.r_number.setText(response.getR_number());
        holder.r_address.setText(response.getR_address());
        holder.r_zone.setText(response.getR_zone());
        holder.store.setText(response.getStore());
        // The money fields get a " BDT" suffix by string concatenation, so an amount of "250"
        // shows as "250 BDT" and a null one as "null BDT".
        holder.amount.setText(response.getAmount() + " BDT");
        holder.charge.setText(response.getCharge() + " BDT");
        holder.cod.setText(response.getCod() + " BDT");
        holder.status.setText(response.getStatus());
        holder.date.setText(response.getOrder_requested_on());
        holder.time.setText(response.getRequesting_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
