/*
 * Groups cloud settings: a map API key and an object-storage server, key pair and bucket. The
 * constructor creates both sections, so neither is null, though their strings start null.
 */
package com.dorletro.onlinedvr.models;

public class CloudConfig {

    public class GoogleApi {
        public String MapApiKey;
    }

    public class AliyunApi {
        public String ServerUrl;
        public String KeyId;
        public String SecretKey;
        public String BucketName;
    }

    public GoogleApi Google;
    public AliyunApi Aliyun;

    public CloudConfig() {
        Google = new GoogleApi();
        Aliyun = new AliyunApi();
    }
}
