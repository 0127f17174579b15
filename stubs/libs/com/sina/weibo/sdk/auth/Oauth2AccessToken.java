// Stand-in for Sina Weibo SDK 4.x's sign-in token (com.sina.weibo.sdk.auth.Oauth2AccessToken);
// the app only receives it.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
}
