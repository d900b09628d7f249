/*
 * Hosts a friend search screen that swaps three child pages in one container: recent keywords at
 * index 0, search results at 1 and an empty-result page at 2. A search starts from the keyboard's
 * search action or from a tapped history keyword. It records the keyword in the stored history,
 * queries the server and picks the results or empty page from the reply. The two list pages report
 * taps by calling the shared handler directly: latelyCount reruns a search and listCount follows a
 * user. After a follow, the current keyword is searched again.
 */
package cn.ixlemex.im.ui.friends;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.FriendsInfo;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.MmkvUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

@Route(path = "/app/friends/SearchFriendsActivity")
public class SearchFriendsActivity extends BaseActivity {

    @BindView(R.id.search_friends_et)
    EditText searchEt;

    /**
     * Message codes read by MyHandler: latelyCount carries a keyword in obj, listCount carries a
     * user id in arg1.
     */
    static public final int latelyCount = 0x10001;//最近搜索
    static public final int listCount = 0x10002;//好友列表

    private List<Fragment> fragments = new ArrayList<>();

    private List<String> searchs;

    private Handler handler = new MyHandler();

    @Override
    protected int initLayout() {
        return R.layout.activity_search_friends;
    }

    @Override
    protected void initView() {
        searchEt.setOnEditorActionListener(editorActionListener);
        // The order fixes the indices toPage uses (0 history, 1 results, 2 empty), and both list
        // pages get the same handler instance.
        fragments.add(new SearchFriendsLatelyFragment(handler));
        fragments.add(new SearchFriendsListFragment(handler));
        fragments.add(new SearchFriendsEmptyFragment());

        toPage(0);
    }

    private TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        // Only the keyboard's search action is consumed; returning false leaves every other action
        // to its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchUser(v.getText().toString().trim());
            return true;
        }
        return false;
    };

    @OnClick(R.id.search_friends_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.search_friends_clear)
    public void onClear() {
        searchEt.setText("");
        // The history page is shown again with a fresh fragment view, and its stored keywords are
        // reread.
        toPage(0);
        ((SearchFriendsLatelyFragment) fragments.get(0)).setDatas();
    }

    @Override
    protected void initData() {

    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Runs on the caller's thread before the caller continues, because the fragments call
            // handleMessage directly instead of posting the message.
            switch (msg.what) {
                case SearchFriendsActivity.latelyCount:
                    searchUser("" + msg.obj);
                    break;
                case SearchFriendsActivity.listCount:
                    addAttention(msg.arg1);
                    break;
            }
        }
    }

    private void searchUser(String keyword) {
        // Filling the field keeps a tapped history keyword visible, so a later follow reruns the
        // same search.
        searchEt.setText(keyword);
        searchs = MmkvUtils.INSTANCE.decodeList("search_friends", String.class);
        if (searchs == null) {
            searchs = new ArrayList<>();
        }
        // A keyword already in the history keeps its place; a new one is appended while the list
        // has 20 or fewer entries and is inserted at index 0 once it holds 21 or more.
        if (!searchs.contains(keyword)) {
            if (searchs.size() > 20) {
                searchs.add(0, keyword);
            } else {
                searchs.add(keyword);
            }
        }
        MmkvUtils.INSTANCE.encodeJson("search_friends", searchs);
        // Replies are delivered through runOnUiThread, so onSuccess can swap fragments and touch
        // views.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).searchUser(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<List<FriendsInfo>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<FriendsInfo>> entity) {
                        List<FriendsInfo> friendsInfos = entity.getData();
                        // A null list and an empty list both lead to the empty page.
                        if (friendsInfos != null) {
                            if (friendsInfos.size() > 0) {
                                toPage(1);
                                ((SearchFriendsListFragment) fragments.get(1)).setDatas(friendsInfos);
                            } else {
                                toPage(2);
                            }
                        } else {
                            toPage(2);
                        }
                    }
                });
    }

    private void addAttention(int id) {
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).addFollow(id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> entity) {
                        mDialog.showSuccess("关注成功");
                        // Searching again reloads the results, so the followed user now shows the
                        // followed icon; the keyword is recorded in history again.
                        searchUser(searchEt.getText().toString().trim());
                    }
                });
    }

    private void toPage(int position) {
        // commitAllowingStateLoss does not throw if a reply arrives after the activity saved its
        // state, but such a page change can be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_friends_rl, fragments.get(position))
                .commitAllowingStateLoss();
    }

}
