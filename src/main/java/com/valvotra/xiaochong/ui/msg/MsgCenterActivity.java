/*
 * Message center screen. It shows messages cached in PrefsStore at once, then loads page 1 from
 * the server. The user can delete one message by swiping it, or all of them through the delete
 * icon. One list, msgList, is shared by the adapter, the PageLoader and the swipe callback, and
 * swipes, undos, clears and loaded pages are each followed by PrefsStore.saveMsgCenter so the
 * cache matches the screen. A swiped-away message can be restored through the Snackbar's undo
 * action while the Snackbar is shown.
 */
package com.valvotra.xiaochong.ui.msg;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.msg.MsgItem;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.ui.base.EmptyStateHolder;
import com.valvotra.xiaochong.ui.base.PageLoader;
import com.valvotra.xiaochong.util.PrefsStore;
import com.valvotra.xiaochong.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends MvpActivity implements PageLoader.PageLoadListener, MsgView {

    @BindView(R.id.msg_list)
    RecyclerView rv_list;
    @BindView(R.id.msg_sv_refresh)
    SpringView sv_refresh;
    @BindView(R.id.msg_iv_delete)
    ImageView iv_delete;

    private PageLoader<MsgItem> listHelper;
    private List<MsgItem> msgList;
    private MsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        ButterKnife.bind(this);
        setTitle("消息中心", true);
        initList();
        loadPage(1);
    }

    private void initList() {
        View emptyView = View.inflate(activity, R.layout.empty_layout, null);
        msgList = new ArrayList<>();

        // A null result is skipped, which leaves the list empty. Cached items are in the list
        // before the adapter and the loader receive it.
        List<MsgItem> cachedMsg = PrefsStore.getMsgCenter();
        if(cachedMsg != null){
            msgList.addAll(cachedMsg);
        }

        adapter = new MsgAdapter(msgList);
        adapter.setEmptyView(emptyView);
        new EmptyStateHolder(emptyView).setTips("暂时木有消息");

        listHelper = new PageLoader<MsgItem>()
                .setItems(msgList)
                .setRecyclerView(rv_list)
                .setAdapter(adapter)
                .setSpringView(sv_refresh)
                .setListener(this);

        // swipeHelper and swipeCallback are fields, and field initialisers run before onCreate,
        // so both are ready here.
        swipeHelper.attachToRecyclerView(rv_list);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public MsgPresenter newPresenter() {
        return new MsgPresenter();
    }

    @Override
    public void loadPage(int pageNo) {
        // The server's list is one page: a later page adds nothing.
        if (pageNo > 1) {
            // A page after the first passes through showMessages with an empty list, so the user
            // sees the no-more toast and the loader gets an empty page.
            showMessages(new ArrayList<>());
            return;
        }
        ((MsgPresenter) presenter).loadMessages();
    }

    @Override
    public void showMessages(List<MsgItem> messages) {

        // The toast is only extra: a null or empty result is still handed to the loader below.
        if(messages == null || messages.size() == 0){
            ToastUtils.show("没有更多了");
        }
        listHelper.onDataLoaded(messages);
        // Saved after onDataLoaded, so the cache holds msgList as the loader left it.
        PrefsStore.saveMsgCenter(msgList);
    }

    /**
     * No drag directions are given.
     */
    private ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        // swiping only while every adapter row is a message
        @Override
        public boolean isItemViewSwipeEnabled() {
            // The expression reduces to size > 0 and size >= getItemCount(). For example, 3
            // messages with getItemCount() of 3 allow swiping, 3 messages with a count of 4 do
            // not, and an empty list never does.
            return msgList.size() > 0 && (msgList.size() <= 0 || msgList.size() >= adapter.getItemCount()) && super.isItemViewSwipeEnabled();
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            // getAdapterPosition returns a negative value (NO_POSITION) when the row no longer
            // maps to a place in the adapter. In that case nothing is removed, and the Snackbar's
            // undo action does nothing.
            int position = viewHolder.getAdapterPosition();
            if(position<0){
                Snackbar snackbar = Snackbar.make(viewHolder.itemView, "删除通知", Snackbar.LENGTH_LONG)
                        .setAction("撤销", view -> ignoreAction(view));
                snackbar.addCallback(new Snackbar.Callback(){
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                    }
                });
                snackbar.show();
                return;
            }

            // The removed item and its index are kept so the undo action can put the item back in
            // the same place.
            MsgItem deletedItem = msgList.get(position);
            msgList.remove(position);
            adapter.notifyDataSetChanged();
            // Saved right away, so the deletion persists even if the Snackbar closes without an
            // undo.
            PrefsStore.saveMsgCenter(msgList);

            Snackbar snackbar = Snackbar.make(viewHolder.itemView, "删除通知", Snackbar.LENGTH_LONG)
                    .setAction("撤销", view -> restoreItem(position, deletedItem, view));
            snackbar.addCallback(new Snackbar.Callback(){
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                }
            });

            snackbar.show();
        }

        private void restoreItem(int position, MsgItem deletedItem, View view){
            // Reinserts the item at the index it had when it was swiped, then saves again so the
            // cache reflects the undo too.
            msgList.add(position, deletedItem);
            adapter.notifyDataSetChanged();
            PrefsStore.saveMsgCenter(msgList);
        }

        private void ignoreAction(View view){}

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            // fade the row out while it is being swiped
            if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                // Alpha falls as the row moves. With a width of 1000 and a dX of -250, alpha is 1
                // - 250/1000 = 0.75, and it reaches 0 after a full width.
                float alpha = 1-Math.abs(dX)/viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Restores full opacity, because a row faded by onChildDraw may be reused for another
            // item.
            viewHolder.itemView.setAlpha(1.0f);
        }
    };

    /**
     * Must stay declared after swipeCallback. Declared above it, this initialiser would not
     * compile: naming a later field by its simple name is an illegal forward reference (JLS 8.3.3).
     */
    private ItemTouchHelper swipeHelper = new ItemTouchHelper(swipeCallback);

    //Clear
    @OnClick(R.id.msg_iv_delete)
    public void confirmClearAll(){

        // Only the positive button clears the list. The negative button just closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("确定清空消息吗？")
                .setPositiveButton("确定", (dialog, which) -> onClearConfirmed(dialog,which))
                .setNegativeButton("取消", (dialog, which) -> onClearCancelled(dialog,which))
                .show();
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The list is emptied first, then the loader is reset, then the empty list is saved, so
        // the cache is cleared as well.
        msgList.clear();
        listHelper.reset();
        PrefsStore.saveMsgCenter(msgList);
    }

    private static void onClearCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
