// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): emits each permission's
// state once the user has answered. When all are held it emits at once without asking; otherwise a
// headless support Fragment added to the activity asks the system for the missing ones and emits
// from their answer (onRequestPermissionsResult), with the rationale flag as the system then says.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** One Permission per name, in order, once the user has answered for those not yet held. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (!isGranted(name)) {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                emit(emitter, permissions, missing, new int[0]);
            } else {
                fragment().request(missing.toArray(new String[0]),
                        grantResults -> emit(emitter, permissions, missing, grantResults));
            }
        });
    }

    /** One Boolean: whether all of them are held. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    private void emit(ObservableEmitter<Permission> emitter, String[] permissions, List<String> asked, int[] grantResults) {
        for (String name : permissions) {
            int i = asked.indexOf(name);
            // an interrupted request answers with no results: not granted
            boolean granted = i < 0 || i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(new Permission(name, granted,
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
        }
        emitter.onComplete();
    }

    private boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    interface Answer {
        void onAnswer(int[] grantResults);
    }

    /** The headless fragment that makes the request and receives the answer. */
    public static class PermissionsFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        private final List<Answer> pending = new ArrayList<>();

        void request(String[] permissions, Answer answer) {
            pending.add(answer);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE && !pending.isEmpty()) {
                pending.remove(0).onAnswer(grantResults);
            }
        }
    }
}
