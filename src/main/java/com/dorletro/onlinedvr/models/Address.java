/*
 * Holds a geocoding reply: a status string and result entries, each with a formatted address.
 */
package com.dorletro.onlinedvr.models;

import java.util.ArrayList;

public class Address {

    public class Detail {
        public String formatted_address;
    }

    public ArrayList<Detail> results;
    public String status;

    public Address() {
        results = new ArrayList<>();
        status = "";
    }

    public String getString() {
        // Returns the first result only when status is "OK"; any other status gives an empty
        // string.
        if (status.equals("OK")) {
            return results.get(0).formatted_address;
        }
        return "";
    }
}
