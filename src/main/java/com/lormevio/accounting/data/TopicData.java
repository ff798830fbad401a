/*
 * Holds a followed topic as the server describes it, read-only: no constructor or setter fills the
 * fields, so they stay null or 0 unless a reflective deserializer writes them.
 */
package com.lormevio.accounting.data;

/**
 * A topic the user follows, as the server sends it.
 */
public class TopicData {
    private String topicId;
    private String title;
    private String content;
    private int commentCount;
    private int followCount;
    private String imageUrl;
    private String shareUrl;

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
