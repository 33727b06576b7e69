/*
 * Username and password pair, filled by UserLoginInfodao's query and shown by AccountListAdapter.
 */
package com.sdk.tysdk.db;

public class UserInfo {
    public String username;
    public String password;
}
