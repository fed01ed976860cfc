/*
 * Adapts a list of DataModel rows into two row kinds, ordinary rows and separator rows, and tracks
 * which list indexes are separators in a sorted set. addSeparatorItem appends to the backing list
 * and records the new index. getItemViewType checks that set, and getView inflates the matching
 * layout and binds the item's name and russian text. filter rebuilds SearchAllScreen.dataModels
 * from this adapter's list by a case-insensitive substring match on the name.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

public class AdapterWithSeparator extends ArrayAdapter<DataModel> {
    private ArrayList<DataModel> dataSet;
    Context mContext;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
    /**
     * List indexes of separator rows. They are recorded when an item is appended and never
     * adjusted later, so they match only while items are added at the end and not removed or
     * reordered.
     */
    private TreeSet mSeparatorsSet = new TreeSet();
    /**
     * Position of the last row built, used to pick the slide-in direction. It starts at -1, so row
     * 0 counts as scrolling down.
     */
    private int lastPosition = -1;



    public AdapterWithSeparator(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.row_item2, data);
        this.dataSet = data;
        this.mContext = context;

    }

    public void addSeparatorItem(final DataModel item) {
        dataSet.add(item);
        // save separator position
        mSeparatorsSet.add(dataSet.size()-1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }


    private static class ViewHolder {
        TextView eng;
        TextView russian;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        DataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder = null;

        int rowType = getItemViewType(position);

        // ListView hands back only views of the same type because getViewTypeCount reports two
        // types, so the tagged holder always fits the layout.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            switch (rowType) {
                case TYPE_ITEM:
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_item2, parent, false);
                    viewHolder.eng = convertView.findViewById(R.id.name);
                    viewHolder.russian = convertView.findViewById(R.id.russian);
                    break;
                case TYPE_SEPARATOR:
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_item_card_big, parent, false);
                    viewHolder.eng = convertView.findViewById(R.id.name);
                    viewHolder.russian = convertView.findViewById(R.id.russian);
                    break;
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }


        // A row beyond the last one built slides up from the bottom, otherwise down from the top;
        // with lastPosition 5, row 6 uses up_from_bottom and row 4 uses down_from_top.
        Animation animation = AnimationUtils.loadAnimation(this.mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;

        // Both row kinds show their item's text.
        viewHolder.eng.setText(dataModel.getName());
        viewHolder.russian.setText(dataModel.getRussian());

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 and 1) so recycled views keep the
        // right layout.
        return TYPE_MAX_COUNT;
    }

    public void filter(String charText) {
        // The query and each name are lowercased with the same default locale, so the match
        // ignores case; for example, "hel" keeps "Hello". An empty query copies every item, and
        // the results go into SearchAllScreen's list, not this adapter's own list.
        charText = charText.toLowerCase(Locale.getDefault());
        SearchAllScreen.dataModels.clear();
        if (charText.length() == 0) {
            SearchAllScreen.dataModels.addAll(dataSet);
        } else {
            for (DataModel wp : dataSet) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    SearchAllScreen.dataModels.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
