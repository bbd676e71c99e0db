package caltaren.com.joyexpress.Adapter.PaymentOver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import caltaren.com.joyexpress.Network.Response.Delivery.deliveryResponse;
import caltaren.com.joyexpress.R;
import caltaren.com.joyexpress.ViewHolder.PaymentOver.paymentViewHolder;

import java.util.ArrayList;

/**
 * Binds one deliveryResponse per row of R.layout.row_payment. type names the tab the list is
 * shown in (0 Unpaid, 1 Paid), but search results come as type 0 whatever they hold, so each row
 * tells its own paid state.
 */
public class paymentAdapter extends RecyclerView.Adapter<paymentViewHolder> {

    Context context;
    ArrayList<deliveryResponse> list;

    public paymentAdapter(Context context, ArrayList<deliveryResponse> list, int type) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public paymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new paymentViewHolder(LayoutInflater.from(context).inflate(R.layout.row_payment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull paymentViewHolder holder, int position) {
        deliveryResponse response = list.get(position);
        holder.order_id.setText(response.getM_order_id());
        holder.r_name.setText(response.getR_name());
        holder.amount.setText(response.getAmount() + " BDT");
        holder.charge.setText(response.getCharge() + " BDT");
        holder.cod.setText(response.getCod() + " BDT");
        holder.paid.setText("1".equals(response.getPaid()) ? "Paid" : "Unpaid");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
