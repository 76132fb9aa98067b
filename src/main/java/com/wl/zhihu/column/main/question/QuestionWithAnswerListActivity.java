/*
 * QuestionWithAnswerListActivity shows one question, with its title, description, stats and topic
 * chips in a collapsing header, above a paged list of its answers. initData reads the question id
 * and then starts two requests: one for the question details and one for the first page of
 * answers. Answers page in steps of 5 through the shared offset, which refresh and the sort
 * spinner reset to 0 and load-more raises. A reply that arrives after its offset has been replaced
 * is dropped. Pull-to-refresh is enabled only while the app bar is fully expanded.
 */
package com.wl.zhihu.column.main.question;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.raltalia.library.util.DisplayUtil;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.adapter.QuestionWithAnswerListAdapter;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.hot.AnswersContentActivity;
import com.wl.zhihu.column.main.model.Topic;
import com.wl.zhihu.column.main.model.feed.Article;
import com.wl.zhihu.column.main.model.feed.ListResponse;
import com.wl.zhihu.column.main.model.feed.QuestionDetail;
import com.wl.zhihu.column.main.request.RecommendApi;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class QuestionWithAnswerListActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
    AppBarLayout.OnOffsetChangedListener {

  private Toolbar toolbar;
  private AppCompatSpinner sortSpinner;
  private LinearLayout topicsContainer;
  private TextView titleView, statsView, answerCountView;
  private ExpandableTextView descriptionView;
  private QuestionWithAnswerListAdapter adapter;
  private SimpleSwipeRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private AppBarLayout appBarLayout;
  private String questionId;
  /**
   * Gates load-more; it is false while a page is in flight and after the last page.
   */
  private boolean hasMore = true;
  /**
   * An empty string asks for the default order, and "created" for the other spinner choice.
   */
  private String sortOrder = "";
  /**
   * Start index of the answers page last requested, in steps of 5.
   */
  private int offset = 0;
  /**
   * Every answer loaded so far; setNewData hands this same list to the adapter.
   */
  private List<Article> answers = new ArrayList<>();

  /**
   * 通过TextView创建Topic
   */
  private TextView createTopicView(String name) {
    TextView tv = new TextView(this);
    tv.setText(name);
    tv.setTextSize(13);
    // Converts 5 dp to pixels for this screen, and the result is used as the padding on all sides.
    int padding = DisplayUtil.dp2px(this, 5);
    tv.setPadding(padding, padding, padding, padding);
    tv.setTextColor(Color.parseColor("#999999"));
    tv.setGravity(Gravity.CENTER);
    tv.setBackgroundResource(R.drawable.shape_dash_topics_circle);
    LinearLayout.LayoutParams lp =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // A 7 dp right margin keeps neighbouring chips apart in the row.
    lp.rightMargin = DisplayUtil.dp2px(this, 7);
    tv.setLayoutParams(lp);
    return tv;
  }

  /**
   * 初始化Adapter
   */
  private void initAdapter() {
    adapter = new QuestionWithAnswerListAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setOnLoadMoreListener(this, recyclerView);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(QuestionWithAnswerListActivity.this, AnswersContentActivity.class);
       // Reads the row from the adapter's data, which after setNewData is the answers list.
       intent.putExtra("id", QuestionWithAnswerListActivity.this.adapter.getData().get(position).getId());
        startActivity(intent);
      }
    });
  }

  /**
   * 加载回答列表
   */
  private void loadAnswers() {
    // The offset this page is asked for; a reply that lands after a refresh or a new order reset it
    // is stale.
    final int pageOffset = offset;
    RecommendApi recommendApi = new RecommendApi(this);
    // The pull-to-refresh spinner stops when the answers arrive.
    recommendApi.setRefreshLayout(refreshLayout);
    recommendApi.getQuestionAnswers(new BaseRequest.ResultCallback<ListResponse>() {
              @Override public void onFailure(int error, String msg) {
                super.onFailure(error, msg);
                adapter.loadMoreFail();
                // Load more asks for the failed page again.
                hasMore = true;
                // Gives back the 5 added by load-more: a failed page at offset 10 sets it to 5, so
                // the next load-more asks for 10 again, and an offset of 0 stays 0.
                offset -= offset > 0 ? 5 : 0;
              }

          @Override protected void onResult(ListResponse response) {
            super.onResult(response);
                // For example, load-more raises the offset to 5 and then a refresh sets it to 0
                // before the reply comes: 5 is not 0, so the reply is dropped.
                if (pageOffset != offset) {
                  return;
                }
                // A response carrying an error is a failed page: the list stays as it was, and load
                // more asks for that page again.
                if (response.getError() == null) {
                  appendAnswers(response);
                } else {
                  adapter.loadMoreFail();
                  hasMore = true;
                  offset -= offset > 0 ? 5 : 0;
                }
              }
            }, questionId, sortOrder, offset);
  }

  /**
   * 加载问题数据
   */
  private void loadQuestionDetail() {
    RecommendApi recommendApi = new RecommendApi(this);
    recommendApi.setRefreshLayout(refreshLayout);
    recommendApi.getQuestion(new BaseRequest.ResultCallback<QuestionDetail>() {
      @Override protected void onResult(QuestionDetail questionDetail) {
        super.onResult(questionDetail);
        // A reply with an error leaves the header as it was.
        if (questionDetail.getError() == null) {
          showQuestionDetail(questionDetail);
        }
      }
    }, questionId);
  }

  /**
   * 展示问题信息
   */
  private void showQuestionDetail(QuestionDetail questionDetail) {
    titleView.setText(questionDetail.getTitle());
    answerCountView.setText(String.format("%s个回答", questionDetail.getAnswer_count()));
    toolbar.setTitle(questionDetail.getTitle());
    // 设置描述信息
    com.zzhoujay.richtext.RichText.initCacheDir(this);
    // Html.fromHtml parses the HTML and toString keeps only its plain text.
    descriptionView.setContent(Html.fromHtml(questionDetail.getDetail()).toString());
    // Hidden when the raw detail is null or empty, since TextUtils.isEmpty covers both.
    descriptionView.setVisibility(TextUtils.isEmpty(questionDetail.getDetail()) ? View.GONE : View.VISIBLE);
    // 设置状态信息
    statsView.setText(
        String.format("%s人关注  %s条评论", questionDetail.getFollower_count(), questionDetail.getComment_count()));
    // 添加topic
    topicsContainer.removeAllViews();
    for (Topic topic : questionDetail.getTopics()) {
      topicsContainer.addView(createTopicView(topic.getName()));
    }
  }

  /**
   * 展示回答
   */
  private void appendAnswers(ListResponse response) {
    // Opens load-more again once a page has arrived.
    hasMore = true;
    adapter.loadMoreComplete();
    // An offset of 0 comes from a refresh or a new sort order, so the new page replaces the list.
    if (offset == 0) {
      answers.clear();
    }
    answers.addAll(response.getData());
    // When the merged list is empty, neither setNewData nor loadMoreEnd is called.
    if (!answers.isEmpty()) {
      adapter.setNewData(answers);
      if (response.getPaging().is_end()) {
        hasMore = false;
        adapter.loadMoreEnd();
      }
    }
  }

  @Override public void onLoadMoreRequested() {
    if (hasMore) {
      // Set to false before the request so repeated bottom callbacks send only one request.
      hasMore = false;
      // Moves to the next page of 5: 0 becomes 5, then 10, and so on.
      offset += 5;
      loadAnswers();
    }
  }

  @Override public void onRefresh() {
    // A refresh goes back to the first page in the current sort order.
    offset = 0;
    loadAnswers();
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    Logger.debug(verticalOffset);
    // AppBarLayout reports 0 only when fully expanded and negative values as it collapses, so a
    // swipe refreshes only when the header is fully open.
    refreshLayout.setEnabled(verticalOffset == 0);
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // The question id comes from the "id" extra, and both requests below need it.
    questionId = getIntent().getStringExtra("id");
    initAdapter();
    // The spinner is shown at once because both requests stop it through setRefreshLayout.
    refreshLayout.showRefreshing();
    loadQuestionDetail();
    loadAnswers();
  }

  @Override protected void initView() {
    toolbar = findView(R.id.toolbar);
    refreshLayout = findView(R.id.refresh_layout);
    recyclerView = findView(R.id.recycler_view);
    appBarLayout = findView(R.id.app_bar);
    topicsContainer = findView(R.id.layout_topics_container);
    titleView = findView(R.id.tv_question_title);
    descriptionView = findView(R.id.tv_question_description);
    statsView = findView(R.id.tv_question_stats);
    answerCountView = findView(R.id.tv_answer_count);
    sortSpinner = findView(R.id.spinner_sort);
    setSupportActionBar(toolbar);
    // After setSupportActionBar the toolbar is the action bar, so getSupportActionBar returns it
    // here.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The spinner starts 20 px above the top and comes to rest 100 px down, scaling as it appears.
    refreshLayout.setProgressViewOffset(true, -20, 100);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    refreshLayout.setOnRefreshListener(this);
    appBarLayout.addOnOffsetChangedListener(this);
    sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A new order starts from the first page and scrolls the list back to the top.
        offset = 0;
        recyclerView.scrollToPosition(0);
        // Position 0 asks for the default order and any other position asks for "created".
        sortOrder = position == 0 ? "" : "created";
        loadAnswers();
      }
      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_question_detail;
  }
}
