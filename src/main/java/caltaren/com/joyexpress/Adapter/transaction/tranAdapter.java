/*
 * Binds a list of transResponse records to row_transaction rows in a RecyclerView, one row per
 * element in list order. The list and a display name come in once through the constructor and are
 * read again on each bind, so list changes show only after the adapter is notified. Every row
 * shows the same name.
 */
package caltaren.com.joyexpress.Adapter.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import caltaren.com.joyexpress.Network.Response.Trans.transResponse;
import caltaren.com.joyexpress.R;
import caltaren.com.joyexpress.ViewHolder.Transaction.tranViewHolder;

import java.util.ArrayList;

public class tranAdapter extends RecyclerView.Adapter<tranViewHolder> {

    Context context;
    ArrayList<transResponse>list;
    String name;

    /**
     * The no-argument constructor leaves context and list null, and onCreateViewHolder and
     * getItemCount need both, so only the three-argument constructor gives a working adapter.
     */
    public tranAdapter() {
    }

    public tranAdapter(Context context, ArrayList<transResponse> list,String name) {
        this.context = context;
        this.list = list;
        this.name = name;
    }

    @NonNull
    @Override
    public tranViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new tranViewHolder(LayoutInflater.from(context).inflate(R.layout.row_transaction,parent,false));

    }

    @Override
    public void onBindViewHolder(@NonNull tranViewHolder holder, final int position) {

        transResponse response = list.get(position);
        holder.payment.setText(response.getPayment_status());
        holder.date.setText(response.getInvoiced_date());
        holder.tnx.setText(response.getPayment_method());
        // The paid value is joined to a " BDT" suffix; for example, a paid value of "500" is shown
        // as "500 BDT".
        holder.amount.setText(response.getPaid()+" BDT");
        holder.name.setText(name);
        holder.payment_status.setText(response.getPayment_status());
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
}
