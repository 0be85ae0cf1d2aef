/*
 * Fills a merchant card layout from one of two models. bindMerchantInfo takes the detail screen's
 * MerInfo, and bindMerchant takes a Merchant plus a NearMerchantAdapter listener. Both set the
 * same name, address, count, image-count and picture fields. They differ on the prompt line, which
 * shows the price text for MerInfo and the formatted distance for Merchant. Only bindMerchant
 * attaches click listeners, forwarding card and image taps to the listener, so a detail screen
 * using bindMerchantInfo must wire iv_img itself.
 */
package com.valvotra.xiaochong.ui.merchant;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.model.mer.MerInfo;
import com.valvotra.xiaochong.ui.merchant.near.NearMerchantAdapter;
import com.valvotra.xiaochong.util.route.DistanceFormatter;

import java.util.Locale;

public class MerchantDetailHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.merchant_list_item_ll_main)
    ConstraintLayout v_main;
    @BindView(R.id.merchant_list_item_tv_address)
    TextView tv_address;
    @BindView(R.id.merchant_list_item_tv_count)
    TextView tv_count;
    @BindView(R.id.merchant_list_item_tv_name)
    TextView tv_name;
    @BindView(R.id.merchant_list_item_tv_useAble)
    TextView tv_useAble;
    @BindView(R.id.merchant_list_item_tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.merchant_list_item_tv_imgCount)
    TextView tv_imgCount;
    @BindView(R.id.merchant_list_item_iv_img)
    public ImageView iv_img;

    public MerchantDetailHolder(View itemView) {
        super(itemView);
        // ButterKnife fills the @BindView fields from itemView here; they are package-private or
        // public so the binding class in this package can assign them.
        ButterKnife.bind(this, itemView);
    }

    public void bindMerchantInfo(MerInfo merInfo) {
        tv_address.setText(merInfo.getAddress());
        tv_name.setText(merInfo.getName());
        // %d needs an integer, so a non-integer charger count throws
        // IllegalFormatConversionException; a count of 12 gives "总设备数：12".
        tv_count.setText(Html.fromHtml(String.format(Locale.CHINA, "总设备数：%d", merInfo.getChargerCnt())));
        // %s accepts any value and null prints as "null"; a free count of 3 gives "可用：3台".
        tv_useAble.setText(String.format(Locale.CHINA, "可用：%s台", merInfo.getFreeWireCnt()));
        tv_prompt.setText(String.format(Locale.CHINA, "%s", merInfo.getPriceContent()));
        tv_imgCount.setText(String.valueOf(merInfo.getImageCount()));
        // Glide loads the face image into iv_img and shows ic_img_empty when the load fails.
        Glide.with(iv_img.getContext())
                .load(merInfo.getFaceImageUrl())
                .error(R.drawable.ic_img_empty)
                .into(iv_img);

    }

    public void bindMerchant(Merchant merchant, NearMerchantAdapter.OnMerchantItemListener listener) {
        tv_address.setText(merchant.getAddress());
        tv_name.setText(merchant.getName());
        tv_count.setText(Html.fromHtml(String.format(Locale.CHINA, "总设备数：%d", merchant.getChargerCnt())));
        tv_useAble.setText(String.format(Locale.CHINA, "可用：%s台", merchant.getFreeWireCnt()));
        tv_prompt.setText(String.format(Locale.CHINA, "距离您的位置%s", DistanceFormatter.formatDistance(merchant.getPoint())));
        tv_imgCount.setText(String.valueOf(merchant.getImageCount()));
        Glide.with(iv_img.getContext())
                .load(merchant.getFaceImageUrl())
                .error(R.drawable.ic_img_empty)
                .into(iv_img);
        // Listeners are replaced on every bind, and the lambdas capture this call's merchant, so a
        // recycled holder reports the merchant it currently shows.
        v_main.setOnClickListener(view -> onCardClicked(listener, merchant, view));
        iv_img.setOnClickListener(view -> onImageClicked(listener, merchant, view));
    }

    /**
     * With a null listener a tap does nothing.
     */
    private static void onCardClicked(NearMerchantAdapter.OnMerchantItemListener listener, Merchant mer, View view) {
        if (listener != null) {
            listener.onMerchantClick(mer);
        }
    }

    private static void onImageClicked(NearMerchantAdapter.OnMerchantItemListener listener, Merchant mer, View view) {
        if (listener != null) {

            listener.onMerchantImgClick(mer);
        }
    }


}
