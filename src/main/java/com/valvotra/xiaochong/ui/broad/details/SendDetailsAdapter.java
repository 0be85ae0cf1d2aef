/*
 * Binds SendDetails rows into SendDetailsViewHolder cards for the RecyclerView. The
 * EmptyAwareAdapter base calls onCreateItemViewHolder and onBindItemViewHolder for data rows and
 * getDataSize for the row count, and all three work on the same items list passed to the
 * constructor.
 */
package com.valvotra.xiaochong.ui.broad.details;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.broad.SendDetails;
import com.valvotra.xiaochong.ui.base.EmptyAwareAdapter;

import java.util.List;
import java.util.Locale;

public class SendDetailsAdapter extends EmptyAwareAdapter {
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder only ever returns a SendDetailsViewHolder.
        bindDetailsViewHolder((SendDetailsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createDetailsViewHolder(parent, viewType);
    }

    SendDetailsAdapter(List<SendDetails> items) {
        this.items = items;
    }

    private List<SendDetails> items;

    @Override
    protected int getDataSize() {
        return items.size();
    }

    public SendDetailsViewHolder createDetailsViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_details_item, parent, false);
        return new SendDetailsViewHolder(v);
    }

    public void bindDetailsViewHolder(SendDetailsViewHolder holder, int position) {
        holder.timeView.setText(items.get(position).getCreateTime());
        // Example: an equipment count of 5 shows as "5台".
        holder.deviceNumberView.setText(String.format(Locale.CHINA, "%d台", items.get(position).getEquipmentNumber()));
        // stripTrailingZeros then toPlainString drops zero decimals without scientific notation:
        // 12.50 shows as "12.5", and 100.00 as "100" rather than "1E+2".
        holder.priceView.setText(String.format("%s", items.get(position).getTotalPrice().stripTrailingZeros().toPlainString()));
        holder.msgView.setText(items.get(position).getContent());
        holder.denialView.setText(items.get(position).getDescription());
        // 审核状态: "1" 审核中, "2" 已发布, "3" 审核不通过
        switch (items.get(position).getAuditStatus()) {
            case "1":
                holder.stateView.setText("审核中");
                holder.stateView.setTextColor(holder.stateView.getResources().getColor(R.color.orange));
                holder.denialLabelView.setVisibility(View.GONE);
                holder.denialView.setVisibility(View.GONE);
                break;
            case "2":
                holder.stateView.setText("已发布");
                holder.stateView.setTextColor(holder.stateView.getResources().getColor(R.color.colorAccent));
                holder.denialLabelView.setVisibility(View.GONE);
                holder.denialView.setVisibility(View.GONE);
                break;
            case "3":
                holder.stateView.setText("审核不通过,钱款已退回钱包");
                holder.stateView.setTextColor(Color.RED);
                holder.denialLabelView.setVisibility(View.VISIBLE);
                holder.denialView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
