/*
 * Base for the app's screens. onCreate fills shared fields (the activity as context, launch
 * extras, a main-thread Handler and display metrics), sets the subclass's layout and binds its
 * ButterKnife views. Subclasses must therefore call super.onCreate before using bound views. Flags
 * record finishing and destruction, and onDestroy unbinds the views.
 */
package app.strings.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.concurrent.Future;

/**
 * 基础界面
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context context;
    public Bundle extras;
    public Handler handler;
    public DisplayMetrics displayMetrics;
    public boolean finishing;
    public boolean destroyed;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        extras = getIntent().getExtras();
        handler = new Handler(Looper.getMainLooper());
        displayMetrics = getResources().getDisplayMetrics();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
    }

    public boolean hasPermission(String permission) {
        // Returns true at once when the permission is granted. Otherwise it starts a request with
        // code 1 and returns false, and the answer arrives later in onRequestPermissionsResult.
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{permission}, 1);
        return false;
    }

    public void cancelTask(Future task) {
        if (task != null) {
            // Null is tolerated. cancel(true) interrupts the task if it is running and drops it if
            // it is still queued.
            task.cancel(true);
        }
    }

    @Override
    public void finish() {
        finishing = true;
        super.finish();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // unbinder is set only in onCreate, and unbinding releases the bound view fields.
        unbinder.unbind();
        super.onDestroy();
    }
}
