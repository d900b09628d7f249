/*
 * Requests one page of posts for either feed, merges it into one running list and reports that
 * list to the listener. Results arrive on the UI thread of the activity returned by ApiContent.
 * refreshPostInfo builds the request params, squareData or followData sends them, and the shared
 * mBaseObserver merges the answer and settles the SmartRefreshLayout's refresh and load-more
 * state. refreshPl stands apart: it fetches the first 40 comments of one post for its own
 * listener.
 */
package cn.ixlemex.im.ui.find;

import android.content.Context;

import cn.ixlemex.im.entity.CommentDetails;
import cn.ixlemex.im.entity.PostEntity;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;
import cn.ixlemex.im.utils.MmkvUtils;

import com.blankj.utilcode.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * Loads paged post lists for the square feed (classify 0) or the follow feed (classify 1) and
 * passes the merged list to the listener. Both feeds share one observer; each request has its own
 * params map.
 */
public class FindHttpData {
    private Context context;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the merged posts across pages. Page 1 replaces it with the answer's own list, so later
     * pages overwrite and add to that list object.
     */
    private List<PostEntity> postInfos = new ArrayList<>();
    private onRefreshPostInfoListener listener;
    private Map<String, Object> params = new HashMap<>();
    /**
     * Sent as pageSize with every feed request, and used to find where a page starts in postInfos.
     */
    private final int pageSize = 10;
    /**
     * Reads curPage from params when the answer arrives. squareData and followData drop an answer
     * whose request a later one has replaced, so params is always the answered request's.
     */
    private BaseObserver<ResponseEntity<List<PostEntity>>> mBaseObserver = new BaseObserver<ResponseEntity<List<PostEntity>>>() {
        @Override
        public void onSuccess(ResponseEntity<List<PostEntity>> listResponseEntity) {
            List<PostEntity> list = listResponseEntity.getData();
            if (list != null) {
                // Page 1 replaces the whole list and ends both refresh and load-more, whatever its
                // size.
                if ((int) params.get("curPage") == 1) {
                    MmkvUtils.INSTANCE.encodeJson("post_cache", list);
                    postInfos = list;
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                } else {
                    // Worked example: curPage 3 gives pageStart (3 - 1) * 10 = 20. With 25 posts
                    // held, the ten answered posts overwrite indices 20 to 24 and the other five
                    // are appended, leaving 30. With 20 or fewer held, the page is simply
                    // appended.
                    int pageStart = ((int) params.get("curPage") - 1) * pageSize;
                    if (postInfos.size() > pageStart) {
                        // page already loaded: overwrite its slice, appending what goes past the end
                        int index = pageStart;
                        if (postInfos.size() >= pageStart) {
                            for (int i = 0; i < list.size(); i++) {
                                if (index < postInfos.size()) {
                                    postInfos.set(index, list.get(i));
                                } else {
                                    postInfos.add(list.get(i));
                                }
                                index++;
                            }
                        }
                    } else {
                        postInfos.addAll(list);
                    }
                    // A short page, such as 4 of 10, tells the layout that no further pages exist.
                    if (list.size() < pageSize) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
                listener.onRefreshPostInfo(postInfos);
            } else {
                // A null list only ends the spinners; postInfos and the listener are left
                // untouched.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                smartRefreshLayout.finishRefresh();
            }
        }
    };

    /**
     * No request is sent here; the first one goes out when refreshPostInfo is called.
     */
    public FindHttpData(Context context, SmartRefreshLayout smartRefreshLayout, onRefreshPostInfoListener listener) {
        this.context = context;
        this.smartRefreshLayout = smartRefreshLayout;
        this.listener = listener;
    }

    public void refreshPostInfo(int classify, int page, String city) {
        // Starts from new params so no city carries over from an earlier call, and a request still
        // pending keeps its own. A blank city or "全国" sends no city filter.
        params = new HashMap<>();
        if (!StringUtils.isEmpty(city)&&!"全国".equals(city)) {
            params.put("city", city);
        } else {
            params.remove("city");
        }
        params.put("curPage", page);
        params.put("pageSize", pageSize);
        // A classify other than 0 or 1 only resets params and sends nothing.
        switch (classify) {
            case 0:
                squareData();
                break;
            case 1:
                followData();
                break;
            default:
                break;
        }
    }

    /**
     * <pre>
     *      刷新单个动态的评论
     * </pre>
     */
    public void refreshPl(PostEntity info, int position, OnRefreshPostPlListener listener) {
        // A local map, so this call never touches the feed params that the shared observer reads.
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", 1);
        params.put("pageSize", 40);
        params.put("invitationId", info.getId());
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).
                getPostPlList(params).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(command -> {
                    ApiContent.INSTANCE.getActivity().runOnUiThread(command);
                }))
                .subscribe(new BaseObserver<ResponseEntity<List<CommentDetails>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<CommentDetails>> listResponseEntity) {
                        // The data is passed on as answered, null included, together with the
                        // position the caller gave.
                        listener.refreshPostPl(position, listResponseEntity.getData());
                    }
                });
    }

    /**
     * <pre>
     *     广场
     * </pre>
     */
    private void squareData() {
        // Keeps this request's map so the filter below can compare it by reference with the field
        // when the answer arrives.
        Map<String, Object> request = params;
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).
                homeLoginPageByType(params).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(command -> {
                    ApiContent.INSTANCE.getActivity().runOnUiThread(command);
                }))
                .filter(response -> request == params)
                .subscribe(mBaseObserver);
    }

    /**
     * <pre>
     *       关注
     * </pre>
     */
    private void followData() {
        // Same capture and staleness filter as squareData, but against the follow-list endpoint.
        Map<String, Object> request = params;
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).
                getFollowInvitationList(params).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(command -> {
                    ApiContent.INSTANCE.getActivity().runOnUiThread(command);
                }))
                .filter(response -> request == params)
                .subscribe(mBaseObserver);
    }

    /**
     * Receives postInfos itself, not a copy, after every non-null answer.
     */
    public interface onRefreshPostInfoListener {
        void onRefreshPostInfo(List<PostEntity> postInfos);
    }

    public interface OnRefreshPostPlListener {
        void refreshPostPl(int position, List<CommentDetails> data);
    }
}
