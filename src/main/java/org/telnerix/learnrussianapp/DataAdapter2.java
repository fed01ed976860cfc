/*
 * Shows one text row for each Categories entry in a RecyclerView and turns a tap into a reload on
 * the hosting FavActivity. Each click reads the holder's current position. Entry 0 asks the
 * activity to load every favourite. Any other entry first stores its index minus one in the
 * activity's cat_no and then asks for the category load. The adapter keeps a reference to the list
 * it is given and does not copy it.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The category strip of FavActivity. Entry 0 ("All favorites") lists every favourite; entry n
 * lists those of FavActivity.cat_name[n - 1].
 */
public class DataAdapter2 extends RecyclerView.Adapter<DataAdapter2.ViewHolder> {

    private ArrayList<Categories> categories;
    private Context context;

    public DataAdapter2(Context context, ArrayList<Categories> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_category, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.category_name.setText(categories.get(position).getCategory_name());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context given to the constructor must be a FavActivity, or this cast fails
                // on the first tap.
                FavActivity activity = (FavActivity) context;
                // The position is read at click time rather than captured at bind time, so a
                // holder rebound to another row reports that row.
                int entry = viewHolder.getAdapterPosition();
                if (entry == 0) {
                    activity.loadJSONFromAsset();
                } else {
                    // Entry 1 gives cat_no 0 and entry 22 gives 21.
                    activity.cat_no = entry - 1;
                    activity.loadSpeceficJSONFromAsset();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView category_name;

        ViewHolder(View view) {
            super(view);
            category_name = view.findViewById(R.id.category_name);
        }
    }
}
