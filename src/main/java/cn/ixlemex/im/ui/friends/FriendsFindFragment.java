/*
 * Shows a list of users the current user can follow, with an empty view when there are none.
 * onResume reloads the list through refreshData. The adapter is given a handler, and the two
 * message codes choose between following one user (addAttention, with the item in obj and its
 * index in arg1) and replacing the whole list with a new batch (changeIt). All responses are
 * applied on the main thread.
 */
package cn.ixlemex.im.ui.friends;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.HyFindListHyAdapter;
import cn.ixlemex.im.entity.FriendsFind;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;

import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import rx.schedulers.Schedulers;

public class FriendsFindFragment extends Fragment {
    /**
     * Cached in onCreateView and used for the layout manager and the adapter.
     */
    private Context context;

    @BindView(R.id.friends_list_rv)
    RecyclerView rv;
    @BindView(R.id.friends_list_empty)
    LinearLayout emptyLl;
    private HyFindListHyAdapter hyFindListHyAdapter;
    private Handler handler;
    /**
     * Message.what codes that FriendsFindHandler dispatches on: gzCount means follow one user, and
     * changeCount means load a new batch.
     */
    public static final int gzCount = 4097;
    public static final int changeCount = 4098;

    private PromptDialog dialog;
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        context = getContext();
        // The handler is created before initView, because the adapter receives it there.
        handler = new FriendsFindHandler();
        dialog = new PromptDialog(getActivity());
        View view = inflater.inflate(R.layout.friends_list_fragment, container, false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }
    private void initView(){
        rv.setLayoutManager( new LinearLayoutManager(context));
        hyFindListHyAdapter = new HyFindListHyAdapter(context, handler);
        rv.setAdapter(hyFindListHyAdapter);
    }

    private void refreshData(){
        // Results are applied on the activity held by ApiContent rather than on getActivity().
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).getFindUserList().subscribeOn(Schedulers.io()).observeOn(Schedulers.from( runnable ->  ApiContent.INSTANCE .getActivity().runOnUiThread(runnable))).subscribe(new BaseObserver<ResponseEntity<List<FriendsFind>>>() {
            @Override
            public void onSuccess( ResponseEntity<List<FriendsFind>> response ) {
                List<FriendsFind> data = response.getData();
                // A null or empty list hides rv and shows the empty view, without clearing the
                // adapter.
                if(data!=null&&data.size()>0){
                    hyFindListHyAdapter.setDatas(data);
                    rv.setVisibility(View.VISIBLE);
                    emptyLl.setVisibility(View.GONE);
                }else {
                    rv.setVisibility(View.GONE);
                    emptyLl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void addAttention(FriendsFind friendsFind,int index){
        // Unlike refreshData, the callback here goes through this fragment's own activity and is
        // skipped when the fragment is detached.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).addFollow(friendsFind.getUserId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.from( runnable -> { if (getActivity() != null) getActivity().runOnUiThread(runnable); })).subscribe(new BaseObserver<ResponseEntity<String>>() {
            @Override
            public void onSuccess( ResponseEntity<String> response ) {
               dialog.showSuccess("关注成功");
                friendsFind.setFollowStatus(true);
                // The same object is marked as followed, then the adapter updates it at the given
                // index.
                hyFindListHyAdapter.updateAttention(friendsFind,index);
            }
        });
    }

    private void changeIt(){
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).changeBatch().subscribeOn(Schedulers.io()).observeOn(Schedulers.from( runnable ->  ApiContent.INSTANCE .getActivity().runOnUiThread(runnable))).subscribe(new BaseObserver<ResponseEntity<List<FriendsFind>>>() {
            @Override
            public void onSuccess( ResponseEntity<List<FriendsFind>> response ) {
                // Replaces the adapter's items with the new batch. The visibility of rv and
                // emptyLl stays as the last refreshData left it.
                hyFindListHyAdapter.setDatas(response.getData());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private class FriendsFindHandler extends Handler{

        @Override
        public void handleMessage( Message msg ) {
            // Any message with an unmatched what value is ignored.
            switch (msg.what){
                case gzCount:
                    addAttention((FriendsFind)msg.obj,msg.arg1);
                    break;
                case changeCount:
                    changeIt();
                    break;
            }
        }
    }
}
