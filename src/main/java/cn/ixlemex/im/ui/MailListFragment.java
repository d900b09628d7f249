/*
 * Shows the contacts area as a four-item selector grid above a container that holds one of four
 * child fragments at a time. initData builds the selector items from the parallel icons and names
 * arrays, marks the first as flagged, creates the four children in the same order and shows the
 * first. A tap on a selector item swaps the container to the child at that position. The adapter
 * is exposed through a getter, and getFriendNotReading requests the unread fans-and-comments data.
 */
package cn.ixlemex.im.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.MailListSelAdapter;
import cn.ixlemex.im.entity.FriendNotReading;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.ui.friends.FriendsFansFragment;
import cn.ixlemex.im.ui.friends.FriendsFindFragment;
import cn.ixlemex.im.ui.friends.FriendsFollowFragment;
import cn.ixlemex.im.ui.friends.FriendsInteractionFragment;
import cn.ixlemex.im.utils.ApiContent;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class MailListFragment extends Fragment {

    @BindView(R.id.mail_list_sel_rv)
    RecyclerView selRv;
    private MailListSelAdapter mailListSelAdapter;
    private Unbinder unbinder;

    private Context mContext;

    /**
     * icons and names are parallel and must match the fragments list in length and order; initData
     * loops over icons.length and indexes names with the same i.
     */
    private final int[] icons = new int[]{
            R.mipmap.find, R.mipmap.follow, R.mipmap.fans,
            R.mipmap.dynamic};

    private final String[] names = new String[]{
            "发现", "关注", "粉丝",
            "动态"};

    /**
     * Index matches the selector position, e.g. position 2 shows FriendsFansFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Called with a tapped position, which switchFragment uses as an index into fragments.
     */
    private MailListSelAdapter.MailListOnClickListener listOnClickListener = position ->
            switchFragment(position);

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_mail_list, null);
        unbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        // initView sets the layout manager, then initData attaches the adapter and shows the first
        // child.
        initView();
        initData();
        return view;
    }

    private void initData() {
        List<Map<String, Object>> selItems = new ArrayList<>();

        for (int i = 0; i < icons.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("icon", icons[i]);
            item.put("name", names[i]);
            // flag is true only for item 0, matching the child shown by switchFragment(0); dotNum
            // starts at 0 for every item.
            item.put("flag", i == 0);
            item.put("dotNum", 0);
            selItems.add(item);
        }

        mailListSelAdapter = new MailListSelAdapter(mContext, R.layout.mail_list_sel_item, selItems, listOnClickListener);
        selRv.setAdapter(mailListSelAdapter);

        fragments.add(new FriendsFindFragment());
        fragments.add(new FriendsFollowFragment());
        fragments.add(new FriendsFansFragment());
        fragments.add(new FriendsInteractionFragment());

        switchFragment(0);
    }

    private void initView() {
        // Four spans fit all four selector items on one row.
        selRv.setLayoutManager(new GridLayoutManager(mContext, 4));
    }

    private void switchFragment(int position) {
        // replace removes whatever child is in the container; commitAllowingStateLoss lets the
        // switch go through even after state is saved, though it may then not be restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.mail_list_hy_rl, fragments.get(position)).commitAllowingStateLoss();
    }

    @OnClick(R.id.mail_list_sel_search)
    public void onSearch() {
        ARouter.getInstance().build("/app/friends/SearchFriendsActivity").navigation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears bound view references when the view is destroyed while the fragment object may
        // live on.
        unbinder.unbind();
    }

    public MailListSelAdapter getMailListSelAdapter() {
        return mailListSelAdapter;
    }

    public void getFriendNotReading() {
        RetrofitFactory.INSTANCE.isToken(true)
                .create(HttpService.class)
                .getFansAndCommentNoReadList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<FriendNotReading>>() {
                    @Override
                    public void onSuccess(ResponseEntity<FriendNotReading> response) {
                    }
                });
    }
}
