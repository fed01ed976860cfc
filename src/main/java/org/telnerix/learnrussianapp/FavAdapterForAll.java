/*
 * Adapts the favourites from every category, held in the static FavActivity.locListMain, to a
 * ListView. It reads that list directly for the count, the items and each row's texts. filter
 * rewrites locListMain from a copy taken at construction, which is why FavActivity builds this
 * adapter only after the list is complete.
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

public class FavAdapterForAll extends BaseAdapter{
    ViewHolder holder;
    private ArrayList<DataModel> arraylist;
    Context mContext;
    LayoutInflater inflater;


    public FavAdapterForAll(Context context){
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<DataModel>();
        // Copy of locListMain taken once. Every filter call starts again from this copy, not from
        // the current static list.
        this.arraylist.addAll(FavActivity.locListMain);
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
        // Counts the live static list, so the rows shown follow the latest filter result.
        return FavActivity.locListMain.size();
    }
    @Override
    public DataModel getItem(int position){
        return FavActivity.locListMain.get(position);
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent){

        // Inflates and tags a ViewHolder only for a fresh row. A recycled row reuses the views
        // stored in its tag.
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
        holder.catn.setText(FavActivity.locListMain.get(position).getCat_name());
        // Builds the asset path that the click handler in FavActivity plays. For example, category
        // Greetings with audio name greetings1 gives greetings/greetings1.mp3.
        holder.audioname.setText(FavActivity.locListMain.get(position).getCat_name().toLowerCase()+"/"+ FavActivity.locListMain.get(position).getAudioname()+".mp3");
        holder.name.setText(FavActivity.locListMain.get(position).getName());
        holder.russian.setText(FavActivity.locListMain.get(position).getRussian());
        holder.pron.setText(FavActivity.locListMain.get(position).getPron());

        return view;
    }
    /**
     * Case-insensitive substring filter on the English name, using the default locale. An empty
     * string puts the full copy back. The query LO keeps Hello and drops Thank you.
     */
    public void filter(String charText, TextView nothing) {
        charText = charText.toLowerCase(Locale.getDefault());
        FavActivity.locListMain.clear();
        if (charText.length() == 0) {
            FavActivity.locListMain.addAll(arraylist);
            nothing.setVisibility(View.GONE);
        } else {
            nothing.setVisibility(View.VISIBLE);
            // The visibility calls in this loop leave the message shown only when no row matched,
            // including when the copy is empty.
            for (DataModel wp : arraylist) {
                nothing.setVisibility(View.GONE);
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    FavActivity.locListMain.add(wp);
                    nothing.setVisibility(View.GONE);
                }
                else if(FavActivity.locListMain.isEmpty()){
                    nothing.setVisibility(View.VISIBLE);
                }
            }
        }
        notifyDataSetChanged();
    }
}
