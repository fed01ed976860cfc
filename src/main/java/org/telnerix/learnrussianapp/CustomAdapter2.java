/*
 * Card-style row adapter built on row_item_card_big that shows name, russian and pronunciation and
 * lets the user toggle favourites. getView recycles rows through a tagged holder and slides each
 * row in according to scroll direction. It sets the heart icon from CategoryDetail.dataModels at
 * the same position, and clicking the heart adds or removes the name in the favourites database
 * and flips the bound item's flag. It has no detail link and no ad logic.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomAdapter2 extends ArrayAdapter<DataModel> {

    private ArrayList<DataModel> dataSet;
    Context mContext;
    /**
     * Last row position built; -1 makes row 0 slide up from the bottom.
     */
    private int lastPosition = -1;

    public static ArrayList<DataModel> dataModels = new ArrayList<>();

    /**
     * Caches the card's child views so each inflated card looks them up only once.
     */
    private static class ViewHolder {
        TextView eng;
        TextView russian;
        TextView pron;
        ImageView play;
        ImageView fav;

    }

    public CustomAdapter2(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.row_item_card_big, data);
        this.dataSet = data;
        this.mContext = context;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final DataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder;
        final View result;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_item_card_big, parent, false);
            viewHolder.eng = convertView.findViewById(R.id.name);
            viewHolder.russian = convertView.findViewById(R.id.russian);
            viewHolder.pron = convertView.findViewById(R.id.pron);
            viewHolder.play = convertView.findViewById(R.id.play);
            viewHolder.fav = convertView.findViewById(R.id.favBtn);
            result=convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }
        // Scrolling to a higher position slides up from the bottom, and scrolling to a lower one
        // slides down from the top.
        Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        result.startAnimation(animation);
        lastPosition = position;
        // Replaced on every bind, so a recycled card always toggles the item now at this position.
        viewHolder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(v.getContext());
                // The database decides the direction. A name already stored is deleted, shown as
                // "like" and flagged false; otherwise it is stored, shown as "dislike" and flagged
                // true.
                if (db.checkFav(CategoryDetail.dataModels.get(position).getName().toString())) {
                    try{
                    Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
                    dataModel.setFav_status(false);
                    viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                } catch (RuntimeException e) {
                    // Is thrown if the use of glide is not allowed because of either a destroyed fragment or activity
                }
                    // Runs outside the try, so the database is updated even if the Glide call
                    // throws.
                    db.deleteFav(CategoryDetail.dataModels.get(position).getName().toString());

                } else {
                    try {
                        Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
                        dataModel.setFav_status(true);
                        viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    } catch (RuntimeException e) {
                        // Is thrown if the use of glide is not allowed because of either a destroyed fragment or activity
                    }
                    db.addFav(new favs(CategoryDetail.dataModels.get(position).getName().toString()));
                }

            }
        });


        viewHolder.eng.setText(dataModel.getName());
        viewHolder.russian.setText(dataModel.getRussian());
        viewHolder.pron.setText(dataModel.getPron());

        // Read from CategoryDetail.dataModels by position, so the card's icon follows that list,
        // not this adapter's own list.
        boolean fav = CategoryDetail.dataModels.get(position).isFav_status();

        if (fav) {
            try {
                Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
                viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            } catch (RuntimeException e){
                // Is thrown if the use of glide is not allowed because of either a destroyed fragment or activity
            }
        }
        else {
            try {
                Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
                viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }catch (RuntimeException e){
                // Is thrown if the use of glide is not allowed because of either a destroyed fragment or activity
            }

        }

        // The same object as result, whether it was inflated or recycled.
        return convertView;
    }

}
