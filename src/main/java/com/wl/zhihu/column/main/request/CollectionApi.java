/*
 * Wraps the collection endpoints: a paged explore list, one collection's detail and paged
 * contents, and the signed-in user's own list. Each method fills a fresh RequestParams and passes
 * the path, the params and the typed callback to BaseRequest.get. Nothing is kept between calls,
 * so these requests may be made in any order.
 */
package com.wl.zhihu.column.main.request;

import cn.finalteam.okhttpfinal.RequestParams;

import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.model.collection.ArticleDetail;
import com.wl.zhihu.column.main.model.collection.ArticleListResponse;
import com.wl.zhihu.column.main.model.collection.CollectionListResponse;
import com.wl.zhihu.column.main.model.collection.TopicListResponse;
import com.wl.zhihu.column.main.net.ContextView;

/**
 * Collections: explore list, one collection with its contents, and the user's own.
 */
public class CollectionApi extends BaseRequest {

    public CollectionApi(ContextView host) {
        super(host);
    }

    /**
     * GET /explore/collections?offset=&limit=20
     */
    public void getExploreCollections(ResultCallback<ArticleListResponse> callback, int offset) {
        // The params object is new for each call, so the offset of one page never carries over
        // into another request.
        RequestParams params = new RequestParams(host);
        params.addFormDataPart("offset", offset);
        params.addFormDataPart("limit", 20);
        get(callback, "/explore/collections", params);
    }

    /**
     * GET /collections/{id}
     */
    public void getCollection(ResultCallback<ArticleDetail> callback, String collectionId) {
        get(callback, "/collections/" + collectionId, new RequestParams(host));
    }

    /**
     * GET /collections/{id}/contents?offset=&limit=20
     */
    public void getCollectionContents(ResultCallback<TopicListResponse> callback, String collectionId, int offset) {
        // collectionId is joined into the path as given, so a null id yields the segment "null",
        // for example /collections/null/contents.
        RequestParams params = new RequestParams(host);
        params.addFormDataPart("offset", offset);
        params.addFormDataPart("limit", 20);
        get(callback, "/collections/" + collectionId + "/contents", params);
    }

    /**
     * GET /people/self/collections?offset=&limit=20: the signed-in user's collections.
     */
    public void getUserCollections(ResultCallback<CollectionListResponse> callback, int offset) {
        RequestParams params = new RequestParams(host);
        // The path has no user id. The server must tell which user is asking from the session, so
        // this list is only meaningful after sign-in.
        params.addFormDataPart("offset", offset);
        params.addFormDataPart("limit", 20);
        get(callback, "/people/self/collections", params);
    }
}
