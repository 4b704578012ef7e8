/*
 * Sends one comment on a work. The constructor stores the ids and the text, wrapping non-null text
 * in a CDATA section, and buildPayload turns the five values into the request body through
 * BusinessLogicalProtocol. createRequest pairs the fixed request name with an XmlResultParser for
 * the reply.
 */
package com.iflytek.http.protocol.addcomment;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.XmlResultParser;

public class AddCommentProtocol extends BaseProtocol {

    private String commentId;
    private String workId;
    private String userId;
    private String workType;
    private String content;

    public AddCommentProtocol(String userId, String commentId, String workId, String workType, String content) {

        super();
        requestName = "addcomment";
        type = 134;

        this.userId = userId;
        this.commentId = commentId;
        this.workId = workId;
        this.workType = workType;

        // A null content stays null and is passed on unwrapped. Any other text is wrapped here, at
        // construction, so buildPayload sends the stored value as it is and must not wrap it
        // again.
        if (content != null) {
            this.content = "<![CDATA[" + content + "]]>";
        }

    }

    @Override
    public BaseRequest createRequest() {
        return new CachedTask(requestName, new XmlResultParser());
    }

    @Override
    public String buildPayload() {

        ProtocolParams params = new ProtocolParams();

        params.addStringParam("userid", userId);
        // The comment id goes out under the plain key id, not commentid.
        params.addStringParam("id", commentId);
        params.addStringParam("workid", workId);
        // workType is sent under the "type" key. The inherited type field holds this request's fixed
        // code instead.
        params.addStringParam("type", workType);
        params.addStringParam("content", content);

        BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
        return protocol.build(params);
    }
}
