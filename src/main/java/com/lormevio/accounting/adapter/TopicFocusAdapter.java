/*
 * Shows the topics the user follows, one card each with title, content, comment and follower
 * counts, and an image. The share button opens a share dialog for the topic. The follow button
 * asks the server to unfollow it, and only a successful response removes the card from the list.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.FollowResult;
import com.lormevio.accounting.data.TopicData;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.ApiResponse;
import com.lormevio.accounting.ui.XGifView;
import com.lormevio.accounting.ui.recyclerview.BaseRecyclerAdapter;
import com.lormevio.accounting.utils.CommonUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class TopicFocusAdapter extends BaseRecyclerAdapter<TopicData> {
    public TopicFocusAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.topic_focus_item;
    }

    @Override
    public void onBindData(ViewHolder holder, final TopicData topic, int position) {
        holder.setText(R.id.item_tv_title, topic.getTitle());
        holder.setText(R.id.item_tv_context, topic.getContent());
        holder.setText(R.id.item_tv_comment, String.valueOf(topic.getCommentCount()));
        holder.setText(R.id.item_tv_attention, String.valueOf(topic.getFollowCount()));
        final XGifView topicImage = (XGifView) holder.getView(R.id.item_iv_topic);
        // After the image loads, the view is adjusted to it through CommonUtils.adjustGifView. A
        // failed load is ignored.
        topicImage.setResourceUrl(CommonUtils.formatImageUrl(topic.getImageUrl()), new XGifView.GifLoadListener() {
            @Override
            public void onLoadSuccess() {
                CommonUtils.adjustGifView(topicImage);
            }

            @Override
            public void onLoadFailed() {

            }
        });

        holder.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context is cast to Activity here, so the adapter must be built
                // with an Activity.
                new ShareDialog(context, topic.getTitle(), topic.getContent(), topic.getShareUrl(), null).show((Activity) context);
            }
        });

        holder.getView(R.id.item_iv_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFocusTopic(topic);
            }
        });
    }

    /**
     * Unfollows by topic id. Only a success response removes the topic, through the base adapter.
     * An unsuccessful response or an error leaves the topic in place with no message. The
     * Disposable is not kept, so the request can't be cancelled from here.
     */
    private void cancelFocusTopic(final TopicData topic) {
        JZApp.getJzNetApi().cancelFocusTopic(topic.getTopicId())
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<ApiResponse<FollowResult>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ApiResponse<FollowResult> result) {
                        // 取消关注成功后从列表中移除
                        if (result.isSuccess()) {
                            removeData(topic);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });
    }
}
