/*
 * Holds shared constants for the customer-service network layer: one request-type code and the
 * endpoint URLs, each produced by StringFog.decrypt once, when the interface is first initialized.
 */
package com.telsalin.sdk.krCustomerService.net;

import com.telsalin.sdk.StringFog;

public interface HTTPConstantKR {
    /**
     * This equals the default request type: a Builder that never calls setRequestType also yields
     * 0.
     */
    int CODE_REQUEST_GET_SESSION_ID_BY_PASSPORT = 0;
    String URL_GET_OSS_KEY = StringFog.decrypt("");
    String URL_GET_TYPE_LIST = StringFog.decrypt("");
    String URL_SUBMIT_ISSUES = StringFog.decrypt("");
    String URL_GET_QUESTION_LIST = StringFog.decrypt("");
    String URL_QUESTION_DEL = StringFog.decrypt("");
    String URL_GET_QUESTION_DETAIL = StringFog.decrypt("");
    String URL_REPLY_QUESTION = StringFog.decrypt("");
    String URL_GO_START = StringFog.decrypt("");
    String URL_GET_SESSION_ID_BY_PASSPORT = StringFog.decrypt("");

}
