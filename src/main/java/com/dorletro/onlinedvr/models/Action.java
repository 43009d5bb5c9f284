/*
 * Describes a camera command: a mode, a status with a numeric code, a creation time and optional
 * payloads. Each full constructor calls the no-argument one first, so date is always set, then
 * picks the payload. It uses plain Data for a camera, Record when seconds are given, and Value
 * when a URL list is given. Data, Record and Value are inner classes, so each instance is tied to
 * an enclosing Action.
 */
package com.dorletro.onlinedvr.models;

import app.cloud.AppUtils;

import java.util.ArrayList;

public class Action {

    /**
     * Each mode carries a string equal to its constant name, returned by getValue.
     */
    public enum ActionMode {
        CAPTURE("CAPTURE"),
        RECORD("RECORD"),
        LIVE("LIVE");

        ActionMode(String str) { value = str; }

        private String value;

        public final String getValue() { return value; }
    }

    /**
     * Codes run 0 to 6 in declaration order, so getValue here equals the ordinal.
     */
    public enum Status {
        IDLE(0),
        NEW(1),
        PENDING(2),
        SUCCESS(3),
        STOP(4),
        ERROR(5),
        PROGESS(6);

        Status(int code) { value = code; }

        private int value;

        public final int getValue() { return value; }
    }

    /**
     * Codes do not follow declaration order: DUAL, declared last, has code 0.
     */
    public enum Camera {
        FRONT(1),
        BACK(2),
        DUAL(0);

        Camera(int num) { value = num; }

        private int value;

        public final int getValue() { return value; }
    }

    public ActionMode name;
    public Status status;
    public Data data;
    /**
     * Stays null unless a constructor taking urls is used; data likewise stays null after the
     * no-argument constructor.
     */
    public Value value;
    public long date;

    public Action() {
        // Every other constructor reaches this line through this(), so the timestamp marks
        // creation.
        date = AppUtils.getNow();
    }

    public Action(ActionMode name, Status status, Camera camera) {
        this();
        this.name = name;
        this.status = status;
        this.data = new Action.Data(camera);
    }

    public Action(ActionMode name, Status status, Camera camera, ArrayList<String> urls) {
        this();
        this.name = name;
        this.status = status;
        this.data = new Action.Data(camera);
        this.value = new Value(urls);
    }

    /**
     * data holds a Record here, so readers must check its runtime type to reach duration.
     */
    public Action(ActionMode name, Status status, Camera camera, int seconds) {
        this();
        this.name = name;
        this.status = status;
        this.data = new Record(camera, seconds);
    }

    public Action(ActionMode name, Status status, Camera camera, int seconds, ArrayList<String> urls) {
        this();
        this.name = name;
        this.status = status;
        this.data = new Record(camera, seconds);
        this.value = new Value(urls);
    }

    public class Data {
        public Camera camera;
        public int progress;

        /**
         * Defaults to the front camera with zero progress.
         */
        public Data() {
            camera = Camera.FRONT;
            progress = 0;
        }

        public Data(Camera camera) {
            this.camera = camera;
            progress = 0;
        }
    }

    public class Record extends Data {
        /**
         * Boxed, but both constructors set it, so it is not left null.
         */
        public Integer duration;

        public Record() {
            super();
            duration = 0;
        }

        public Record(Camera camera, int duration) {
            super(camera);
            this.duration = duration;
        }
    }

    public class Value {
        public ArrayList<String> url;

        public Value() {
            url = new ArrayList<>();
        }

        public Value(ArrayList<String> urls) {
            // Copies the caller's list, so later changes to that list do not show here; a null
            // list throws NullPointerException.
            url = new ArrayList<>(urls);
        }
    }
}
