/*
 * Serializable notification record with id, title, content and a Long creation time.
 */
package com.dorletro.onlinedvr.models;

import java.io.Serializable;

public class Notification implements Serializable {
    public String Id;
    public String Title;
    public String Content;
    public Long CreateDate;
}
