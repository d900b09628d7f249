/*
 * Shows posts returned by myPageByType in a list and opens a post's interaction screen when a row
 * is tapped. initData only sets up the list and adapter. refreshData, called with a type and a
 * page, fetches 40 rows for type 1 and fills postInfos, which is then copied into the adapter; any
 * other type sends no request.
 */
package cn.ixlemex.im.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.CollectionPostListAdapter;
import cn.ixlemex.im.base.BaseFragment;
import cn.ixlemex.im.entity.FriendsInteraction;
import cn.ixlemex.im.entity.MyLaunch;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * 供应,采购
 *
 */
public class SupplyPostFragment extends BaseFragment implements
    OnItemClickListener {

  @BindView(R.id.supply_post_srv)
  SwipeRecyclerView srv;
  @BindView(R.id.supply_post_empty)
  LinearLayout emptyLl;

  private int type;
  private CollectionPostListAdapter adapter;
  private List<MyLaunch> postInfos = new ArrayList<>();

  /**
   * For the system, which recreates the fragment after a restore; type stays 0.
   */
  public SupplyPostFragment() {
  }

  public SupplyPostFragment(int type) {
    this.type = type;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.supply_post_fragment;
  }

  @Override
  protected void initData() {
    srv.setLayoutManager(new LinearLayoutManager(mContext));
    srv.addItemDecoration(new DefaultItemDecoration(0, 0, 24));
    srv.setOnItemClickListener(this);
    adapter = new CollectionPostListAdapter(mContext, R.layout.my_collection_post, new ArrayList<MyLaunch>());
    srv.setAdapter(adapter);
  }

  @Override
  protected void loadData() {

  }

  /**
   * Turns the tapped row's numeric id into a string invitation id, wraps it in a
   * FriendsInteraction under key data, and routes to the interaction activity with that bundle
   * under key friends.
   */
  @Override
  public void onItemClick(View itemView, int position) {
    FriendsInteraction info=new FriendsInteraction();
    info.setInvitationId(adapter.getDatas().get(position).getId()+"");
    Bundle bundle = new Bundle();
    bundle.putSerializable("data",info);
    ARouter.getInstance().build("/app/friends/FriendsInteractionInfoActivity").withBundle("friends", bundle).navigation();
  }

  /**
   * Only type 1 is handled, and the type argument is used rather than the type field. The page
   * size is fixed at 40, e.g. {curPage=2, pageSize=40, type=1}.
   */
  public void refreshData(int type, final int curPage) {
    if (1 == type) {
      Map map = new HashMap<>();
      map.put("curPage", curPage);
      map.put("pageSize", 40);
      map.put("type", 1);
      RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
              .myPageByType(map).subscribeOn(Schedulers.io())
              .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
              .subscribe(new BaseObserver<ResponseEntity<List<MyLaunch>>>() {
                @Override
                public void onSuccess(ResponseEntity<List<MyLaunch>> responseEntity) {
                  // Page 1 takes the response list as postInfos; later pages append to it, so
                  // calls must come in page order (1, then 2, then 3) for rows to stay in
                  // sequence.
                  if (1 == curPage)
                    postInfos = responseEntity.getData();
                  else
                    postInfos.addAll(responseEntity.getData());
                  // Zero rows shows the empty view in place of the list.
                  emptyLl.setVisibility(postInfos.size() > 0 ? View.GONE : View.VISIBLE);
                  srv.setVisibility(postInfos.size() > 0 ? View.VISIBLE : View.GONE);
                  adapter.setDatas(postInfos);
                }
              });
    }
  }
}
