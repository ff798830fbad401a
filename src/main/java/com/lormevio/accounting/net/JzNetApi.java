/*
 * Declares the server calls as a Retrofit interface; JZApp builds its implementation against the
 * api_base_url string.
 */
package com.lormevio.accounting.net;

import com.lormevio.accounting.data.FollowResult;

import io.reactivex.Single;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

/**
 * The app's server API.
 */
public interface JzNetApi {

    @DELETE("topics/follow/{topicId}")
    Single<ApiResponse<FollowResult>> cancelFocusTopic(@Path("topicId") String topicId);
}
