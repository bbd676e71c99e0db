/*
 * Holds the single name TextView of a zone row; the field is called name, while its layout id is
 * zone_name.
 */
package caltaren.com.joyexpress.ViewHolder.Zone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import caltaren.com.joyexpress.R;

/**
 * The views of one R.layout.row_zone row.
 */
public class zoneViewHolder extends RecyclerView.ViewHolder {

    public TextView name;

    public zoneViewHolder(@NonNull View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.zone_name);
    }
}
