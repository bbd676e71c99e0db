/*
 * Finds the six TextViews of one transaction row when the row is created and holds them as public
 * fields, so an adapter can set each row's text directly. An id absent from row_transaction leaves
 * that field null.
 */
package caltaren.com.joyexpress.ViewHolder.Transaction;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import caltaren.com.joyexpress.R;

/**
 * The views of one R.layout.row_transaction row.
 */
public class tranViewHolder extends RecyclerView.ViewHolder {

    public TextView payment, date, tnx, amount, name, payment_status;

    public tranViewHolder(@NonNull View itemView) {
        super(itemView);
        payment = itemView.findViewById(R.id.payment);
        date = itemView.findViewById(R.id.date);
        tnx = itemView.findViewById(R.id.tnx);
        amount = itemView.findViewById(R.id.amount);
        name = itemView.findViewById(R.id.name);
        payment_status = itemView.findViewById(R.id.payment_status);
    }
}
