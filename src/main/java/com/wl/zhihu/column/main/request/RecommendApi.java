/*
 * Requests the app's feeds and question pages. Every method builds its parameters through
 * newParams, so the optional API-version header chosen at construction goes out on every request
 * this instance sends; the value never changes afterwards. Paging differs by endpoint. Moments and
 * the hot list carry a cursor string taken from the previous response. The recommend feed renames
 * its cursor field by direction. Question answers use a numeric offset with five per page.
 */
package com.wl.zhihu.column.main.request;

import cn.finalteam.okhttpfinal.RequestParams;

import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.model.feed.ListResponse;
import com.wl.zhihu.column.main.model.feed.QuestionDetail;
import com.wl.zhihu.column.main.model.feed2.FeedList;
import com.wl.zhihu.column.main.model.hottag.CardList;
import com.wl.zhihu.column.main.model.recommend.RecommendModel;
import com.wl.zhihu.column.main.net.ContextView;

/**
 * Feeds (moments, hot list, recommendations) and questions with their answers.
 */
public class RecommendApi extends BaseRequest {

    /**
     * Sent as the "x-api-version" header when set; null sends no header.
     */
    private String apiVersion;

    public RecommendApi(ContextView host) {
        // Delegates with a null version, so requests from this instance carry no version header.
        this(host, null);
    }

    public RecommendApi(ContextView host, String apiVersion) {
        super(host);
        this.apiVersion = apiVersion;
    }

    /**
     * The one place where the version header is added. A new method that built RequestParams
     * directly would send no header even when a version was set.
     */
    private RequestParams newParams() {
        RequestParams params = new RequestParams(host);
        if (apiVersion != null) {
            params.addHeader("x-api-version", apiVersion);
        }
        return params;
    }

    /**
     * GET /moments?action=&offset=&page=: the feed of followed people. action is "up", "down" or
     * "pull"; offset is the position taken from the previous paging.next ("" for the start).
     */
    public void getMoments(ResultCallback<FeedList> callback, String action, String offset, int page) {
        RequestParams params = newParams();
        params.addFormDataPart("action", action);
        params.addFormDataPart("offset", offset);
        // offset here is a string cursor and page is a separate counter; both are sent on every
        // call.
        params.addFormDataPart("page", page);
        get(callback, "/moments", params);
    }

    /**
     * GET /hot_list?category=&after_id=: the hot list of one category, e.g. "total" or "science",
     * after the card whose id paging.next carried ("0" for the first page).
     */
    public void getHotList(ResultCallback<CardList> callback, String category, String afterId) {
        RequestParams params = newParams();
        params.addFormDataPart("category", category);
        params.addFormDataPart("after_id", afterId);
        get(callback, "/hot_list", params);
    }

    /**
     * GET /recommend?action=&before_id|after_id=&session_token=&desktop=. The cursor goes out as
     * before_id when cursorAction is "pull" and as after_id otherwise.
     */
    public void getRecommendFeed(ResultCallback<RecommendModel> callback, String action, String cursor,
                                 String cursorAction, String sessionToken, boolean desktop) {
        RequestParams params = newParams();
        params.addFormDataPart("action", action);
        // Example: cursorAction "pull" with cursor "c1" sends before_id=c1, while "up", "down" or
        // null send after_id=c1. equals is called on the literal, so a null cursorAction is safe
        // to pass.
        params.addFormDataPart("pull".equals(cursorAction) ? "before_id" : "after_id", cursor);
        params.addFormDataPart("session_token", sessionToken);
        params.addFormDataPart("desktop", desktop);
        get(callback, "/recommend", params);
    }

    /**
     * GET /questions/{id}
     */
    public void getQuestion(ResultCallback<QuestionDetail> callback, String questionId) {
        get(callback, "/questions/" + questionId, newParams());
    }

    /**
     * GET /questions/{id}/answers?sort_by=&offset=&limit=5. sort_by "" is the default order,
     * "created" is newest first.
     */
    public void getQuestionAnswers(ResultCallback<ListResponse> callback, String questionId, String sortBy, int offset) {
        RequestParams params = newParams();
        // sort_by is always added, even when it is the empty default.
        params.addFormDataPart("sort_by", sortBy);
        params.addFormDataPart("offset", offset);
        // Five answers per page, so full pages step the offset 0, 5, 10.
        params.addFormDataPart("limit", 5);
        get(callback, "/questions/" + questionId + "/answers", params);
    }
}
