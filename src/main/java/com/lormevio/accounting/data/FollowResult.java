package com.lormevio.accounting.data;

/**
 * The result carried by the server's answer to an unfollow.
 */
public class FollowResult {
}
