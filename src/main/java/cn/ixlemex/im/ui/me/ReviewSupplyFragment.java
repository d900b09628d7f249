/*
 * Shows the posts the audit endpoint returns for type 1, paged 20 at a time, with approve and
 * reject actions on each row. onRefresh and onLoadMore set curPage and call refreshData. Its
 * callback runs on the UI thread, rebuilds mPostInfos and copies it into the adapter. A reject
 * first collects a reason in a dialog, and every successful decision reloads the page curPage
 * points to. Rows appear only after refreshData runs, as initData only sets up the views.
 */
package cn.ixlemex.im.ui.me;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseFragment;
import cn.ixlemex.im.entity.PostEntity;
import cn.ixlemex.im.image.WeChatFriendsCircleImageLayout;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;
import cn.ixlemex.im.utils.ToolUtils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.hb.dialog.myDialog.MyAlertInputDialog;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vansz.universalimageloader.UniversalImageLoader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import rx.schedulers.Schedulers;

/**
 * 我审核的供应
 *
 */
public class ReviewSupplyFragment extends BaseFragment implements
    OnRefreshLoadMoreListener {
  /**
   * Filled by ReviewSupplyFragment_ViewBinding, hence package-visible like the other two view
   * fields.
   */
  @BindView(R.id.review_supply_srl)
  SmartRefreshLayout srl;
  @BindView(R.id.review_supply_srv)
  SwipeRecyclerView srv;
  @BindView(R.id.review_supply_empty)
  LinearLayout emptyLl;

  private final int pageSize = 20;
  /**
   * Shared by the refresh handlers, refreshData's callback and auditPost; starts at 1.
   */
  private int curPage = 1;
  private ReviewSupplyAdapter mAdapter;
  private List<PostEntity> mPostInfos = new ArrayList<>();
  private PromptDialog mDialog;

  @Override
  protected int getLayoutId() {
    return R.layout.review_supply_fragment;
  }

  @Override
  protected void initData() {
    mDialog = new PromptDialog(mContext);

    // 下拉刷新和上拉加载时
    srl.setRefreshHeader(new ClassicsHeader(mContext));
    srl.setRefreshFooter(new ClassicsFooter(mContext));
    // With too few rows to fill the screen, pulling up does nothing, so page 2 is requested only
    // once the rows fill the screen.
    srl.setEnableLoadMoreWhenContentNotFull(false);
    srl.setOnRefreshLoadMoreListener(this); // 上拉 下拉 的监听

    srv.setLayoutManager(new LinearLayoutManager(mContext));
    srv.addItemDecoration(new DefaultItemDecoration(Color
        .parseColor("#F0F0F0")));

    mAdapter = new ReviewSupplyAdapter(mContext,
        R.layout.review_supply_item, new ArrayList<PostEntity>());
    srv.setAdapter(mAdapter);
  }

  /**
   * 上拉加载
   *
   * @param refreshLayout 刷新页面
   */
  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // From page 1 a pull-up asks for page 2; the callback sees the raised field and merges rather
    // than replaces.
    curPage++;
    refreshData(curPage);  // Refresh the list
  }

  /**
   * 下拉刷新
   */
  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Back to page 1, so the callback replaces mPostInfos; on that path only the refresh header is
    // finished, not the load-more footer.
    curPage = 1;
    refreshData(curPage);
  }
  /**
   * Queries type 1 with the page and size, e.g. {type=1, curPage=2, pageSize=20} after one
   * pull-up. The work runs on an IO thread, and delivery goes through runOnUiThread of the
   * activity ApiContent.INSTANCE.getActivity() returns.
   */
  public void refreshData(int curPage) {
    Map map = new HashMap<>();
    map.put("type", 1);
    map.put("curPage",curPage);
    map.put("pageSize",pageSize);
      RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
        .getAuditPageByType(map).subscribeOn(Schedulers.io())
        .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
        .subscribe(new BaseObserver<ResponseEntity<List<PostEntity>>>() {
          @Override
          public void onSuccess(ResponseEntity<List<PostEntity>> responseEntity) {
            // A null page, as when nothing waits for review, counts as an empty one.
            List<PostEntity> listEntities = responseEntity.getData() != null ? responseEntity.getData() : new ArrayList<>();
            // Checks the field rather than the argument, so the branch follows the page last set
            // by a refresh or load-more.
            if (ReviewSupplyFragment.this.curPage == 1) {
              mPostInfos = listEntities;
              srl.finishRefresh();
            }else {
              // mPostInfos is passed with the page and pageSize; nothing is assigned from the
              // call, so the list itself carries any change.
              ToolUtils.replaceDatas(mPostInfos, listEntities, ReviewSupplyFragment.this.curPage, pageSize);
              // A page shorter than 20 rows, such as 7 or none, shows no more data. A full page
              // keeps load-more open.
              if (listEntities.size() < pageSize) {
                srl.finishLoadMoreWithNoMoreData();
              } else {
                srl.finishLoadMore();
              }
            }
            mAdapter.setDatas(mPostInfos);
            // Zero rows shows the empty view; one or more shows the list instead.
            emptyLl.setVisibility(mPostInfos.size()>0 ? View.GONE : View.VISIBLE);
            srv.setVisibility(mPostInfos.size()>0 ? View.VISIBLE : View.GONE);
          }
        });
    }

  @Override
  protected void loadData() {

  }

  /**
   * Row binder for a post: text fields, expandable content, an image grid, and the approve/reject
   * controls, with audit_ll shown only for status 0.
   */
  private class ReviewSupplyAdapter extends CommonAdapter<PostEntity> {
    private Activity mActivity;

    public ReviewSupplyAdapter(Activity activity, int layoutId,
                               List<PostEntity> datas) {
      // The activity itself is kept only for UniversalImageLoader in the single-image viewer.
      super(activity.getApplicationContext(), layoutId, datas);
      mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, PostEntity info, int position) {
      holder.setText(R.id.review_supply_address, info.getAddress());
      holder.setText(R.id.review_supply_time, info.getCreateTimeText());
      ((ExpandableTextView) holder.getView(R.id.review_supply_etv))
          .setContent(info.getContent());
      LinearLayout auditLl = holder.getView(R.id.audit_ll);
      auditLl.setVisibility(info.getStatus() == 0 ? View.VISIBLE : View.GONE);
      WeChatFriendsCircleImageLayout moments = holder
          .getView(R.id.review_supply_wechat);
      moments.setImageUrls(info.getPic());
      // With more than one image, the gallery opens at the tapped index; otherwise the viewer
      // binds the first original and its thumbnail.
      moments.setOnWeChatFriendsCircleListener((sourceImageList, thumbnailUrlList, index) -> {
        if (sourceImageList.size() > 1)
          mTransferee.apply(ToolUtils.getBuilder(mContext)
              .setNowThumbnailIndex(index)
              .setSourceUrlList(thumbnailUrlList)
              .setOriginImageList(sourceImageList).create())
              .show();
        else
          mTransferee.apply(
              TransferConfig.build()
                  .setImageLoader(UniversalImageLoader
                      .with(mActivity))
                  .bindImageView(sourceImageList.get(0),
                      thumbnailUrlList.get(0))).show();
      });
      // Reject passes status 2 through the reason dialog; approve sends status 1 without asking.
      holder.setOnClickListener(R.id.reject_audit, v -> showDialog(info, 2));
      holder.setOnClickListener(R.id.subject_to_audit, v -> auditPost(info, 1));
    }



    public void setDatas(List<PostEntity> postInfos) {
      mDatas.clear();
      mDatas.addAll(postInfos);
      notifyDataSetChanged();
    }
  }


  /**
   * On confirm, the typed reason overwrites the post's content before auditPost runs, so the
   * request carries it as content; the dialog closes after the request is started.
   */
  private void showDialog(PostEntity info, int status) {
    final MyAlertInputDialog myAlertInputDialog = new MyAlertInputDialog(
        getContext()).builder();
    myAlertInputDialog
        .setEditText("")
        .setTitle("拒绝审核?")
        .setPositiveButton("确认", v -> {
          String reason = myAlertInputDialog.getResult();
          info.setContent(reason);
          auditPost(info, status);
          myAlertInputDialog.dismiss();
        })
        .setNegativeButton("取消", v -> myAlertInputDialog.dismiss()).show();
  }

  /**
   * Sends content, the post id under ids, and status 1 or 2. Success shows the approve or reject
   * message and calls refreshData(curPage), so after a refresh page 1 is fetched again and
   * replaces the list.
   */
  private void auditPost(PostEntity info, int status) {
    Map map = new HashMap<>();
    map.put("content", info.getContent());
    map.put("ids", info.getId());
    map.put("status", status);
    RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
        .auditById(map).subscribeOn(Schedulers.io())
        .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
        .subscribe(new BaseObserver<ResponseEntity<String>>() {
          @Override
          public void onSuccess(ResponseEntity<String> responseBody) {
            mDialog.showSuccess(status == 1 ? "审核成功" : "拒绝审核成功");
            refreshData(curPage);
          }
        });
  }
}
