/*
 * Holds the fields of one comment: score, text, reply, author, avatar, image, time, order and
 * title. It is bound at construction to its ProductCommentActivity.
 */
package com.welrarix.huipai.user;

public final class CommentDraft {
    int score;
    String imageUrl;
    String time;
    String reply;
    String content;
    String orderId;
    String nickname;
    final ProductCommentActivity activity;
    String title;
    String avatarUrl;
    boolean anonymous;
    String userId;

    public CommentDraft(ProductCommentActivity productCommentActivity) {
        activity = productCommentActivity;
    }
}
