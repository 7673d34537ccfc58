package com.daldemex.networkcommunication.dataparse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A request that is sent as a multipart form (HttpUtils.postFileRequest) instead of JSON. Each
 * pair becomes one form part; a pair named "file" holds a local file path and is sent as a file
 * part, all others as string parts.
 */
public abstract class FileUploadRequest extends Request {

    public FileUploadRequest(String access_token, String app_key, String module,
            String action, long timestamp) {
        super(access_token, app_key, module, action, timestamp);
    }

    /**
     * A pair named "file" must give the path of a file on this device, since it is sent as a file
     * part.
     */
    public abstract List<NameValuePair> getRequestNameValuePair();

}
