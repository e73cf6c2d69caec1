/* Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here). */
package com.facebook.share;

public interface Sharer {
    /**
     * Carries no post id here, unlike the SDK's Result, which exposes getPostId.
     */
    class Result {
    }
}
