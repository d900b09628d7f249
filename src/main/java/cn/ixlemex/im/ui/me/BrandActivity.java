/*
 * Lists brands in two modes chosen by brand_type. Type 0, the default, shows the user's own brands
 * with add, edit and delete controls. Any other value shows another user's brands read-only, using
 * the userid extra. The list is fetched in onResume, so it reloads each time the screen returns
 * from the add or edit page. A delete calls the server and, on success, removes the brand from the
 * local list without refetching. The empty view tracks whether the list is empty after every load
 * and every delete.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.Brand;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.GlideOptions;
import cn.ixlemex.im.utils.RouteUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 类名：BrandActivity
 *
 * 功能描述：品牌列表，brand_type 0 我的品牌（添加、编辑、删除），1 他人的品牌（userid，只读）
 */
@Route(path = "/app/me/BrandActivity")
public class BrandActivity extends BaseActivity {
    private final List<Brand> brands = new ArrayList<>();
    private CommonAdapter<Brand> adapter;
    private View emptyView;
    /**
     * True for brand_type 0. It is set once in initView and read by the title, the add button,
     * each row's controls and the choice of endpoint.
     */
    private boolean mine;

    @Override
    protected int initLayout() {
        return R.layout.activity_brand;
    }

    @Override
    protected void initView() {
        mine = getIntent().getIntExtra("brand_type", 0) == 0;
        ((TextView) findViewById(R.id.brand_title)).setText(mine ? "我的品牌" : "TA的品牌");
        findViewById(R.id.brand_back).setOnClickListener(v -> finish());
        View add = findViewById(R.id.brand_add);
        add.setVisibility(mine ? View.VISIBLE : View.GONE);
        // The add page opens without a brand extra, unlike edit, which passes the brand.
        add.setOnClickListener(v -> ARouter.getInstance().build(RouteUtils.BrandAddActivity).navigation());
        emptyView = findViewById(R.id.brand_empty);
        RecyclerView rv = findViewById(R.id.brand_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Brand>(this, R.layout.brand_item, brands) {
            @Override
            protected void convert(ViewHolder holder, Brand brand, int position) {
                Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.defaultOptions()).load(brand.getIcon())
                        .into((ImageView) holder.getView(R.id.brand_item_icon));
                holder.setText(R.id.brand_item_name, brand.getName());
                holder.setText(R.id.brand_item_desc, brand.getBrandDesc());
                // Edit and delete appear only in own-brands mode; their listeners below are still
                // attached, but the hidden views cannot be tapped.
                holder.getView(R.id.brand_item_edit).setVisibility(mine ? View.VISIBLE : View.GONE);
                holder.getView(R.id.brand_item_delete).setVisibility(mine ? View.VISIBLE : View.GONE);
                // Edit opens the same page as add, with this row's brand as a serializable extra.
                holder.setOnClickListener(R.id.brand_item_edit, v -> ARouter.getInstance().build(RouteUtils.BrandAddActivity)
                        .withSerializable("brand", brand).navigation());
                holder.setOnClickListener(R.id.brand_item_delete, v -> delete(brand));
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        // Loading here instead of in initData means every return to the screen refreshes the list,
        // including after adding or editing a brand.
        super.onResume();
        // 从添加、编辑页返回时刷新
        HttpService service = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class);
        Observable<ResponseEntity<List<Brand>>> observable = mine ? service.findBrandList()
                : service.getTaBrandList(getIntent().getIntExtra("userid", 0));
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<List<Brand>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<Brand>> response) {
                        brands.clear();
                        // The whole list is replaced, so brands removed on the server disappear
                        // after a reload.
                        brands.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(brands.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void delete(Brand brand) {
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .deleteBrand(brand.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        // The brand is the same instance the row was bound with, so it is found in
                        // the list and removed.
                        brands.remove(brand);
                        adapter.notifyDataSetChanged();
                        // The empty view is updated after a delete as well, so removing the last
                        // brand shows it.
                        emptyView.setVisibility(brands.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
