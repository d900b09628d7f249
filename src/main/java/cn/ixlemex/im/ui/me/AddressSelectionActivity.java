/*
 * Two-level picker that reuses one list and one adapter for provinces and then cities. load
 * switches the mode by setting province and fetching either all provinces or the cities of the
 * chosen province. onItemClick drills down in province mode; in city mode it returns the tapped
 * city's name as the "city" result. The title back button and system back both go through
 * onBackPressed, which steps from cities back to provinces before leaving.
 */
package cn.ixlemex.im.ui.me;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.ProvinceBean;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 类名：AddressSelectionActivity
 *
 * 功能描述：地址选择，先选省份再选城市，选中的城市以 "city" 返回
 */
@Route(path = "/app/me/AddressSelectionActivity")
public class AddressSelectionActivity extends BaseActivity {
    private TextView title;
    private AsRvAdapter adapter;
    /**
     * 已选的省份，为空时列表显示省份
     */
    private ProvinceBean province;

    @Override
    protected int initLayout() {
        return R.layout.activity_address_selection;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.as_title);
        findViewById(R.id.as_back).setOnClickListener(v -> onBackPressed());
        RecyclerView rv = findViewById(R.id.as_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AsRvAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        load(null);
    }

    /**
     * The mode and title change before the fetch, while the old items stay listed until the
     * response replaces them. For example, choosing a province with id 12 calls getCityAll("12").
     */
    private void load(ProvinceBean selected) {
        province = selected;
        title.setText(selected == null ? "选择省份" : selected.getName());
        HttpService service = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class);
        Observable<ResponseEntity<List<ProvinceBean>>> observable = selected == null
                ? service.getProvinceAll() : service.getCityAll(String.valueOf(selected.getId()));
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<List<ProvinceBean>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<ProvinceBean>> response) {
                        adapter.setData(response.getData());
                    }
                });
    }

    private void onItemClick(ProvinceBean item) {
        // A null province means the tapped item is a province to drill into; otherwise it is the
        // chosen city.
        if (province == null) {
            load(item);
        } else {
            Intent intent = new Intent();
            intent.putExtra("city", item.getName());
            // Only the name is returned, under the "city" key with RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 城市列表返回省份列表
        if (province != null) {
            // Refetches the provinces from the server instead of restoring the earlier list.
            load(null);
        } else {
            super.onBackPressed();
        }
    }

    private class AsRvAdapter extends RecyclerView.Adapter<AsRvAdapter.ViewHolder> {
        private final List<ProvinceBean> items = new ArrayList<>();

        public void setData(List<ProvinceBean> data) {
            items.clear();
            // A null response just leaves the list empty.
            if (data != null) items.addAll(data);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            // The position is read from the holder at click time rather than at creation, so the
            // item matches what the row shows after rebinding.
            itemView.setOnClickListener(v -> onItemClick(items.get(holder.getAdapterPosition())));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tx.setText(items.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tx;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // text1 is the single TextView in the platform's simple_list_item_1 layout.
                tx = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
