/*
 * Sends requests to the server with Apache HttpClient and turns each outcome into a ServerReply.
 * sendRequest is the entry point: a FileUploadRequest goes to postFileRequest as multipart form
 * data, and every other request goes to post as a JSON body. Each send builds a new client with
 * the timeout from its ServerRequest. Timeouts, non-200 statuses and caught exceptions come back
 * as a ServerReply carrying a RequestFailed code instead of being thrown. isNetworkAvailable
 * stands apart and reports whether any network is connected.
 */
package com.daldemex.networkcommunication.policy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.daldemex.networkcommunication.dataparse.FileUploadRequest;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

/**
 * <b>名称：</b>HttpUtils <br>
 * <b>功能：</b>http网络相关工具， 网络info，网络属性，发送网络消息 <br>
 * <b>描述：</b> <br>
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";

    /**
     * Http超时设置 *
     */
    private static BasicHttpParams getHttpParams(int timeout) {
        // The same value sets both the connect timeout and the socket read timeout, and HttpClient
        // reads it as milliseconds.
        BasicHttpParams basicHttpParam = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(basicHttpParam,
                timeout);
        HttpConnectionParams.setSoTimeout(basicHttpParam, timeout);
        
        return basicHttpParam;
    }

    /**
     * 检查网络是否连接 *
     */
    public static boolean isNetworkAvailable(Context context) {

        // Returns true on the first network of any type that is in the CONNECTED state. A missing
        // service or a missing network list gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            Log.w(TAG, "network unavailable");
            return false;
        }
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null) {
            for (int i = 0; i < allNetworkInfo.length; i++) {
                NetworkInfo.State networkstate = allNetworkInfo[i].getState();

                if (networkstate == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The request type, not the caller, chooses the encoding: a FileUploadRequest always goes
     * multipart.
     */
    public static ServerReply sendRequest(ServerRequest sr) {
        if (sr.getRequest() instanceof FileUploadRequest) {
            return postFileRequest(sr);
        }
        return post(sr);
    }
    
    public static ServerReply sendRequest(ServerRequest sr,String url) {
        // File uploads ignore the given url and go to the ServerRequestManager address.
        if (sr.getRequest() instanceof FileUploadRequest) {
            return postFileRequest(sr);
        }
        return post(sr,url);
    }

    private static ServerReply post(ServerRequest sr) {
        ServerReply reply = null;
        // A new client is built for each call, with the timeout taken from this request.
        HttpClient httpclient = new DefaultHttpClient(getHttpParams(sr.getRequestTimeOut()));
        // The target URL is read from the ServerRequestManager singleton on every call.
        HttpPost httppost = new HttpPost(ServerRequestManager.getServerRequestManager().getServerUrl());
        
        try {
            // The whole request object, including its token and app key fields, is sent as UTF-8
            // JSON.
            String json = sr.getRequest().toJson();
            StringEntity se = new StringEntity(json,"utf-8");
            se.setContentType("application/json");
            httppost.setEntity(se);
            Log.i(TAG, "execute request " + sr.getRequest().getClass().getSimpleName());
            HttpResponse response = httpclient.execute(httppost);
            // Only status 200 counts as success. Any other code becomes OTHER_ERROR, with no
            // difference made between client and server errors.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = response.getEntity();
                
                Log.v(TAG, "get server reply ... " +httpEntity);
                
                // A 200 response without an entity leaves reply null, so callers must handle a
                // null return as well as a failed reply.
                if (httpEntity != null) {
                    String jsonServerReply = EntityUtils.toString(httpEntity,"UTF-8");
                    Log.w(TAG, "get response ... " + jsonServerReply);
                    // Success carries the raw response text, and an empty body is not flagged on
                    // this path.
                    reply = new ServerReply(jsonServerReply, null);
                }
            } else {
                // The status code is logged but not stored in the reply.
                Log.i(TAG, "execute request reply StatusCode"+ response.getStatusLine().getStatusCode());
                reply = new ServerReply(
                        null,
                        new ServerReply.RequestFailed(
                                ServerReply.RequestFailed.OTHER_ERROR,
                                sr.getRequest()));
            }

        } catch (SocketTimeoutException e) {
            
           // Only SocketTimeoutException maps to REQUEST_TIMEOUT. It has to be caught before
           // Exception, because Java rejects the other order.
           reply = new ServerReply(
                   null,
                    new ServerReply.RequestFailed(
                            ServerReply.RequestFailed.REQUEST_TIMEOUT,
                            sr.getRequest()));
        } catch (Exception e) {
            // Every other exception becomes OTHER_ERROR and carries the original request.
            reply = new ServerReply(
                    null,
                    new ServerReply.RequestFailed(
                            ServerReply.RequestFailed.OTHER_ERROR,
                            sr.getRequest()));
            Log.w(TAG, "sendGetMessage exception:" + e.getMessage());
            e.printStackTrace();
        }
        return reply;
    }
    
    /**
     * Follows the same flow as post(sr) except that the target is the given url, so status,
     * timeout and null-entity handling are the same.
     */
    private static ServerReply post(ServerRequest sr,String url) {
        ServerReply reply = null;
        HttpClient httpclient = new DefaultHttpClient(getHttpParams(sr.getRequestTimeOut()));
        HttpPost httppost = new HttpPost(url);
        
        try {
            String json = sr.getRequest().toJson();
            StringEntity se = new StringEntity(json,"utf-8");
            se.setContentType("application/json");
            httppost.setEntity(se);
            Log.i(TAG, "execute request " + sr.getRequest().getClass().getSimpleName());
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = response.getEntity();
                
                Log.v(TAG, "get server reply ... " +httpEntity);
                
                if (httpEntity != null) {
                    String jsonServerReply = EntityUtils.toString(httpEntity,"UTF-8");
                    Log.w(TAG, "get response ... " + jsonServerReply);
                    reply = new ServerReply(jsonServerReply, null);
                }
            } else {
                Log.i(TAG, "execute request reply StatusCode"+ response.getStatusLine().getStatusCode());
                reply = new ServerReply(
                        null,
                        new ServerReply.RequestFailed(
                                ServerReply.RequestFailed.OTHER_ERROR,
                                sr.getRequest()));
            }

        } catch (SocketTimeoutException e) {
            
           reply = new ServerReply(
                   null,
                    new ServerReply.RequestFailed(
                            ServerReply.RequestFailed.REQUEST_TIMEOUT,
                            sr.getRequest()));
        } catch (Exception e) {
            reply = new ServerReply(
                    null,
                    new ServerReply.RequestFailed(
                            ServerReply.RequestFailed.OTHER_ERROR,
                            sr.getRequest()));
            Log.w(TAG, "sendGetMessage exception:" + e.getMessage());
            e.printStackTrace();
        }
        return reply;
    }
    public static ServerReply postFileRequest(ServerRequest sr) {
        ServerReply reply = null;
        // This cast throws ClassCastException unless sr holds a FileUploadRequest. sendRequest
        // checks for that, but this method is public and does not.
        FileUploadRequest request=(FileUploadRequest)sr.getRequest();
        HttpClient httpclient =new DefaultHttpClient(getHttpParams(sr.getRequestTimeOut()));
        BasicHttpContext httpContext = new BasicHttpContext();
        // Uploads always go to the ServerRequestManager address, because no url overload exists
        // for them.
        HttpPost httppost = new HttpPost(ServerRequestManager.getServerRequestManager().getServerUrl());
        List<NameValuePair> requestNameValuePair=request.getRequestNameValuePair();
        
        
        try {
        	// BROWSER_COMPATIBLE mode formats the part headers the way browsers do for form
        	// uploads.
        	MultipartEntity multipartentity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // Parts are added in list order, and several "file" pairs each add their own part.
            int number=requestNameValuePair.size();
            for(int i=0;i<number;i++){
            	// A pair named "file", in any case, is read as a local file path and sent as file
            	// content, and every other pair is sent as text. Example: ("file", a photo path)
            	// uploads that file's bytes, while ("uid", "12") sends the string 12.
            	if(requestNameValuePair.get(i).getName().equalsIgnoreCase("file")){
            		Log.i(TAG, "send file ");
            		multipartentity.addPart(requestNameValuePair.get(i).getName()
            			   ,new FileBody( new File(requestNameValuePair.get(i).getValue())) );
            	}else{
            		Log.i(TAG, "send string ");
            		multipartentity.addPart(requestNameValuePair.get(i).getName()
             			   ,new StringBody(requestNameValuePair.get(i).getValue()));
            	}
            }
            httppost.setEntity(multipartentity);
            HttpResponse response = httpclient.execute(httppost,httpContext);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = response.getEntity();
                
                Log.v(TAG, "get server reply ... " +httpEntity);
                
                if (httpEntity != null) {
                    String jsonServerReply = EntityUtils.toString(httpEntity,"UTF-8");
                    Log.w(TAG, "get response ... " + jsonServerReply);
                    // Only uploads check for a blank body: text made only of whitespace becomes
                    // SERVER_REPLY_EMPTY_DATA instead of a success.
                    if("".equals(jsonServerReply.trim())){
                    	reply = new ServerReply(
                                null,
                                 new ServerReply.RequestFailed(
                                         ServerReply.RequestFailed.SERVER_REPLY_EMPTY_DATA,
                                         sr.getRequest()));
                    }else{
                    	reply = new ServerReply(jsonServerReply, null);
                    }
                }
            } else {
                Log.i(TAG, "execute request reply StatusCode"+ response.getStatusLine().getStatusCode());
                reply = new ServerReply(
                        null,
                        new ServerReply.RequestFailed(
                                ServerReply.RequestFailed.OTHER_ERROR,
                                sr.getRequest()));
            }
            
        } catch (SocketTimeoutException e) {
            
           reply = new ServerReply(
                   null,
                    new ServerReply.RequestFailed(
                            ServerReply.RequestFailed.REQUEST_TIMEOUT,
                            sr.getRequest()));
        } catch (IOException e) {
            // Only IOException is caught here, so runtime exceptions reach the caller, whereas
            // post catches every Exception.
            reply = new ServerReply(
                    null,
                    new ServerReply.RequestFailed(
                            ServerReply.RequestFailed.OTHER_ERROR,
                            sr.getRequest()));
            Log.w(TAG, "sendGetMessage exception:" + e.getMessage());
            e.printStackTrace();
        }
        return reply;
    }
}
