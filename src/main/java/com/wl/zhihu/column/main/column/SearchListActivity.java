/*
 * Search screen that feeds one keyword to two result views. Every non-empty edit loads a search
 * URL into the web view, while pressing search or Enter requests paged results from ColumnApi for
 * a RecyclerView. offset, hasMore and items are shared by the editor action, the load-more
 * callback and the request callbacks. A new search resets offset to 0 and each load-more adds 10.
 * onResult appends the page to items, drops entries with no object or no author, removes
 * duplicates and rebinds the adapter. Tapping a row opens an article screen or an answer screen
 * depending on the item's type.
 */
package com.wl.zhihu.column.main.column;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.hot.AnswersContentActivity;
import com.wl.zhihu.column.main.model.search.SearchItem;
import com.wl.zhihu.column.main.model.search.SearchResult;
import com.wl.zhihu.column.main.request.ColumnApi;
import com.wl.zhihu.column.main.link.PreferenceUtil;
import com.wl.zhihu.column.main.link.RoundedCornersTransformation;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import collection.list.util.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SearchListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        TextView.OnEditorActionListener{
    private EditText searchInput;
    private SimpleSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseWebView webView;
    /**
     * The first %s receives the web host, the second the keyword URL-encoded.
     */
    private String searchUrlTemplate = "%s/search?q=%s&type=content&utm_content=search_history";

    private SearchResultAdapter adapter;
    /**
     * Offset of the most recently requested page, in steps of 10; it drops back by 10 when a page
     * fails.
     */
    private int offset = 0;
    /**
     * The adapter holds this same list after setNewData, so clearing or appending here changes
     * what the adapter shows.
     */
    private List<SearchItem> items = new ArrayList<>();
    /**
     * Gate for load-more. It is false while a request is in flight or after the last page, and
     * true once a page returns or fails.
     */
    private boolean hasMore = true;
    /**
     * Updated on each non-empty edit; clearing the field keeps the previous keyword.
     */
    private String keyword = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.setupStatusBar();
        refreshLayout.setEnabled(false);
        // A null or empty extra becomes "". Filling the input makes no list request; that waits
        // until the user presses search.
        String initialKeyword = getIntent().getStringExtra("searchContent");
        initialKeyword = TextUtils.isEmpty(initialKeyword) ? "" : initialKeyword;

        searchInput.setText(initialKeyword);

        initRecyclerView();
    }

    private void setupStatusBar(){
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so from then on the bar is white with dark
        // icons, and older versions get a grey bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            super.setStatusBarColor(Color.parseColor("#cccccc"));
        }
    }

    @Override
    protected void initView() {
        searchInput = findView(R.id.search_input);
        refreshLayout = findView(R.id.refresh_layout);
        recyclerView = findView(R.id.recycler_view);
        webView = findView(R.id.web_view);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)){
                    keyword = s.toString();
                    // The keyword is URL-encoded before formatting, so "a b" is sent as "a%20b".
                    // The host is read from preferences on every change.
                    webView.loadUrl(String.format(searchUrlTemplate, PreferenceUtil.getWebHost(SearchListActivity.this), Uri.encode(keyword)));
                }
            }
        });
        searchInput.setOnEditorActionListener(this);

        findView(R.id.cancel_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchListActivity.this.finishPage();
            }
        });
    }

    private void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener(){
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes items directly, which works only because the adapter was given this
                // same list through setNewData.
                String id = items.get(position).getObject().id;

                // Only the type "article" opens the article screen; any other type, including
                // null, opens the answer screen with the same id.
                if ("article".equals(items.get(position).getObject().type)){
                    Intent intent = new Intent(SearchListActivity.this, ColumnItemContentActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SearchListActivity.this, AnswersContentActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadSearchResults(String keyword){
        // The offset this page is asked for; a reply that lands after a new search reset it is
        // stale.
        final int pageOffset = offset;
        ColumnApi columnApi = new ColumnApi(this);
        columnApi.setRefreshLayout(refreshLayout);
        // The request carries the offset read when it is sent, which is the same value kept in
        // pageOffset.
        columnApi.search(new BaseRequest.ResultCallback<SearchResult>(){
            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                // Re-enables load-more so another scroll can try the failed page again.
                hasMore = true;
                adapter.loadMoreFail();
                // Rolls back the load-more step. A failure at offset 20 returns it to 10, so the
                // next load-more asks for 20 again; a failed first page stays at 0.
                offset -= offset > 0 ? 10 : 0;
            }

            @Override
            protected void onResult(SearchResult result) {
                super.onResult(result);
                // For example, a load-more sent at 10 whose reply arrives after a new search reset
                // offset to 0 is discarded, so old pages never mix into the new list.
                if (pageOffset != offset){
                    return;
                }

                hasMore = true;

                // Offset 0 means a fresh search, so earlier results are cleared before the new
                // page is appended.
                if (offset == 0){
                    items.clear();
                }
                items.addAll(result.getData());
                removeInvalidItems();
                // Pruning and de-duplication run over the whole list after every page, not only
                // over the new items.
                ListUtils.removeDuplicates(items);
                adapter.setNewData(items);

                // The empty view is set when nothing is left after pruning.
                if (items.isEmpty()){
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, null, false));
                }

                // On the last page, hasMore goes back to false so onLoadMoreRequested stops
                // asking; otherwise the true set above lets a scroll fetch the next page.
                if (result.getPaging().is_end()){
                    adapter.loadMoreEnd();
                    hasMore = false;
                }

            }
        }, keyword, offset);
    }

    /**
     * Removes items with no object, because convert and the click handler read getObject() fields.
     * It also removes items whose object has no author.
     */
    private void removeInvalidItems() {
        Iterator<SearchItem> iterator = items.iterator();
        while (iterator.hasNext()){
            SearchItem item = iterator.next();
            if (item.getObject() == null){
                iterator.remove();
            }
            if (item.getObject() != null && item.getObject().author == null){
                iterator.remove();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    public void onLoadMoreRequested() {
        // Clearing hasMore before the request stops repeated load-more calls from sending
        // overlapping pages.
        if (hasMore){
            hasMore = false;
            // The offset steps 0, 10, 20 and so on.
            offset = offset + 10;
            loadSearchResults(keyword);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles both the IME search action and a hardware Enter key, and event may be null for
        // IME actions. It returns true for either, even when the input is empty, so the key is
        // consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!TextUtils.isEmpty(searchInput.getText())) {
                offset = 0;
                // Like a load more in flight, the first page keeps load-more off until it arrives.
                hasMore = false;
                // Uses the keyword kept by the text watcher, which matches the non-empty text now
                // in the input.
                loadSearchResults(keyword);
            }
            return true;
        }
        return false;
    }

    private class SearchResultAdapter extends BaseQuickAdapter<SearchItem, BaseViewHolder>{
        public SearchResultAdapter() {
            super(R.layout.item_search_result);
        }

        /**
         * Turns the server's <em> highlight tags into font tags holding the same text, so
         * Html.fromHtml can colour them, and strips newlines. For example, "a <em>cat</em>"
         * becomes "a <font ...>cat</font>". A null or empty source yields an empty body.
         */
        private String highlightKeyword(String source){
            source = TextUtils.isEmpty(source) ? "" : source;
            Document doc = org.jsoup.Jsoup.parse(source);
            for (Element emEl : doc.select("em")){
                // Inserting the replacement after the element and then removing the element keeps
                // the match in the same place in the text.
                emEl.after(String.format("<font color = '0x0091ea'>%s</font>", emEl.text()));
                emEl.remove();
            }

            String html = doc.body().html();
            // 去掉换行字符
            html = html.replace("\n", "");

            return html;
        }

        private void setHtmlText(TextView textView, String source){
            // The two-argument fromHtml exists from API 24; older versions use the one-argument
            // form.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
            }else{
                textView.setText(Html.fromHtml(source));
            }
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SearchItem searchItem) {
            ImageView thumbnailImg = baseViewHolder.getView(R.id.thumbnail_img);
            TextView titleTv = baseViewHolder.getView(R.id.title_text_view);
            TextView summaryTv = baseViewHolder.getView(R.id.summary_text_view);

            // The thumbnail is shown only when thumbnail info exists and has at least one entry.
            // The first entry is loaded through RoundedCornersTransformation with 5 passed in.
            if (searchItem.getObject().thumbnail_info != null){
                thumbnailImg.setVisibility(searchItem.getObject().thumbnail_info.getThumbnails().isEmpty() ? View.GONE : View.VISIBLE);
                if (!searchItem.getObject().thumbnail_info.getThumbnails().isEmpty()){
                    String imgSrc = searchItem.getObject().thumbnail_info.getThumbnails().get(0).getUrl();
                    com.bumptech.glide.Glide.with(mContext).load(imgSrc)
                            .apply(new com.bumptech.glide.request.RequestOptions()
                            .transform(new RoundedCornersTransformation(mContext, 5)))
                            .into(thumbnailImg);
                }
            }else{
                thumbnailImg.setVisibility(View.GONE);
            }

            setHtmlText(titleTv, highlightKeyword(searchItem.getHighlight().getTitle()));
            baseViewHolder.setGone(R.id.summary_text_view, !TextUtils.isEmpty(searchItem.getHighlight().getDescription()));
            // An empty description is replaced by placeholder text before highlighting.
            setHtmlText(summaryTv, highlightKeyword(TextUtils.isEmpty(searchItem.getHighlight().getDescription()) ? "无内容" :
                    searchItem.getHighlight().getDescription()));

        }
    }
}
