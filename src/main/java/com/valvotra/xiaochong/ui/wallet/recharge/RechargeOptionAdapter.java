/*
 * Shows recharge options as selectable tiles. After a tap, only one option is chosen, because
 * every option's chosen flag is cleared before the tapped one is set. Binding reads the chosen
 * flag to pick the background and text colours, formats the amount without trailing zeros and
 * hides an empty description. A tap updates the flags, reports the position to the listener, then
 * redraws all items.
 */
package com.valvotra.xiaochong.ui.wallet.recharge;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.recharge.RechargeOption;

import java.util.List;
import java.util.Locale;

class RechargeOptionAdapter extends RecyclerView.Adapter {
    interface OptionListener{
        void onOptionSelected(int position);
    }
    /**
     * The same list object the activity holds, so flag changes made here are visible there.
     */
    private List<RechargeOption> options;
    private OptionListener listener;

    RechargeOptionAdapter(List<RechargeOption> options) {
        this.options = options;
    }

    RechargeOptionAdapter setOptionListener(OptionListener listener) {
        this.listener = listener;
        return this;
    }

    public RechargeItemHolder inflateItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_money_item, parent, false);
        return new RechargeItemHolder(itemView);
    }

    public void bindItemHolder(RechargeItemHolder holder, int position) {
        holder.ll_main.setBackgroundResource(options.get(position).isChosen() ? R.color.colorAccent : R.color.background_e6e);
        holder.tv_amount.setTextColor(options.get(position).isChosen() ? holder.tv_amount.getResources().getColor(R.color.textColor_fff) :
                holder.tv_amount.getResources().getColor(R.color.textColor_4d4));
        holder.tv_description.setTextColor(options.get(position).isChosen() ? holder.tv_amount.getResources().getColor(R.color.textColor_fff) :
                holder.tv_amount.getResources().getColor(R.color.textColor_4d4));
        // The click listener captures the position given at bind time.
        holder.ll_main.setOnClickListener(v -> {
            onItemClick(position, v);
        });
        // stripTrailingZeros followed by toPlainString turns 50.00 into 50 and 100 into 100 rather
        // than 1E+2, and the result fills the fixed pattern.
        holder.tv_amount.setText(String.format(Locale.CHINA, "充%s元", options.get(position).getPayAmt().stripTrailingZeros().toPlainString()));
        if(TextUtils.isEmpty(options.get(position).getDescription())) {
            holder.tv_description.setVisibility(View.GONE);
        } else {
            holder.tv_description.setVisibility(View.VISIBLE);
            holder.tv_description.setText(options.get(position).getDescription());
        }
    }

    /**
     * The flags change before the listener runs, so the activity sees the new selection.
     * notifyDataSetChanged then rebinds every tile, so the previous choice loses its highlight.
     */
    private void onItemClick(int position, View v) {
        chooseOption(position);
        if (listener != null) {
            listener.onOptionSelected(position);
        }
        notifyDataSetChanged();
    }

    private void chooseOption(int position) {
        for (RechargeOption option : options) {
            option.setChosen(false);
        }
        options.get(position).setChosen(true);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((RechargeItemHolder) holder, position);
    }
}
