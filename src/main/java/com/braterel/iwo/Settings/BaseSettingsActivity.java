/*
 * An abstract PreferenceActivity that sends content views, menus, the support action bar, title
 * changes and lifecycle events through an AppCompatDelegate. This lets settings screens built on
 * the plain PreferenceActivity use AppCompat widgets and an action bar. The delegate is created
 * lazily by ensureDelegate, and every override reaches it only through that method.
 */
package com.braterel.iwo.Settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseSettingsActivity extends PreferenceActivity {

    /**
     * Null until the first ensureDelegate call; after that one delegate serves the whole activity
     * lifetime.
     */
    private AppCompatDelegate delegate;


    public void addContentView(View view, ViewGroup.LayoutParams params) {
        ensureDelegate().addContentView(view, params);
    }


    @Override
    public MenuInflater getMenuInflater() {
        return ensureDelegate().getMenuInflater();
    }


    public ActionBar getSupportActionBar(){
        return ensureDelegate().getSupportActionBar();
    }


    public void invalidateOptionsMenu() {
        ensureDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ensureDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory has to be installed before super.onCreate inflates anything, and the
        // delegate's onCreate runs before the framework's so its window setup comes first.
        ensureDelegate().installViewFactory();
        ensureDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // For teardown the framework runs first and the delegate follows, the reverse of the order
        // used in onCreate.
        super.onDestroy();
        ensureDelegate().onDestroy();
    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ensureDelegate().onPostCreate(savedInstanceState);
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        ensureDelegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ensureDelegate().onStop();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Passes the new title on so the support action bar shows the same text as the activity.
        ensureDelegate().setTitle(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Content goes to the delegate instead of super, so it sits inside the AppCompat decor
        // with its action bar rather than in the bare window.
        ensureDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        ensureDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureDelegate().setContentView(view, params);
    }

    // Private methods

    private AppCompatDelegate ensureDelegate() {
        if (delegate == null) {
            // Passes no AppCompatCallback, so no callbacks are received for action mode start or
            // finish.
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
}
