/*
 * Lists the users who follow the current user and lets the current user follow them back.
 * onCreateView creates the handler, dialog and bindings, then sets up the list with a footer that
 * shows the fan count, and every onResume reloads the list through setData. The adapter is given
 * the handler. A message whose what equals gzCount carries a FriendsFans in obj and its row index
 * in arg1, and it makes addAttention send the follow request and then redraw that row. Tapping a
 * row first reports the user through userReadStatus and then opens that user's
 * FriendsBodyActivity.
 */
package cn.ixlemex.im.ui.friends;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.FriendsFansAdapter;
import cn.ixlemex.im.entity.FriendsFans;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import rx.schedulers.Schedulers;

public class FriendsFansFragment extends Fragment implements OnItemClickListener{
    @BindView(R.id.friends_fans_srv)
    SwipeRecyclerView srv;
    @BindView(R.id.friends_fans_empty)
    LinearLayout emptyLl;
    /**
     * Created in onCreateView on the main thread, so it handles messages on the main looper.
     */
    private Handler handler;
    private FriendsFansAdapter friendsFansAdapter;
    /**
     * Footer text view that holds the fan count. It is set only when setData gets a non-empty
     * list.
     */
    private TextView gzTv;
    /**
     * The Message.what value that MyHandler treats as a follow-back request.
     */
    public static final int gzCount = 65537;
    private PromptDialog mDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The handler must exist before initView runs, because initView passes it to the adapter.
        handler=new MyHandler();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.friends_fans_fragment, container, false);
        mDialog=new PromptDialog(getActivity());
        // Binding has to happen before initView, which uses srv.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView(){
        srv.setLayoutManager( new LinearLayoutManager(getContext()));
        // The footer is inflated with srv as its parent but not attached to it, and it is then
        // added to the list through addFooterView.
        View view = getLayoutInflater().inflate(R.layout.friends_follow_end, srv, false);
        gzTv = view.findViewById(R.id.mail_list_hy_footer_tv);
        srv.addFooterView(view);
        srv.setOnItemClickListener(this);
        friendsFansAdapter=new FriendsFansAdapter(getContext(),R.layout.mail_list_hy_top_item,new ArrayList<>(),handler);
        srv.setAdapter(friendsFansAdapter);

    }

    private void setData(){
        // The UI-thread scheduler drops the callback when the fragment has no activity, so a
        // response that arrives after detaching does not touch the views.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).getToUserFollowList().subscribeOn(Schedulers.io()).observeOn(Schedulers.from( runnable -> { if (getActivity() != null) getActivity().runOnUiThread(runnable); })).subscribe(new BaseObserver<ResponseEntity<List<FriendsFans>>>() {
            @Override
            public void onSuccess( ResponseEntity<List<FriendsFans>> response ) {
                List<FriendsFans> data = response.getData();
                // For example, a list of 3 fans fills the adapter and sets the footer to a count
                // of 3. A null or empty list hides the list and shows the empty view, leaving the
                // adapter's old items in place.
                if(data!=null&&data.size()>0) {
                    friendsFansAdapter.setData(data);
                    gzTv.setText("已有" + data.size() + "位粉丝");
                    srv.setVisibility(View.VISIBLE);
                    emptyLl.setVisibility(View.GONE);
                }else {
                    srv.setVisibility(View.GONE);
                    emptyLl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void addAttention(FriendsFans friendsFans,int index){
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).addFollow(friendsFans.getUserId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.from( runnable -> { if (getActivity() != null) getActivity().runOnUiThread(runnable); })).subscribe(new BaseObserver<ResponseEntity<String>>() {
            @Override
            public void onSuccess( ResponseEntity<String> response ) {
                mDialog.showSuccess("关注成功");
                // Changes the same object the adapter holds, then asks the adapter to redraw it at
                // its index.
                friendsFans.setFollowStatus(true);
                friendsFansAdapter.refByData(friendsFans,index);
            }
        });
    }

    private class MyHandler extends Handler{

        @Override
        public void handleMessage( Message msg ) {
            // Any message with a different what value is ignored.
            switch (msg.what){
                case gzCount:
                    addAttention((FriendsFans) msg.obj,msg.arg1);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    @Override
    public void onItemClick( View view, int position ) {
        // The position is used directly as an index into the adapter's current list.
        FriendsFans fans = friendsFansAdapter.getDatas().get(position);
        if(fans!=null){
            // The profile screen opens only after userReadStatus succeeds. Its callback runs on
            // the activity held by ApiContent rather than on this fragment's activity.
            RetrofitFactory.INSTANCE.isToken( true ).create( HttpService.class ).userReadStatus( fans.getUserId() ).subscribeOn(Schedulers.io()).observeOn(Schedulers.from( runnable ->  ApiContent.INSTANCE.getActivity().runOnUiThread(runnable))).subscribe(new BaseObserver<ResponseEntity<String>>(){
                @Override
                public void onSuccess( ResponseEntity<String> response ) {
                    ARouter.getInstance().build( "/app/friends/FriendsBodyActivity" ).withInt( "user_id", fans.getUserId() ).navigation();
                }
            } );
        }
    }
}
