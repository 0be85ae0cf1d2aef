/*
 * Dialog that lists ConstantItems in a vertical RecyclerView under a title. showItems fills it and
 * remembers a request code. A tap on an item dismisses the dialog and passes that code and the
 * item to the listener, so one dialog can serve several lists that the caller tells apart by code.
 */
package com.valvotra.xiaochong.ui.account.login;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.ChoseAdapter;
import com.valvotra.xiaochong.model.account.ConstantItem;
import com.valvotra.xiaochong.ui.WidthDialog;

import java.util.ArrayList;
import java.util.List;

public class ChoseDialog extends WidthDialog implements ChoseAdapter.IChoseListener {

    @BindView(R.id.chose_title)
    TextView tv_title;
    @BindView(R.id.chose_items)
    RecyclerView rv_list;
    private OnItemChoseListener listener;
    /**
     * The adapter holds this same list, so showItems changes it in place and then notifies the
     * adapter rather than replacing it.
     */
    private List<ConstantItem> items;
    private ChoseAdapter adapter;
    /**
     * Overwritten by each showItems call and echoed back in onItemChose.
     */
    private int requestCode;

    ChoseDialog(Context context) {
        super(context,R.style.PauseDialog);
        setContentView(R.layout.dialog_chose);
        ButterKnife.bind(this);
        items = new ArrayList<>();
        adapter = new ChoseAdapter(items).setChoseListener(this);
        rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        rv_list.setAdapter(adapter);
    }

    void setListener(OnItemChoseListener listener) {
        this.listener = listener;
    }

    void showItems(String title, int requestCode, List<ConstantItem> items) {
        this.requestCode = requestCode;
        // The dialog is shown before its width and gravity are set.
        show();
        setWidthAndGravity(0.8f, Gravity.CENTER);
        tv_title.setText(title);
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void chose(ConstantItem item) {
        dismiss();
        // Dismissal happens first; with no listener set, a choice only closes the dialog.
        if (listener != null) listener.onItemChose(requestCode,item);
    }

    interface OnItemChoseListener {
        void onItemChose(int requestCode, ConstantItem item);
    }
}
