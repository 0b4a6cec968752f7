/*
 * Shows each number style as a list row with its name and its sample text, binding NumberStyle
 * entries to views inflated from number_style_item. The adapter keeps the caller's list by
 * reference and reads its size on every getItemCount call, so changes to that list appear only
 * after the caller notifies the adapter. StyleHolder looks up its two text views once per inflated
 * row, so rebinding a recycled row only sets text.
 */
package app.media.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.whatsclone.cloneappforwa.R;

import app.media.style.NumberStyle;

import java.util.ArrayList;

public class NumberStyleAdapter extends RecyclerView.Adapter<NumberStyleAdapter.StyleHolder> {
    public ArrayList<NumberStyle> styles;
    public Context context;

    public NumberStyleAdapter(ArrayList<NumberStyle> styles, Context context) {
        this.styles = styles;
        this.context = context;
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params but leaves RecyclerView to add the view itself.
        return new StyleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.number_style_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        // Position runs from 0 to one less than the size of the current list.
        NumberStyle style = this.styles.get(position);
        holder.name.setText(style.name);
        holder.text.setText(style.text);
    }

    @Override
    public int getItemCount() {
        return this.styles.size();
    }

    public static class StyleHolder extends RecyclerView.ViewHolder {
        public TextView name, text;

        public StyleHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.styleName);
            this.text = itemView.findViewById(R.id.styleText);
        }
    }
}
