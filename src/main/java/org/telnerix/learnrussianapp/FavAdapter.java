/*
 * Adapts the single-category favourites in the static FavActivity.locList to a ListView. The row
 * count, items and row contents are read straight from that static list. A copy taken in the
 * constructor is what filter narrows by English text and writes back into locList before it
 * refreshes the view.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class FavAdapter extends BaseAdapter{
    ViewHolder holder;
    private ArrayList<DataModel> arraylist;
    Context mContext;
    LayoutInflater inflater;


    public FavAdapter(Context context){
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<DataModel>();
        // Snapshot of locList at construction. filter always rebuilds from this copy, so rows
        // added to locList later are dropped by the next filter call.
        this.arraylist.addAll(FavActivity.locList);
    }
    public class ViewHolder{
        public TextView name;
        public TextView catn;
        public TextView audioname;
        public TextView russian;
        public TextView pron;
        ImageView fav;

    }
    @Override
    public long getItemId(int position){
        return position;
    }
    @Override
    public int getCount(){
        // Read live from the static list, so a filter that empties locList shows zero rows.
        return FavActivity.locList.size();
    }
    @Override
    public DataModel getItem(int position){
        return FavActivity.locList.get(position);
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent){

        // A new row view is inflated, and its child views cached in a ViewHolder tag, only when no
        // recycled view is passed in.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_item_search, null);
            // Locate the TextViews in row_item_search.xml
            holder.audioname = view.findViewById(R.id.audioname);
            holder.name = view.findViewById(R.id.name);
            holder.russian = view.findViewById(R.id.russian);
            holder.catn = view.findViewById(R.id.catn);
            holder.pron = view.findViewById(R.id.pron);
            holder.fav = view.findViewById(R.id.favBtn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.catn.setText(FavActivity.locList.get(position).getCat_name());
        // This text is the asset path the FavActivity click handler opens. Category Food with
        // audio name food3 gives food/food3.mp3.
        holder.audioname.setText(FavActivity.locList.get(position).getCat_name().toLowerCase()+"/"+ FavActivity.locList.get(position).getAudioname()+".mp3");
        holder.name.setText(FavActivity.locList.get(position).getName());
        holder.russian.setText(FavActivity.locList.get(position).getRussian());
        holder.pron.setText(FavActivity.locList.get(position).getPron());

        return view;
    }
    /**
     * Keeps snapshot rows whose English name contains the query, compared in lowercase with the
     * default locale. An empty query restores the whole snapshot. With Hello and Thank you, the
     * query THA becomes tha and keeps only Thank you.
     */
    public void filter(String charText, TextView nothing) {
        charText = charText.toLowerCase(Locale.getDefault());
        FavActivity.locList.clear();
        if (charText.length() == 0) {
            FavActivity.locList.addAll(arraylist);
            nothing.setVisibility(View.GONE);
        } else {
            nothing.setVisibility(View.VISIBLE);
            // After this loop the message is visible only when no name matched, including when the
            // snapshot is empty.
            for (DataModel wp : arraylist) {
                nothing.setVisibility(View.GONE);
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    FavActivity.locList.add(wp);
                    nothing.setVisibility(View.GONE);
                }
                else if(FavActivity.locList.isEmpty()){
                    nothing.setVisibility(View.VISIBLE);
                }
            }
        }
        notifyDataSetChanged();
    }
}
