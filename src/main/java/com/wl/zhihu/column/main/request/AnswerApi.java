/*
 * Builds the requests for a single answer and for a period's hot content, and hands each to
 * BaseRequest.get with the caller's typed callback, which receives the parsed response. Every call
 * starts a new RequestParams bound to the same host, so calls keep no state between them.
 */
package com.wl.zhihu.column.main.request;

import cn.finalteam.okhttpfinal.RequestParams;

import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.model.hottag.Answer;
import com.wl.zhihu.column.main.model.hottag.CollectionResponse;
import com.wl.zhihu.column.main.net.ContextView;

/**
 * One answer, and the hot content of a period.
 */
public class AnswerApi extends BaseRequest {

    public AnswerApi(ContextView host) {
        super(host);
    }

    /**
     * GET /answers/{id}
     */
    public void getAnswer(ResultCallback<Answer> callback, String answerId) {
        get(callback, "/answers/" + answerId, new RequestParams(host));
    }

    /**
     * GET /hot_content?period=&offset=&limit=20, period is "day", "week" or "month".
     */
    public void getHotContent(ResultCallback<CollectionResponse> callback, String period, int offset) {
        RequestParams params = new RequestParams(host);
        params.addFormDataPart("period", period);
        params.addFormDataPart("offset", offset);
        // The page size is fixed at 20, so when every page comes back full the next page starts at
        // offset + 20, for example 0, then 20, then 40.
        params.addFormDataPart("limit", 20);
        get(callback, "/hot_content", params);
    }
}
