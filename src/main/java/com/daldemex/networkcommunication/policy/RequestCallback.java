package com.daldemex.networkcommunication.policy;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * <b>名称：</b> RequestCallback<br>
 * <b>功能：</b> 当服务器返回数据，解析完毕后，一系列完结操作的回调函数 <br>
 * <b>描述：</b><br>
 * <b>onReplyValidData:</b> 当服务器返回了有效数据  <br>
 * <b>onReplyFailedResult:</b> 当服务器返回了无效数据，即http协议中的服务器无法处理消息<br>
 * <b>onRequestFailed:</b> 当发生网络请求相关失败<br>
 */
public interface RequestCallback {
    public void onReplyValidData(RequestResult result);
    
    public void onReplyFailedResult(RequestResult result);
    
    /**
     * Network failures arrive here, with a reason such as REQUEST_TIMEOUT or OTHER_ERROR set by
     * HttpUtils.
     */
    public void onRequestFailed(ServerReply.RequestFailed reason);

}
