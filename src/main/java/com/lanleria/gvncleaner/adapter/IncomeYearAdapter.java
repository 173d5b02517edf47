/*
 * Shows an array of year strings, one of which is highlighted through the parallel yearsSelected
 * flags. A tap reports the year to the listener, marks only that index as selected and redraws
 * every row, so each bind recolours its row from the flags.
 */
package com.lanleria.gvncleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvnnexxid.utils.FontUtils;

public class IncomeYearAdapter extends RecyclerView.Adapter<IncomeYearAdapter.IncomeYearHolder> {
    private String[] years;
    private FontUtils fontUtils;
    private OnAdapterListener listener;
    private Context context;
    /**
     * Has one flag per entry in years. The constructor selects index 0, so years must be non-empty
     * or that assignment throws.
     */
    private boolean[] yearsSelected;

    public IncomeYearAdapter(String[] years, Context context, OnAdapterListener listener) {
        this.years = years;
        this.fontUtils = new FontUtils(context);
        this.listener = listener;
        this.context = context;
        this.yearsSelected = new boolean[years.length];
        this.yearsSelected[0] = true;
    }

    @Override
    public IncomeYearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_year, parent, false);
        return new IncomeYearHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final IncomeYearHolder holder, final int position) {
        holder.tvValue.setText(years[position]);
        // Stores the position on the view, and the click handler reads it back as the index to
        // report and select.
        holder.tvValue.setTag(position);
        holder.tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the selection changes, and it must be non-null
                // here or the tap throws.
                listener.onItemClick(years[(int)v.getTag()]);
                // Clearing every flag before setting one keeps exactly one year selected. For
                // example, tapping index 2 in {"2019","2018","2017"} leaves the flags as
                // {false,false,true}.
                for (int i = 0; i < yearsSelected.length; i++) {
                    yearsSelected[i] = false;
                }
                yearsSelected[(int)v.getTag()] = true;
                notifyDataSetChanged();
            }
        });
        // Applied on every bind, not once per holder.
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvValue);

        if (yearsSelected[position])
            holder.tvValue.setTextColor(context.getResources().getColor(R.color.income_chart_pole_value));
        else
            holder.tvValue.setTextColor(context.getResources().getColor(R.color.income_year_unselect));
    }

    @Override
    public int getItemCount() {
        return this.years.length;
    }

    public static class IncomeYearHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tvValue)
        TextView tvValue;

        public IncomeYearHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public interface OnAdapterListener {
        void onItemClick(String valueSelected);
    }
}
