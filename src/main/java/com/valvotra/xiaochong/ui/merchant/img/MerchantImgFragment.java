/*
 * Lists one category of a merchant's photos in a two-column grid and opens a photo viewer on tap.
 * newInstance stores the category and merchant id as arguments, onCreate reads them back, and
 * onViewCreated builds the list before asking MerchantImgPresenter for images. Results come back
 * through MerchantImgView, with showImages on success and finishRefresh on failure. PageLoader
 * handles pull-to-refresh and calls loadPage, which repeats the same full request.
 */
package com.valvotra.xiaochong.ui.merchant.img;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.img.ImgBody;
import com.valvotra.xiaochong.model.img.ImgUploadType;
import com.valvotra.xiaochong.ui.MvpFragment;
import com.valvotra.xiaochong.ui.base.EmptyStateHolder;
import com.valvotra.xiaochong.ui.base.PageLoader;
import com.valvotra.xiaochong.ui.function.ShowPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class MerchantImgFragment extends MvpFragment implements PageLoader.PageLoadListener, MerchantImgAdapter.ItemClickListener, MerchantImgView {
  @BindView(R.id.merchant_img_refresh) SpringView refresh;
  @BindView(R.id.merchant_img_recycleView) RecyclerView recycleView;
  @BindView(R.id.merchant_img_emptyView) View emptyView;
  Unbinder unbinder;

  private String merId;
  private @ImgUploadType.Type String tabType;

  private PageLoader<ImgBody> pager;
  private MerchantImgAdapter imgAdapter;
  private EmptyStateHolder emptyHelper;
  private List<ImgBody> imgList;

  public static MerchantImgFragment newInstance(@ImgUploadType.Type String tabType, String merId) {
    MerchantImgFragment fragment = new MerchantImgFragment();
    Bundle args = new Bundle();
    args.putString("imgType", tabType);
    args.putString("merId", merId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // Both keys must be present; otherwise tabType and merId stay null and are passed to the
    // presenter as null.
    if(args != null && args.containsKey("imgType") && args.containsKey("merId")) {
      tabType = args.getString("imgType");
      merId = args.getString("merId");
    }
  }

  @Override public MerchantImgPresenter createPresenter() {
    return new MerchantImgPresenter();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_merchant_img, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    emptyHelper = new EmptyStateHolder(emptyView);
    emptyHelper.setTips("暂时没有照片");

    // setupList must run before the request, because showImages uses pager, which is only created
    // there.
    setupList();
    ((MerchantImgPresenter) presenter).loadImages(merId, tabType);
  }

  private void setupList() {
    // This one list is given to both the adapter and the PageLoader, so what the pager stores is
    // what the adapter displays.
    ArrayList<ImgBody> images = new ArrayList<>();

    imgAdapter = new MerchantImgAdapter(images);
    imgAdapter.setItemClickListener(this);
    // Two columns here are what make positions 0 and 1 the first row in
    // MerchantImgAdapter.bindHolder.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

    pager = new PageLoader<ImgBody>()
        .setItems(images)
        .setRecyclerView(recycleView)
        .setGridAdapter(imgAdapter, layoutManager)
        .setSpringView(refresh)
        .setListener(this);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // unbind sets refresh, recycleView and emptyView back to null once the view is destroyed.
    unbinder.unbind();
  }

  @Override public void showImages(List<ImgBody> images) {
    // Calling reset before onDataLoaded handles every response as a fresh load rather than a
    // further page, since the request carries no page number.
    pager.reset();
    pager.onDataLoaded(images);
    // A null or empty response shows the empty view, and one or more images hide it.
    emptyView.setVisibility(images ==null || images.size()<=0 ? View.VISIBLE:View.GONE);
    imgList = images==null? new ArrayList<>():images;
  }

  @Override public void finishRefresh() {
    // Only the presenter's error path calls this, and it is reported to the pager as a failed
    // load.
    pager.onLoadFailed();
  }

  @Override public void showMessage(CharSequence message) {
    super.showMessage(message);
  }

  @Override public void hideMessage() {
    super.hideMessage();
  }

  /**
   * The page number is ignored, so every refresh or page request reloads the whole category.
   */
  @Override public void loadPage(int page) {
    ((MerchantImgPresenter) presenter).loadImages(merId, tabType);
  }

  @Override public void onItemClick(int position, ArrayList<ImgBody> images) {
    ArrayList<String> urls = new ArrayList<>();
    // The viewer gets getRealImageUrl for each image, while the grid thumbnails use getImageUrl;
    // position indexes into this list.
    for(ImgBody img:images) urls.add(img.getRealImageUrl());
    ShowPhotoActivity.start(getActivity(), position, urls);
  }
}
