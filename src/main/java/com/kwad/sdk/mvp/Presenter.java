package com.kwad.sdk.mvp;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter tree: create on a root view, bind with a context, unbind. Each call runs this
 * presenter first and then its children, in the order they were added.
 */
public class Presenter {
    private final List<Presenter> children = new ArrayList<>();
    private View rootView;
    public Object callerContext;

    public final void addPresenter(Presenter presenter) {
        children.add(presenter);
    }

    public final void create(View root) {
        rootView = root;
        onCreate();
        for (Presenter child : children) {
            child.create(root);
        }
    }

    /** Binds with {@code context}, unbinding first if the tree is still bound. */
    public final void bind(Object context) {
        unbind();
        callerContext = context;
        onBind();
        for (Presenter child : children) {
            child.bind(context);
        }
    }

    public final void unbind() {
        if (callerContext == null) {
            return;
        }
        for (Presenter child : children) {
            child.unbind();
        }
        onUnbind();
        callerContext = null;
    }

    protected void onCreate() {
    }

    protected void onBind() {
    }

    protected void onUnbind() {
    }

    public final View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public final Context getContext() {
        return rootView.getContext();
    }
}
