// Stand-in for Boxing's picker screen BoxingActivity (com.bilibili.boxing_impl.ui, not served): a
// grid of the device's images; a tap picks one, crops it when a crop option was given, and returns
// it for Boxing.getResult.
package com.bilibili.boxing_impl.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingCropOption;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike Boxing's own BoxingActivity, this stub shows no album list, toolbar, camera tile or
 * multi-select: it is one grid of all the device's images, newest first, where a single tap picks
 * one.
 */
public class BoxingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PickFragment())
                    .commit();
        }
    }

    /** The grid; a fragment because the crop step reports to a fragment. */
    public static class PickFragment extends Fragment {

        private static final int REQUEST_STORAGE = 1;
        private static final int REQUEST_CROP = 2;
        private static final int COLUMNS = 3;

        private final List<String> paths = new ArrayList<>();
        private final BaseAdapter adapter = new ThumbnailAdapter();
        private Disposable query;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            GridView grid = new GridView(inflater.getContext());
            grid.setNumColumns(COLUMNS);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener((parent, view, position, id) -> pick(paths.get(position)));
            if (ContextCompat.checkSelfPermission(inflater.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            }
            return grid;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_STORAGE) {
                return;
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                getActivity().finish();
            }
        }

        private void loadImages() {
            ContentResolver resolver = getContext().getContentResolver();
            query = Observable.fromCallable(() -> queryImages(resolver))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(found -> {
                        paths.addAll(found);
                        adapter.notifyDataSetChanged();
                    }, error -> getActivity().finish());
        }

        /** The paths of the device's images, newest first. */
        private static List<String> queryImages(ContentResolver resolver) {
            List<String> found = new ArrayList<>();
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        found.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
            }
            return found;
        }

        private void pick(String path) {
            Uri destination = getActivity().getIntent().getParcelableExtra(Boxing.EXTRA_CROP_DESTINATION);
            if (destination == null) {
                finishWith(path);
            } else {
                BoxingCrop.getInstance().onStartCrop(getContext(), this, new BoxingCropOption(destination), path, REQUEST_CROP);
            }
        }

        /** A cancelled or failed crop leaves the grid open. */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CROP) {
                Uri cropped = BoxingCrop.getInstance().onCropFinish(resultCode, data);
                if (cropped != null) {
                    finishWith(cropped.getPath());
                }
            }
        }

        private void finishWith(String path) {
            Intent result = new Intent().putStringArrayListExtra(Boxing.EXTRA_RESULT,
                    new ArrayList<>(Collections.singletonList(path)));
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }

        @Override
        public void onDestroyView() {
            if (query != null) {
                query.dispose();
            }
            super.onDestroyView();
        }

        private class ThumbnailAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int side = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(parent.getContext());
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, side));
                }
                BoxingMediaLoader.getInstance().displayThumbnail(view, paths.get(position), side, side);
                return view;
            }
        }
    }
}
