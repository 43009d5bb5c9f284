/*
 * Holds an access token, its type and a refresh token, all starting empty rather than null.
 */
package com.dorletro.onlinedvr.models;

public class Token {
    public String access_token;
    public String token_type;
    public String refresh_token;

    public Token() {
        access_token = "";
        token_type = "";
        refresh_token = "";
    }
}
