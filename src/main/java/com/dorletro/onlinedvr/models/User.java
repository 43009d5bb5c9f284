/*
 * User profile with identity, contact, messaging token, company and address strings. The
 * constructor sets every field to an empty string, so none is null before it is filled in.
 */
package com.dorletro.onlinedvr.models;

public class User {
    public String Id;
    public String Username;
    public String Phone;
    public String FullName;
    public String Email;
    public String FirebaseToken;
    public String CompanyId;
    public String Address;

    public User() {
        Id = "";
        Username = "";
        Phone = "";
        FullName = "";
        Email = "";
        FirebaseToken = "";
        CompanyId = "";
        Address = "";
    }
}
