/*
 * MyCollectionFragment shows the user's collections as a list that pulls to refresh and loads more
 * pages at the bottom. The offset field steps by 20: a refresh sets it to 0, and each load-more
 * request adds 20 before it calls loadData. The hasMore field gates load-more so that only one
 * request runs at a time, and it stays false once the last page has arrived. The items list is
 * handed to the adapter, so the adapter's rows are the same objects the click handler reads.
 */
package com.wl.zhihu.column.main.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseFragment;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.collection.CollectionDetailListActivity;
import com.wl.zhihu.column.main.link.AccountManager;
import com.wl.zhihu.column.main.model.collection.Collection2;
import com.wl.zhihu.column.main.model.collection.CollectionListResponse;
import com.wl.zhihu.column.main.my.adapter.MyCollectionAdapter;
import com.wl.zhihu.column.main.request.CollectionApi;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

  private RecyclerView recyclerView;
  private SimpleSwipeRefreshLayout refreshLayout;
  private MyCollectionAdapter adapter;
  /**
   * All pages loaded so far, in order; setNewData gives the adapter this same list.
   */
  private List<Collection2> items = new ArrayList<>();
  /**
   * False while a load-more request is in flight, and after the last page.
   */
  private boolean hasMore = true;
  /**
   * Start index of the page last requested; it is always a multiple of 20.
   */
  private int offset;

  /**
   * 初始化Adapter
   */
  private void initAdapter() {
    adapter = new MyCollectionAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setOnLoadMoreListener(this, recyclerView);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes items directly, which works because the adapter shows that same
            // list.
            String id = items.get(position).id;
            Intent intent = new Intent(getContext(), CollectionDetailListActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
          }
        });
  }

  /**
   * 加载数据
   */
  private void loadData() {
    CollectionApi api = new CollectionApi(this);
    // Lets the request stop the pull-to-refresh spinner when it finishes.
    api.setRefreshLayout(refreshLayout);
    api.getUserCollections(new BaseRequest.ResultCallback<CollectionListResponse>() {
      @Override public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        adapter.loadMoreFail();
        // A failed load-more gives its 20 back, so the retry asks for the same offset.
        if (offset > 0) {
          offset -= 20;
        }
        hasMore = true;
      }

      @Override protected void onResult(CollectionListResponse response) {
        super.onResult(response);
        hasMore = true;
        adapter.loadMoreComplete();
        // An offset of 0 means a refresh, so the new page replaces the old rows instead of
        // following them.
        if (offset == 0) {
          items.clear();
        }
        items.addAll(response.getData());
        if (!items.isEmpty()) {
          adapter.setNewData(items);
        } else {
          // An empty merged list shows the empty layout instead of rows; the adapter holds this
          // same list, so it is told that the rows went.
          adapter.setEmptyView(R.layout.adapter_empty);
          adapter.notifyDataSetChanged();
        }
        // A page that is marked as the end, or that has fewer than 20 rows (say 13), ends paging
        // for good.
        if (response.getPaging().is_end() || response.getData().size() < 20) {
          hasMore = false;
          adapter.loadMoreEnd();
        }
      }
    }, offset);
  }

  @Override public void onLoadMoreRequested() {
    if (hasMore) {
      // Cleared before the request so repeated load-more callbacks send only one request; onResult
      // and onFailure set it back to true.
      hasMore = false;
      offset += 20;
      loadData();
    }
  }

  @Override public void onRefresh() {
    // A refresh always starts again from the first page.
    offset = 0;
    loadData();
  }

  @Override protected void initView(View view) {
    refreshLayout = findView(view, R.id.refresh_layout);
    recyclerView = findView(view, R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    refreshLayout.setOnRefreshListener(this);
  }

  @Override protected void initData(Bundle savedInstanceState) {
    initAdapter();
    // Without a login no request is made, and only the empty layout is shown.
    if (AccountManager.getInstance().isLoggedIn(getContext())) {
      refreshLayout.showRefreshing();
      loadData();
    } else {
      adapter.setEmptyView(R.layout.adapter_empty);
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_my_collection;
  }
}
