/*
 * getActivity() and the Transferee are taken in onCreateView before the abstract hooks run, so
 * subclasses can use mContext and mTransferee from initData on.
 */
package cn.ixlemex.im.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.hitomi.tilibrary.transfer.Transferee;

/**
 * Fragment 基类：按 getLayoutId 填充布局，ButterKnife 绑定后依次调用 initData、loadData
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mContext;
    protected Transferee mTransferee;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mTransferee = Transferee.getDefault(mContext);
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding runs before initData and loadData, so the hooks see bound views, not null.
        ButterKnife.bind(this, view);
        initData();
        loadData();
        return view;
    }
}
