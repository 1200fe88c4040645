/* Stand-in for OkGo's PostRequest (see OkGo.java): a POST of a JSON body. */
package com.lzy.okgo.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Without upJson an empty JSON body is sent, where OkGo sends a form body.
     */
    private String json = "";

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder builder() {
        return new Request.Builder().post(RequestBody.create(JSON, json));
    }
}
