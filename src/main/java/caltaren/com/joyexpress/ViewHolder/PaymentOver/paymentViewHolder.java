/*
 * Finds the six TextViews of a payment row once, at creation. paymentAdapter then writes the order
 * id, the receiver name, three money figures and the paid state into them on every bind.
 */
package caltaren.com.joyexpress.ViewHolder.PaymentOver;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import caltaren.com.joyexpress.R;

/**
 * The views of one R.layout.row_payment row.
 */
public class paymentViewHolder extends RecyclerView.ViewHolder {

    public TextView order_id, r_name, amount, charge, cod, paid;

    public paymentViewHolder(@NonNull View itemView) {
        super(itemView);
        order_id = itemView.findViewById(R.id.order_id);
        r_name = itemView.findViewById(R.id.r_name);
        amount = itemView.findViewById(R.id.amount);
        charge = itemView.findViewById(R.id.charge);
        cod = itemView.findViewById(R.id.cod);
        paid = itemView.findViewById(R.id.paid);
    }
}
