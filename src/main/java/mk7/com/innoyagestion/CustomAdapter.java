/*
 * Turns a list of Operation items into list rows built from the row layout, showing date, source,
 * payment mode and amount. The list given to the constructor is handed to ArrayAdapter, which
 * getItem reads, and is also kept in dataSet. getView reuses recycled row views through a
 * ViewHolder stored in the view's tag, so the child views are looked up only when a row is first
 * inflated.
 */
package mk7.com.innoyagestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<Operation> {
    private ArrayList<Operation> dataSet;
    Context mContext;

    private int lastPosition = -1;

    /**
     * Caches the four text views of one row so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView date;
        TextView source;
        TextView mode;
        TextView price;

    }

    public CustomAdapter(ArrayList<Operation> data, Context context) {
        super(context, R.layout.row, data);
        this.dataSet = data;
        this.mContext=context;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Operation  dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder;


        // A null convertView means no recycled row is available: inflate one without attaching it
        // to parent, since the list attaches it, and tag it with its holder.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, parent, false);
            viewHolder.date = convertView.findViewById(R.id.date_op);
            viewHolder.source = convertView.findViewById(R.id.source_text);
            viewHolder.mode = convertView.findViewById(R.id.mode_paiement_text);
            viewHolder.price = convertView.findViewById(R.id.price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        lastPosition = position;

        viewHolder.date.setText(dataModel.getDate());
        viewHolder.source.setText(dataModel.getSource());
        viewHolder.mode.setText(dataModel.getType_paiement());
        viewHolder.price.setText(dataModel.getMontant());

        // Return the completed view to render on screen
        this.notifyDataSetChanged();
        return convertView;
    }


}
