// Stands in for com.google.firebase.database.DatabaseError of the Firebase Realtime Database client.
package com.google.firebase.database;

/** Why a listener was cancelled. The in-process tree never cancels one by itself. */
public class DatabaseError {
    public static final int PERMISSION_DENIED = -3;

    private final int code;
    private final String message;
    private final String details;

    private DatabaseError(int code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public static DatabaseError fromCode(int code) {
        return new DatabaseError(code, code == PERMISSION_DENIED
                ? "Permission denied" : "Database error " + code, "");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
