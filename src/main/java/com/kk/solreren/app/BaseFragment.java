package com.kk.solreren.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates the layout, binds the views, then runs initHead(),
 * initContent(), initLogic() and initListener(). The views stay bound once the view is gone.
 */
public abstract class BaseFragment extends Fragment {

    private final int layoutResId;
    private View rootView;

    public BaseFragment(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId, container, false);
        rootView = view;
        ButterKnife.bind(this, view);
        initHead();
        initContent();
        initLogic();
        initListener();
        return view;
    }

    /** A view of this fragment's layout; usable from initHead() on. */
    protected View findViewByIds(int id) {
        return rootView.findViewById(id);
    }

    protected abstract void initHead();

    protected abstract void initContent();

    protected abstract void initLogic();

    protected abstract void initListener();
}
