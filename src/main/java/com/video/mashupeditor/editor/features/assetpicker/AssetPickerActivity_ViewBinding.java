/*
 * Links AssetPickerActivity's annotated views and routes FAB clicks to onFabAction, then undoes
 * both on unbind. The one-argument constructor searches the whole window. unbind clears the fields
 * and removes the FAB listener so the button no longer refers to the activity.
 */
package com.video.mashupeditor.editor.features.assetpicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.video.mashupeditor.R;

public class AssetPickerActivity_ViewBinding implements Unbinder {
    private AssetPickerActivity target;

    private View btnFabView;

    @UiThread
    public AssetPickerActivity_ViewBinding(AssetPickerActivity target) {
        // The decor view is the window's root, so every id in the activity layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssetPickerActivity_ViewBinding(final AssetPickerActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnFab, "field 'btnFab' and method 'onFabAction'");
        target.btnFab = Utils.castView(view, R.id.btnFab, "field 'btnFab'", FloatingActionButton.class);
        // The FAB view is kept so unbind can remove its click listener.
        btnFabView = view;
        // The debouncing listener ignores a repeat click that comes in quick succession, so a
        // double tap does not call onFabAction twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onFabAction();
            }
        });
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetPickerActivity target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnFab = null;
        target.tabs = null;
        target.toolbar = null;
        target.vpPager = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        btnFabView.setOnClickListener(null);
        btnFabView = null;
    }
}
