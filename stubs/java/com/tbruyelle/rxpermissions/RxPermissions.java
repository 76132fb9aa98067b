// Stand-in for RxPermissions 0.8 (not served), on RxJava 1: request() emits true when every
// permission is already granted; otherwise a headless fragment of the activity asks for them and
// emits the user's answer when it comes.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // A context that is not a FragmentActivity gets false here without asking the user, unlike
        // RxPermissions 0.8, which can ask from any context.
        if (granted || !(context instanceof FragmentActivity)) {
            return Observable.just(granted);
        }
        PermissionFragment fragment = new PermissionFragment();
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
        return fragment.answer;
    }

    /** Asks for the permissions and hands the answer on; it leaves once the answer came. */
    public static class PermissionFragment extends Fragment {
        final PublishSubject<Boolean> answer = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer.onNext(granted);
            answer.onCompleted();
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
