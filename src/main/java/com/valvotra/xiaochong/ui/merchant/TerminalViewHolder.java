/*
 * Holds one terminal row's id and status text views and fills them from a TerInfo.
 */
package com.valvotra.xiaochong.ui.merchant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.mer.TerInfo;

import java.util.Locale;

class TerminalViewHolder extends RecyclerView.ViewHolder {
    TextView idView;
    private TextView statusView;

    TerminalViewHolder(View view) {
        super(view);
        // findViewById returns null if the inflated layout lacks these ids, and bind would then
        // throw.
        this.idView = view.findViewById(R.id.terminal_item_id);
        this.statusView = view.findViewById(R.id.terminal_item_status);
    }

    void bind(TerInfo terInfo) {
        // A terminal number "A01" shows as "设备编号：A01".
        idView.setText(String.format(Locale.CHINA, "设备编号：%s", terInfo.getTerNumber()));
        statusView.setText(terInfo.getTerState());
    }
}
