/*
 * Binds ChargeRecord items into RecordItemHolder rows, reading from the list it was built with, so
 * what it shows always reflects that list. Its item count for EmptyAwareAdapter comes from
 * getDataSize. A row tap reports the record's charge id to an optional listener.
 */
package com.valvotra.xiaochong.ui.charge.record;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.charge.ChargeRecord;
import com.valvotra.xiaochong.ui.base.EmptyAwareAdapter;
import com.valvotra.xiaochong.util.DensityUtil;
import com.valvotra.xiaochong.util.Formatter;

import java.util.List;
import java.util.Locale;

/**
 * 充电记录列表
 */
class ChargeRecordAdapter extends EmptyAwareAdapter<RecordItemHolder> {
    private List<ChargeRecord> records;
    private OnRecordClickListener itemListener;

    @Override
    protected int getDataSize() {
        return records.size();
    }

    @Override
    public RecordItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RecordItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.charge_record_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecordItemHolder holder, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.main.getLayoutParams();
        // Only the row at position 0 gets a 20 dp top margin. Other rows are set back to 0,
        // because recycled holders keep the margin from their last bind.
        if (position == 0) {
            params.topMargin = DensityUtil.dpToPx(holder.main.getContext(), 20);
            holder.main.setLayoutParams(params);
        } else {
            params.topMargin = DensityUtil.dpToPx(holder.main.getContext(), 0);
            holder.main.setLayoutParams(params);
        }
        ChargeRecord record = records.get(position);
        // Clearing first keeps no text from the record this recycled holder showed before.
        holder.clearFields();
        // stripTrailingZeros followed by toPlainString turns 12.50 into "12.5" and 10.00 into "10"
        // rather than "1E+1".
        holder.tv_cost.setText(String.format(Locale.CHINA, "¥%s", record.getTxnAmt().stripTrailingZeros().toPlainString()));
        holder.tv_deviceId.setText(String.format(Locale.CHINA, "设备端口编号：%s", record.getTerId()));
        // The duration text is HTML, so the formatted minutes show in green through Html.fromHtml.
        String timeSpentText = String.format(Locale.CHINA, "充电时间：<font color='#30ca48'>%s</font>", Formatter.formatMinutes(record.getChargeMinute()));
        holder.tv_duration.setText(Html.fromHtml(timeSpentText));
        holder.tv_time.setText(Formatter.formatDateTime(record.getCreateTime()));
        // The listener is replaced on each bind, so it always refers to the record at this
        // position.
        holder.main.setOnClickListener(v -> onItemClick(record, v));
    }

    private void onItemClick(ChargeRecord record, View v) {
        // With no listener set, a tap does nothing.
        if (itemListener != null)
            itemListener.onRecordClick(record.getChargeId());
    }

    /**
     * Keeps the caller's list reference, so changes the caller makes to that list are what
     * getDataSize and binding read.
     */
    ChargeRecordAdapter(List<ChargeRecord> records) {
        this.records = records;
    }

    ChargeRecordAdapter setItemListener(OnRecordClickListener listener) {
        this.itemListener = listener;
        return this;
    }

    interface OnRecordClickListener {
        void onRecordClick(String id);
    }
}
