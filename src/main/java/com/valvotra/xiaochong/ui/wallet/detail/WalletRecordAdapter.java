/*
 * Adapter for wallet records on top of EmptyAwareAdapter. getDataSize reports the record count,
 * and the item hooks delegate to createItemHolder, which inflates a row, and bindItemHolder, which
 * fills it. Each record's numeric type code goes through two switches: one gives the label shown,
 * and the other gives the direction text, which also picks the amount's color.
 */
package com.valvotra.xiaochong.ui.wallet.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.recharge.WalletRecord;
import com.valvotra.xiaochong.ui.base.EmptyAwareAdapter;

import java.util.List;

class WalletRecordAdapter extends EmptyAwareAdapter {

    /**
     * The list is kept by reference, not copied; it is the same list that PageLoader receives in
     * WalletDetailActivity.
     */
    private List<WalletRecord> records;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches createItemHolder, which only builds WalletItemHolder instances.
        bindItemHolder((WalletItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    WalletRecordAdapter(List<WalletRecord> records) {
        this.records = records;
    }

    @Override
    protected int getDataSize() {
        return records.size();
    }

    /**
     * 更新item 布局
     */
    public WalletItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_detail_item_layout, parent, false);
        return new WalletItemHolder(itemView);
    }

    /**
     * 设置item 数据
     */
    public void bindItemHolder(WalletItemHolder holder, int position) {

        WalletRecord record = records.get(position);

       // stripTrailingZeros followed by toPlainString removes redundant decimals without
       // scientific notation: 12.50 shows as "12.5元", and 100.00 becomes 1E+2 and then "100元".
       holder.tv_money.setText(String.format("%s元", record.getAmount().stripTrailingZeros().toPlainString()));
       holder.tv_type.setText(getTypeLabel(record.getAccountDetailType()));
       holder.tv_time.setText(record.getCreateTime());
       holder.tv_payment.setText(getTypeDirection(record.getAccountDetailType()));


       // Codes 5 and 6 map to "支出" and use text_color_e14. Codes 0–4 and any unknown code use
       // textColor_30c, so changing the direction strings requires updating this comparison as
       // well.
       if(getTypeDirection(record.getAccountDetailType()).equals("支出")){
           holder.tv_money.setTextColor(holder.tv_money.getResources().getColor(R.color.text_color_e14));
       }else {
           holder.tv_money.setTextColor(holder.tv_money.getResources().getColor(R.color.textColor_30c));
       }
    }

    /**
     * Codes 0 to 6 each have their own label, and any other value falls back to "其它".
     */
    private String getTypeLabel(int type) {
        String label;
        switch (type) {
            case 0:
                label = "红包收入";
                break;
            case 1:
                label = "微信充值";
                break;
            case 2:
                label = "微信广告退款";
                break;
            case 3:
                label = "支付宝广告退款";
                break;
            case 4:
                label = "支付宝充值";
                break;
            case 5:
                label = "弹幕消费支出";
                break;
            case 6:
                label = "充电消费支出";
                break;
            default:
                label = "其它";
                break;
        }

        return label;
    }

    /**
     * Codes 0–4 give "收入", 5–6 give "支出" and anything else gives "其它"; bindItemHolder uses the
     * result both as text and to choose a color.
     */
    private String getTypeDirection(int type) {
        String label;
        switch (type) {
            case 0:
                label = "收入";
                break;
            case 1:
                label = "收入";
                break;
            case 2:
                label = "收入";
                break;
            case 3:
                label = "收入";
                break;
            case 4:
                label = "收入";
                break;
            case 5:
                label = "支出";
                break;
            case 6:
                label = "支出";
                break;
            default:
                label = "其它";
                break;
        }

        return label;
    }

}
