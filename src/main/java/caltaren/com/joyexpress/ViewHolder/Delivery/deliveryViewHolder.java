/*
 * Looks up the twelve TextViews of one delivery row once, when the row is created, so
 * deliveryAdapter can set their text on every bind without searching the view tree again. An id
 * missing from row_delivery leaves its field null, and the failure only shows when the adapter
 * writes to that field.
 */
package caltaren.com.joyexpress.ViewHolder.Delivery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import caltaren.com.joyexpress.R;

/**
 * The views of one R.layout.row_delivery row.
 */
public class deliveryViewHolder extends RecyclerView.ViewHolder {

    public TextView order_id, r_name, r_number, r_address, r_zone, store, amount, charge, cod, status, date, time;

    public deliveryViewHolder(@NonNull View itemView) {
        super(itemView);
        order_id = itemView.findViewById(R.id.order_id);
        r_name = itemView.findViewById(R.id.r_name);
        r_number = itemView.findViewById(R.id.r_number);
        r_address = itemView.findViewById(R.id.r_address);
        r_zone = itemView.findViewById(R.id.r_zone);
        store = itemView.findViewById(R.id.store);
        amount = itemView.findViewById(R.id.amount);
        charge = itemView.findViewById(R.id.charge);
        cod = itemView.findViewById(R.id.cod);
        status = itemView.findViewById(R.id.status);
        date = itemView.findViewById(R.id.date);
        time = itemView.findViewById(R.id.time);
    }
}
