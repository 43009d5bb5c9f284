/*
 * Generic reply wrapper: code and message strings plus a payload of type T.
 */
package com.dorletro.onlinedvr.models;

public class Result<T> {
    public String Code;
    public String Message;
    public T Data;
}
