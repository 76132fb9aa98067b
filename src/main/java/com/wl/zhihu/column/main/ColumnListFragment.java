/*
 * Shows a paged list of columns for one category, with pull-to-refresh and load-more. Each request
 * goes through ColumnApi with the category type and the current item offset. A refresh sets offset
 * to 0, and its result replaces the list. A load-more moves offset forward by 20, and its result
 * is appended. The canLoadMore flag allows only one load-more request at a time, and a final page
 * stops further loads. Tapping a row opens ColumnDetailActivity with that column's id.
 */
package com.wl.zhihu.column.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltalia.library.util.DateUtils;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseFragment;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.column.ColumnDetailActivity;
import com.wl.zhihu.column.main.link.RoundedCornersTransformation;
import com.wl.zhihu.column.main.model.ColumnInfo;
import com.wl.zhihu.column.main.model.ColumnListResponse;
import com.wl.zhihu.column.main.model.Post;
import com.wl.zhihu.column.main.model.TabItem;
import com.wl.zhihu.column.main.model.Topic;
import com.wl.zhihu.column.main.request.ColumnApi;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ColumnListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

	/**
	 * Backing list shared by the adapter, through setNewData, and by the click listener, which
	 * indexes it by adapter position. Its order must therefore match the rows on screen.
	 */
	private List<ColumnInfo> columns = new ArrayList<>();
	private RecyclerView recyclerView;
	private ColumnAdapter adapter;
	private TabItem category;
	/**
	 * offset counts items, not pages: it grows by 20 per load-more, so after two it is
	 * 40; a failed load-more takes its 20 back, and refresh resets it to 0.
	 */
	private int offset = 0;
	private SimpleSwipeRefreshLayout refreshLayout;
	/**
	 * False while a load-more request is in flight, or after the server reports the last page.
	 * Every result and failure sets it back to true before the end check runs.
	 */
	private boolean canLoadMore = true;


	/**
	 * Sends one request for the given category at the current offset. The callback below decides
	 * from offset whether the data replaces or extends the list.
	 */
	private void loadColumns(String classify) {
		ColumnApi columnApi = new ColumnApi(this);
		columnApi.setRefreshLayout(refreshLayout);
		columnApi.getColumnsByClassify(new BaseRequest.ResultCallback<ColumnListResponse>() {
			@Override
			public void onFailure(int code, String msg) {
				super.onFailure(code, msg);
				// Stops the load-more spinner and allows another attempt. Rolling offset back
				// means the retry asks for the same page again. The offset > 0 check keeps a
				// failed refresh at 0.
				adapter.loadMoreFail();
				canLoadMore = true;
				if (offset > 0) {
					offset -= 20;
				}
			}

			@Override
			protected void onResult(ColumnListResponse response) {
				super.onResult(response);
				adapter.loadMoreComplete();
				canLoadMore = true;
				// An offset of 0 means a first load or a refresh, so old rows are dropped rather
				// than appended to. Example: after two load-mores the list holds 60 rows; a
				// refresh clears them and keeps only the new 20.
				if (offset == 0) {
					columns.clear();
				}
				columns.addAll(response.getData());
				// Hands over the same list instance each time, so the adapter shows columns
				// exactly as it now stands.
				adapter.setNewData(columns);
				//没有数据后再通知不能滑动加载了。
				if (response.getPaging().is_end()) {
					// Stays disabled until a later result sets canLoadMore back to true, as after
					// a refresh.
					adapter.loadMoreEnd();
					canLoadMore = false;
				}
			}
		}, classify, offset);
	}

	@Override
	public void onLoadMoreRequested() {
		// The flag is cleared before offset moves, so a second trigger during the request neither
		// advances offset nor sends a duplicate request.
		if (canLoadMore) {
			canLoadMore = false;
			offset += 20;
			loadColumns(this.category.getType());
		}
	}

	@Override
	public void onRefresh() {
		// Resets paging without checking canLoadMore; the result then clears the list because
		// offset is 0.
		offset = 0;
		loadColumns(category.getType());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// category must be set through setCategory before the view is created.
		loadColumns(category.getType());
	}

	@Override
	protected void initView(View view) {
		recyclerView = view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


		refreshLayout = view.findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(this);


		// Reads the id from columns by position, so the tapped row maps straight to its
		// ColumnInfo.
		recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				String id = columns.get(position).getId();


				Intent intent = new Intent(getContext(),
					ColumnDetailActivity.class);
				intent.putExtra("id", id);

				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Relies on recyclerView already being set by initView, so initView must run before
		// initData.
		adapter = new ColumnAdapter();
		recyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(this, this.recyclerView);
	}

	public void setCategory(TabItem category) {
		this.category = category;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_list_recycler;
	}

	private class ColumnAdapter extends BaseQuickAdapter<ColumnInfo, BaseViewHolder> {


		public ColumnAdapter() {
			super(R.layout.item_column_item);
		}

		@Override
		protected void convert(BaseViewHolder helper,
							   ColumnInfo item) {
			ImageView imageView = helper.getView(R.id.iv_logo);
			TextView titleView = helper.getView(R.id.tv_title);
			TextView contentView = helper.getView
				(R.id.tv_content);
			TextView updatedView = helper.getView
				(R.id.tv_last_update);
			TextView topicView = helper.getView(R.id.tv_topic);

			Glide
				.with(mContext)
				.load(item.getImage_url())
				.apply(new RequestOptions().transform(new
					RoundedCornersTransformation(mContext,
					5)))
				.into(imageView);
			// Followers are shown in thousands with one decimal. Example: 12345 followers gives
			// 12345 / 1000f = 12.345, which prints as "12.3k".
			contentView.setText(String.format(
				Locale.getDefault(),
				"%.1fk人关注 · %s篇文章", item.getFollowers() / 1000f,
				item.getArticles_count()));

			Post post = null;
			String time = null;
			try {
				// Only the first post is shown. Its time is formatted to text and parsed back for
				// toRelativeTime; if parsing fails, time keeps the formatted text.
				if (!item.getPosts().isEmpty()) {
					post = item.getPosts().get(0);
					time = DateUtils.formatTime(post.getUpdated(), "yyyy-MM-dd HH:mm:ss");
					time = DateUtils.toRelativeTime(new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss",
						Locale.getDefault())
						.parse(time));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// When posts is non-empty, post was set above, so getTitle is reached only with a
			// post. An empty or null time drops the parenthesised part.
			updatedView.setText(item.getPosts().isEmpty() ? "无内容" :
				"最近更新：".concat(post.getTitle()).concat(TextUtils.isEmpty(time) ?
					"" : ("(" + time + ")")));
			titleView.setText(item.getTitle());


			// Joins topic names with a space after each, so the text keeps a trailing space; no
			// topics gives an empty string.
			StringBuilder sb = new StringBuilder();
			for (Topic topic : item.getTopics()) {
				sb.append(topic.getName()).append(" ");
			}

			topicView.setText(sb.toString());
		}
	}
}
